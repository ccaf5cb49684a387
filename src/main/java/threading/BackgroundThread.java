package threading;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * The one worker thread of the older program: presenters post their network and database work
 * here and hand results back to the main thread.
 */
public final class BackgroundThread extends HandlerThread {
    private final Handler mHandler;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public BackgroundThread() {
        super("BackgroundThread");
        start();
        mHandler = new Handler(getLooper());
    }

    public void post(Runnable task) {
        mHandler.post(task);
    }

    public void postOnMain(Runnable task) {
        mMainHandler.post(task);
    }
}
