// Stand-in for Yandex Mobile Ads' InterstitialAd: a loaded interstitial. The stand-in's loader never hands
// one out (every load is a no-fill).
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;

public interface InterstitialAd {
    void setAdEventListener(InterstitialAdEventListener listener);

    void show(Activity activity);
}
