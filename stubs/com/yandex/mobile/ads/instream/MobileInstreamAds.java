// Stand-in for Yandex Mobile Ads' MobileInstreamAds: the ad-group preloading switch is accepted and
// dropped (the stand-in loads nothing).
package com.yandex.mobile.ads.instream;

public final class MobileInstreamAds {
    private MobileInstreamAds() {
    }

    public static void setAdGroupPreloading(boolean enabled) {
    }
}
