/*
 * Creates threads named by the stored prefix, choosing one of four strategies by mode. Modes 0 to
 * 2 hand naming and setup to library helpers. Any other mode builds the thread directly.
 */
package app.dispatch;

import androidx.media3.common.util.Util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import yads.gb3;

public final class NamedThreadFactory implements ThreadFactory {

    public final int mode;
    public final String prefix;

    public NamedThreadFactory(String prefix, int mode) { this.mode = mode; this.prefix = prefix; }
    /**
     * The AtomicInteger is not stored or read. This constructor only fixes mode 3, so threads take
     * the default branch.
     */
    public NamedThreadFactory(String prefix, AtomicInteger unused) { this.mode = 3; this.prefix = prefix; }

    @Override
    public Thread newThread(Runnable runnable) {
        switch (mode) {
            case 0: return gb3.a(prefix, runnable);
            case 1: return Util.e(prefix, runnable);
            case 2: return Util.d(prefix, runnable);
            // Every thread built here gets exactly the prefix as its name, with no counter added.
            // Marking it daemon keeps it from holding the JVM open on exit.
            default: {
                Thread thread = new Thread(runnable, prefix);
                thread.setDaemon(true);
                return thread;
            }
        }
    }
}
