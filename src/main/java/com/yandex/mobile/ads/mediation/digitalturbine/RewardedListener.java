/*
 * Receives the network's reward event for a shown rewarded ad and forwards it as onRewarded to the
 * RewardedLoader's callback at that moment; if the loader holds none, the reward is not reported.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveFullScreenAdRewardedListener;

/**
 * Tells the owner's current callback that the user earned the reward.
 */
public final class RewardedListener implements InneractiveFullScreenAdRewardedListener {

    final RewardedLoader owner;

    public RewardedListener(RewardedLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdRewarded(InneractiveAdSpot spot) {
        RewardedAdapter.RewardedCallback listener = RewardedLoader.getListener(this.owner);
        if (listener != null) {
            listener.onRewarded();
        }
    }
}
