// Stand-in for Google Mobile Ads' AdManagerAdView: a banner view that stays a plain placeholder.
// loadAd reports a loaded ad to the AdListener on the main thread (no request is sent), and its
// impression once the view is on screen.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public final class AdManagerAdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    /** A loaded ad whose impression waits for the view to be on screen. */
    private boolean impressionPending;

    public AdManagerAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    /** The placeholder is served by no mediation adapter, so there is no response. */
    public ResponseInfo getResponseInfo() {
        return null;
    }

    public void loadAd(AdManagerAdRequest request) {
        final AdListener listener = adListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdLoaded();
            impressionPending = true;
            if (isAttachedToWindow()) {
                onAttachedToWindow();
            }
        });
    }

    /** Drops the listeners, so a replaced banner reports nothing more. */
    public void destroy() {
        adListener = null;
        onPaidEventListener = null;
        impressionPending = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        final AdListener listener = adListener;
        if (impressionPending && listener != null) {
            impressionPending = false;
            new Handler(Looper.getMainLooper()).post(listener::onAdImpression);
        }
    }
}
