package app.premium;

import ui.inputcontrols.ListBoxSheetItem;

import java.io.IOException;

/**
 * kinds 0 and 1 pass the item to the callback; kind 2 runs an HTTP/2 frame read loop.
 */
public final class Http2ReaderTask implements ad.a_2 {
    public final int kind;
    public final Object payload;
    public final Object callback;

    public Http2ReaderTask(ad.c callback, ListBoxSheetItem item, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.payload = item;
    }

    /**
     * Only this constructor sets kind 2, storing the connection as payload and the reader as
     * callback.
     */
    public Http2ReaderTask(Td.q_2 connection, Td.u_2 reader) {
        this.kind = 2;
        this.payload = connection;
        this.callback = reader;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                ((ad.c) this.callback).invoke((ListBoxSheetItem) this.payload);
                return Mc.A_2.a;
            }
            case 1: {
                ((ad.c) this.callback).invoke((ListBoxSheetItem) this.payload);
                return Mc.A_2.a;
            }
            default: {
                Td.q_2 connection = (Td.q_2) this.payload;
                Td.u_2 reader = (Td.u_2) this.callback;
                Td.c connectionErrorCode = Td.c.INTERNAL_ERROR;
                Td.c streamErrorCode = Td.c.INTERNAL_ERROR;
                IOException errorException = null;
                // Reads frames until the stream ends, then closes the connection with the resulting codes.
                try {
                    // If the first read fails, the missing SETTINGS preface is reported as an
                    // IOException.
                    if (!reader.a(true, this)) {
                        throw new IOException("Required SETTINGS preface not received");
                    }
                    while (reader.a(false, this)) {
                    }
                    // Reaching this point means a clean end: NO_ERROR for the connection and
                    // CANCEL for open streams.
                    connectionErrorCode = Td.c.NO_ERROR;
                    streamErrorCode = Td.c.CANCEL;
                } catch (IOException e) {
                    errorException = e;
                    // Any IOException, including the missing preface, closes both with
                    // PROTOCOL_ERROR.
                    connectionErrorCode = Td.c.PROTOCOL_ERROR;
                    streamErrorCode = Td.c.PROTOCOL_ERROR;
                } finally {
                    // Always runs, closing the connection and then the reader; any other exception
                    // leaves INTERNAL_ERROR in place.
                    connection.a(connectionErrorCode, streamErrorCode, errorException);
                    Nd.b.c(reader);
                }
                return Mc.A_2.a;
            }
        }
    }
}
