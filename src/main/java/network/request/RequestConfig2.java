/*
 * Mutable holder of a ResponseListener, the fixed LogFormat.Default, two header lists that start
 * empty and a LogLevel that defaults to HEADERS.
 */
package network.request;

import java.util.ArrayList;

public final class RequestConfig2 {
    public ResponseListener listener;
    public final LogFormat policy = LogFormat.Default;
    public final ArrayList requestHeaders  = new ArrayList();
    public final ArrayList responseHeaders = new ArrayList();
    public LogLevel level = LogLevel.HEADERS;
}
