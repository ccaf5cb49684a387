package com.yandex.mobile.ads.mediation.digitalturbine;

import android.app.Activity;

/**
 * A loaded-or-not fullscreen interstitial of the network, and the events it reports.
 */
public interface InterstitialAdapter {
    boolean isReady();

    void show(Activity activity);

    void destroy();

    interface InterstitialCallback {
        void onLoaded();

        void onError(int code, String message);

        void onShown();

        void onClicked();

        void onDismissed();
    }
}
