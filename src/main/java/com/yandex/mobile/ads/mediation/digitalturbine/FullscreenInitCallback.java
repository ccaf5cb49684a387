/*
 * Connects the SDK init result to an interstitial load: success runs loadSpot on the owner for the
 * stored slot, and failure reports error code 1 with the init message.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

public final class FullscreenInitCallback implements SdkInitializer.InitCallback {
    final InterstitialLoader owner;
    final String slotId;
    final InterstitialAdapter.InterstitialCallback listener;

    public FullscreenInitCallback(InterstitialLoader owner, String slotId, MediatedInterstitialCallback listener) {
        this.owner = owner;
        this.slotId = slotId;
        this.listener = listener;
    }

    @Override
    public final void onSuccess() {
        InterstitialLoader.loadSpot(this.owner, this.slotId);
    }

    @Override
    public final void onError(String message) {
        // Code 1 goes through MediatedInterstitialCallback.onError, which maps it with the
        // message.
        this.listener.onError(1, message);
    }
}
