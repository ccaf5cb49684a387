/*
 * Sets FLAG_NONE to 0 when the class loads.
 */
package network.request;

import app.util4.AppUtils;

public abstract class HttpConstants {
    public static final int FLAG_NONE;

    static {
        FLAG_NONE = 0;
        AppUtils.createUnsafeLazy(new i.e(4));
    }
}
