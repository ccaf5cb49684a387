// Stand-in for Yandex Mobile Ads' AppOpenAdLoader: loadAd reports no fill (code 4) to the load
// listener on the main thread; no request is sent.
package com.yandex.mobile.ads.appopenad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;

public final class AppOpenAdLoader {
    private AppOpenAdLoadListener listener;

    public AppOpenAdLoader(Context context) {
    }

    public void setAdLoadListener(AppOpenAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequestConfiguration configuration) {
        final AppOpenAdLoadListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> target.onAdFailedToLoad(
                new AdRequestError(AdRequestError.NO_FILL, "No fill for " + configuration.getAdUnitId())));
    }
}
