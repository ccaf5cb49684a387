package com.yandex.mobile.ads.mediation.digitalturbine;

import android.app.Activity;

/**
 * A loaded-or-not rewarded ad of the network, and the events it reports.
 */
public interface RewardedAdapter {
    boolean isReady();

    void show(Activity activity);

    void destroy();

    interface RewardedCallback {
        void onLoaded();

        void onError(int code, String message);

        void onShown();

        void onClicked();

        void onDismissed();

        void onRewarded();
    }
}
