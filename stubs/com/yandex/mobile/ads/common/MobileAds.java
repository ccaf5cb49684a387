// Stand-in for Yandex Mobile Ads' MobileAds: initialization completes at once; the consent flags
// are accepted and dropped, and there is no debug panel to show.
package com.yandex.mobile.ads.common;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, InitializationListener listener) {
        listener.onInitializationCompleted();
    }

    public static void setUserConsent(boolean consent) {
    }

    public static void setLocationConsent(boolean consent) {
    }

    public static void setAgeRestrictedUser(boolean ageRestricted) {
    }

    public static void showDebugPanel(Context context) {
    }
}
