package bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/** Flag pictures: read from the app's assets and scaled to the size shown. */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** The asset decoded, or null when the app has no such asset. */
    public static Bitmap loadFromAssets(Context context, String fileName) {
        try (InputStream stream = context.getAssets().open(fileName)) {
            return BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            return null;
        }
    }

    public static Bitmap resize(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
