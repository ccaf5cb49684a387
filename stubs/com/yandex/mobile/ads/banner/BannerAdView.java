// Stand-in for Yandex Mobile Ads' BannerAdView: a banner view that stays an empty placeholder.
// loadAd reports no fill (code 4) to the listener on the main thread; no request is sent.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

public final class BannerAdView extends FrameLayout {
    private String adUnitId;
    private BannerAdSize adSize;
    private BannerAdEventListener listener;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(BannerAdSize adSize) {
        this.adSize = adSize;
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    /** Drops the listener, so a replaced banner reports nothing more. */
    public void destroy() {
        listener = null;
    }

    /** What this view was asked to load. */
    public String getInfo() {
        return "adUnitId=" + adUnitId + (adSize == null ? "" : ", size=" + adSize.getWidth() + "x" + adSize.getHeight());
    }

    public void loadAd(AdRequest request) {
        final BannerAdEventListener target = listener;
        if (target == null) {
            return;
        }
        final String unit = adUnitId;
        new Handler(Looper.getMainLooper()).post(() ->
                target.onAdFailedToLoad(new AdRequestError(AdRequestError.NO_FILL, "No fill for " + unit)));
    }
}
