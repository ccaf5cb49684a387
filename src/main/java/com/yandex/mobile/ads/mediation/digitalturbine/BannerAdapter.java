package com.yandex.mobile.ads.mediation.digitalturbine;

import android.widget.FrameLayout;

/**
 * A network banner held in a container, and the events it reports.
 */
public interface BannerAdapter {
    void destroy();

    interface BannerCallback {
        void onLoaded(FrameLayout layout);

        void onError(String message);

        void onLeftApplication();

        void onImpression();

        void onClick();
    }
}
