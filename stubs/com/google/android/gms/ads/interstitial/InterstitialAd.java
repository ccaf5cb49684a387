// Stand-in for Google Mobile Ads' InterstitialAd: load hands a placeholder ad to the callback on the
// main thread (no request is sent); showing it shows nothing: its callback is told it showed and, as
// the user closes it, that it was dismissed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new Placeholder()));
    }

    /** The placeholder ad a load hands out. */
    private static final class Placeholder extends InterstitialAd {
        private FullScreenContentCallback fullScreenContentCallback;
        private OnPaidEventListener onPaidEventListener;

        @Override public ResponseInfo getResponseInfo() { return new ResponseInfo(null); }

        @Override public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }

        @Override public void setFullScreenContentCallback(FullScreenContentCallback callback) { fullScreenContentCallback = callback; }

        @Override public OnPaidEventListener getOnPaidEventListener() { return onPaidEventListener; }

        @Override public void setOnPaidEventListener(OnPaidEventListener listener) { onPaidEventListener = listener; }

        @Override public void show(Activity activity) {
            final FullScreenContentCallback callback = fullScreenContentCallback;
            if (callback == null) {
                return;
            }
            Handler main = new Handler(Looper.getMainLooper());
            main.post(callback::onAdShowedFullScreenContent);
            main.post(callback::onAdDismissedFullScreenContent);
        }
    }

    public abstract ResponseInfo getResponseInfo();

    public abstract FullScreenContentCallback getFullScreenContentCallback();

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract OnPaidEventListener getOnPaidEventListener();

    public abstract void setOnPaidEventListener(OnPaidEventListener listener);

    public abstract void show(Activity activity);
}
