package app.ui.image;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.IBinder;
import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.inmobi.ads.InMobiNative;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import callbacks.CallbackRunnable;
import connection.ServiceConnectionHandler;
import crashreports.CrashReport;
import crashsend.UploadQueue;
import dispatch.Dispatcher;
import listeners.ListenerRunnable;
import nativeads.AdMediaLayout;
import nativeads.SettingsState;
import app.provider.AppUtils;
import scheduling.TaskScheduler;

/**
 * Runnable whose kind picks one of eight branches, and the untyped slots target, context and
 * argument change meaning with that kind. Kind 0 turns an asset image into a circular bitmap and
 * stores it in target. Kind 1 sends a crash report and then sleeps for a backoff delay. Kind 2
 * adds a native ad view to a layout, and kind 3 forwards a service connection. The remaining kinds
 * schedule or post wrappers around this task, and the two typed constructors fill the slots for
 * kinds 0 and 2.
 */
public final class ImageTask implements Runnable {
    public final int kind;
    /**
     * This field is not final because kind 0 writes its result bitmap here. If decoding fails, it
     * stays null.
     */
    public Object target;
    public final Object context;
    public final Object argument;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Crops the asset image to a centered square and draws it as a circle.
                String assetPath = (String) this.argument;
                Context context = (Context) this.context;
                AssetManager assets = context.getAssets();
                Bitmap bitmap = null;
                try (InputStream in = assets.open(assetPath)) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    AppUtils.verboseLogCheckNotNull(ImageTask.class.toString(), e.getMessage());
                }
                // A failed open or decode leaves bitmap null, and the task ends with no result.
                if (bitmap != null) {
                    // Example: a 300x200 image gives min 200, and the crop starts at x 50, y 0 to
                    // produce a 200x200 square.
                    int min = Math.min(bitmap.getWidth(), bitmap.getHeight());
                    Bitmap squareBitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - min) / 2, (bitmap.getHeight() - min) / 2, min, min);
                    // The config is read before the source may be recycled, and it is reused for
                    // the output bitmap.
                    Bitmap.Config config = bitmap.getConfig();
                    // createBitmap may return the source itself when the crop covers all of it, so
                    // the source is recycled only when a distinct bitmap was made.
                    if (squareBitmap != bitmap) {
                        bitmap.recycle();
                    }
                    Bitmap circleBitmap = Bitmap.createBitmap(min, min, config);
                    Canvas canvas = new Canvas(circleBitmap);
                    Paint paint = new Paint();
                    Shader.TileMode tileMode = Shader.TileMode.CLAMP;
                    // The square acts as the shader, and a circle of radius min/2 drawn at its
                    // center paints the inscribed disc, leaving the corners unpainted.
                    paint.setShader(new BitmapShader(squareBitmap, tileMode, tileMode));
                    paint.setAntiAlias(true);
                    float radius = min / 2.0f;
                    canvas.drawCircle(radius, radius, radius, paint);
                    squareBitmap.recycle();
                    this.target = circleBitmap;
                    return;
                }
                return;
            case 1:
                // Sends the report, then waits with an exponential backoff capped at one hour.
                UploadQueue queue = (UploadQueue) this.target;
                CrashReport report = (CrashReport) this.argument;
                queue.send(report, (TaskCompletionSource) this.context);
                ((AtomicInteger) queue.limiter.counter).set(0);
                // Example: ratePerMinute 10 gives an interval of 6000 ms. With base 2 and exponent
                // 3, the delay is 8 * 6000 = 48000 ms, and anything above 3600000 ms is clamped.
                double interval = 60000.0d / queue.ratePerMinute;
                double exponent = queue.backoffExponent();
                double delay = Math.min(3600000.0d, Math.pow(queue.base, exponent) * interval);
                Locale locale = Locale.US;
                String.format(locale, "%.2f", Double.valueOf(delay / 1000.0d));
                String sessionId = report.sessionId;
                Log.isLoggable("FirebaseCrashlytics", 3);
                long delayMillis = (long) delay;

                // The sleep blocks the thread running this task. An interrupt ends the wait early,
                // and the task then returns normally.
                try {
                    Thread.sleep(delayMillis);
                } catch (InterruptedException ignored) {
                }
                return;
            case 2:
                SettingsState settingsState = (SettingsState) this.target;
                AdMediaLayout mediaLayout = (AdMediaLayout) this.argument;
                int width = mediaLayout.getWidth();
                // Asks the ad for a view sized to the layout's current width. A null view leaves
                // the layout unchanged.
                View primaryViewOfWidth = ((InMobiNative) settingsState.adapter.nativeAd).getPrimaryViewOfWidth((Context) this.context, null, mediaLayout, width);
                if (primaryViewOfWidth != null) {
                    mediaLayout.addView(primaryViewOfWidth);
                    int height = primaryViewOfWidth.getLayoutParams().height;
                    // Heights of 0 or below, including the negative WRAP_CONTENT and MATCH_PARENT
                    // constants, skip the ratio and so avoid dividing by zero. Example: width 600
                    // and height 300 give 2.0.
                    if (height > 0) {
                        settingsState.setMediaContentAspectRatio((float) primaryViewOfWidth.getLayoutParams().width / height);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                ComponentName componentName = (ComponentName) this.argument;
                IBinder iBinder = (IBinder) this.context;
                ((ServiceConnectionHandler) this.target).onConnected(componentName, iBinder);
                return;
            case 4:
                ((TaskScheduler) this.argument).schedule(new CallbackRunnable(this, 22));
                return;
            case 5:
                ((TaskScheduler) this.argument).schedule(new CallbackRunnable(this, 23));
                return;
            case 6:
                ((Dispatcher) this.argument).post(new ListenerRunnable(this, 1));
                return;
            default:
                ((Dispatcher) this.argument).post(new ListenerRunnable(this, 2));
                return;
        }
    }

    /**
     * Each slot must hold the type that run casts it to for this kind. Otherwise run throws
     * ClassCastException.
     */
    public ImageTask(Object target, Object argument, Object context, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.context = context;
    }

    /**
     * Sets up kind 0, with target left null until run stores the circular bitmap there.
     */
    public ImageTask(String imagePath, Context context) {
        this.kind = 0;
        this.context = context;
        this.argument = imagePath;
    }

    public ImageTask(SettingsState settingsState, Context context, AdMediaLayout adLayout) {
        this.kind = 2;
        this.target = settingsState;
        this.context = context;
        this.argument = adLayout;
    }
}
