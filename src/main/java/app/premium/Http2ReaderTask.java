/*
 * Runs one of three deferred actions as a no-argument function, chosen by kind. Kinds 0 and 1 both
 * hand the captured ListBoxSheetItem to the captured callback. The second constructor fixes kind
 * 2, which feeds HTTP/2 frames from a reader into a handler on the connection and then closes
 * both.
 */
package app.premium;

import ui.inputcontrols.ListBoxSheetItem;

import java.io.IOException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.http2.Http2Reader;

public final class Http2ReaderTask implements Function0 {
    public final int kind;
    public final Object payload;
    public final Object callback;

    /**
     * kind must be 0 or 1 with this constructor; any other value sends invoke to the frame branch,
     * where casting the item to Http2Connection throws ClassCastException.
     */
    public Http2ReaderTask(Function1 callback, ListBoxSheetItem item, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.payload = item;
    }

    public Http2ReaderTask(Http2Connection connection, Http2Reader reader) {
        this.kind = 2;
        this.payload = connection;
        this.callback = reader;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                ((Function1) this.callback).invoke((ListBoxSheetItem) this.payload);
                return Unit.INSTANCE;
            }
            case 1: {
                ((Function1) this.callback).invoke((ListBoxSheetItem) this.payload);
                return Unit.INSTANCE;
            }
            default: {
                Http2Connection connection = (Http2Connection) this.payload;
                Http2Reader reader = (Http2Reader) this.callback;
                // Frames go to the connection's own reader handler.
                Http2Reader.Handler handler = connection.new ReaderRunnable(reader);
                ErrorCode connectionErrorCode = ErrorCode.INTERNAL_ERROR;
                ErrorCode streamErrorCode = ErrorCode.INTERNAL_ERROR;
                IOException errorException = null;
                // Reads frames until the stream ends, then closes the connection with the resulting codes.
                try {
                    // The first call passes true, so the reader requires a SETTINGS preface. A
                    // false result means no frame arrived, which becomes an IOException and a
                    // protocol-error close.
                    if (!reader.nextFrame(true, handler)) {
                        throw new IOException("Required SETTINGS preface not received");
                    }
                    while (reader.nextFrame(false, handler)) {
                    }
                    // Reached only after nextFrame returns false: the connection closes normally
                    // and any streams still open are cancelled.
                    connectionErrorCode = ErrorCode.NO_ERROR;
                    streamErrorCode = ErrorCode.CANCEL;
                } catch (IOException e) {
                    errorException = e;
                    connectionErrorCode = ErrorCode.PROTOCOL_ERROR;
                    streamErrorCode = ErrorCode.PROTOCOL_ERROR;
                } finally {
                    // Runs on every outcome: the connection closes with whichever codes were set,
                    // then the reader is closed quietly.
                    connection.close$okhttp(connectionErrorCode, streamErrorCode, errorException);
                    okhttp3.internal.Util.closeQuietly(reader);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
