// Stand-in for Yandex Mobile Ads' AppOpenAd: a loaded app-open ad. The stand-in's loader never hands
// one out (every load is a no-fill).
package com.yandex.mobile.ads.appopenad;

import android.app.Activity;

public interface AppOpenAd {
    void setAdEventListener(AppOpenAdEventListener listener);

    void show(Activity activity);
}
