// Stand-in for Yandex Mobile Ads' InternalLogger (com.monetization.ads): the SDK's error log; the
// message, formatted with its arguments, goes to logcat.
package com.monetization.ads.utils.logger;

import android.util.Log;

public final class InternalLogger {
    private InternalLogger() {
    }

    public static void logE(String message, Object... args) {
        Log.e("YandexMobileAds", args.length == 0 ? message : String.format(message, args));
    }
}
