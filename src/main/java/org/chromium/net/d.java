/*
 * Supplies an upload body to Cronet from a FileChannel that is obtained lazily from the held c's e
 * method. getLength, read and rewind all go through m, which opens the channel at most once under
 * a lock. read fills the buffer from the channel, rewind moves back to position 0, and close
 * closes the channel only if it was ever opened.
 */
package org.chromium.net;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.spi.AbstractInterruptibleChannel;

public final class d extends UploadDataProvider {
    /**
     * The field is volatile so that m's unlocked null check sees a channel published by another
     * thread.
     */
    public volatile FileChannel b;
    public final Object d = new Object();
    public final c c;

    public d(c provider) {
        c = provider;
    }

    @Override
    public final long getLength() throws IOException {
        return m().size();
    }

    // Opens the channel lazily on first use.
    public final FileChannel m() throws IOException {
        if (this.b == null) {
            synchronized (this.d) {
                if (this.b == null) {
                    this.b = this.c.e();
                }
            }
        }
        return this.b;
    }

    @Override
    public final void read(UploadDataSink uploadDataSink, ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer.hasRemaining()) {
            FileChannel openChannel = m();
            int total = 0;
            while (true) {
                int read = 0;
                // Repeats the read while it transfers nothing. The loop stops after the first call
                // that moves bytes or returns -1 at end of file.
                while (read == 0 && (read = openChannel.read(byteBuffer)) != -1) {
                    total += read;
                }
                // false tells the sink this chunk is not the final one, and the total size comes
                // from getLength.
                uploadDataSink.onReadSucceeded(false);
                return;
            }
        }
        throw new IllegalStateException("Cronet passed a buffer with no bytes remaining");
    }

    @Override
    public final void rewind(UploadDataSink uploadDataSink) throws IOException {
        m().position(0L);
        uploadDataSink.onRewindSucceeded();
    }

    @Override
    public final void close() throws IOException {
        AbstractInterruptibleChannel fileChannel = this.b;
        if (fileChannel != null) {
            fileChannel.close();
        }
    }
}
