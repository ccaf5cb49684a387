/*
 * Connects the SDK init result to a rewarded load: success runs loadSpot on the owner for the
 * stored slot, and failure reports error code 1 with the init message.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

public final class RewardedInitCallback implements SdkInitializer.InitCallback {
    final RewardedLoader owner;
    final String slotId;
    final RewardedAdapter.RewardedCallback listener;

    public RewardedInitCallback(RewardedLoader owner, String slotId, RewardedCallbackImpl listener) {
        this.owner = owner;
        this.slotId = slotId;
        this.listener = listener;
    }

    @Override
    public final void onSuccess() {
        RewardedLoader.loadSpot(this.owner, this.slotId);
    }

    @Override
    public final void onError(String message) {
        // Code 1 always marks an init failure from this path.
        this.listener.onError(1, message);
    }
}
