package image;

import android.content.Context;
import android.graphics.Bitmap;

import bitmap.BitmapUtils;

/**
 * Loads a flag picture from the app's assets on the thread that runs it; the IKEv2 service shows
 * it in its notification.
 */
public class ProtocolAdapter implements Runnable {
    private final String mFileName;
    private final Context mContext;
    private volatile Bitmap mBitmap;

    public ProtocolAdapter(String fileName, Context context) {
        mFileName = fileName;
        mContext = context;
    }

    @Override
    public void run() {
        mBitmap = BitmapUtils.loadFromAssets(mContext, mFileName);
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }
}
