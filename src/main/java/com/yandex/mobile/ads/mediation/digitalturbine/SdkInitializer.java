package com.yandex.mobile.ads.mediation.digitalturbine;

import android.content.Context;

/**
 * Starts the network SDK for an app id and tells the callback how it went.
 */
public interface SdkInitializer {
    void initialize(Context context, String appId, InitCallback callback);

    interface InitCallback {
        void onSuccess();

        void onError(String message);
    }
}
