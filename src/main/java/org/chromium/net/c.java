package org.chromium.net;

import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Opens the file channel a file upload reads from (Cronet's file-channel provider); the upload
 * calls it once, when it first needs the channel.
 */
public interface c {
    FileChannel e() throws IOException;
}
