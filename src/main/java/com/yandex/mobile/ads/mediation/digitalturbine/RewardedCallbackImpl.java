/*
 * Adapts the RewardedCallback events to a MediatedRewardedAdapterListener, one listener call per
 * event except clicks, which make two. Failures go through ErrorMapper.map, so the host receives a
 * MediatedAdRequestError.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import com.monetization.ads.mediation.base.MediatedAdRequestError;
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener;

/**
 * Passes rewarded events to the mediation listener.
 */
public final class RewardedCallbackImpl implements RewardedAdapter.RewardedCallback {
    /**
     * Builds the host error from a code and a message; a null message becomes "Unknown error".
     */
    private final ErrorMapper errorMapper;
    private final MediatedRewardedAdapterListener listener;

    public RewardedCallbackImpl(MediatedRewardedAdapterListener listener, ErrorMapper errorMapper) {
        this.listener = listener;
        this.errorMapper = errorMapper;
    }

    @Override
    public final void onLoaded() {
        this.listener.onRewardedAdLoaded();
    }

    @Override
    public final void onError(int code, String message) {
        // For example, code 3 with "DT request failed: NO_FILL" reaches the host unchanged as a
        // load failure.
        MediatedAdRequestError mediated = this.errorMapper.map(code, message);
        this.listener.onRewardedAdFailedToLoad(mediated);
    }

    @Override
    public final void onShown() {
        this.listener.onRewardedAdShown();
    }

    /**
     * A click is reported as a click followed by leaving the application, in that order.
     */
    @Override
    public final void onClicked() {
        this.listener.onRewardedAdClicked();
        this.listener.onRewardedAdLeftApplication();
    }

    @Override
    public final void onDismissed() {
        this.listener.onRewardedAdDismissed();
    }

    @Override
    public final void onRewarded() {
        // Forwarded as is; this event carries no reward amount or type.
        this.listener.onRewarded();
    }
}
