/*
 * Receives the result of a rewarded request and forwards it to the callback that
 * RewardedLoader.getListener returns for the owner at that time, skipping it when that is null.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;

/**
 * Reports the rewarded request's result to the owner's current callback.
 */
public final class RewardedRequestListener implements InneractiveAdSpot.RequestListener {

    final RewardedLoader owner;

    public RewardedRequestListener(RewardedLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void onInneractiveSuccessfulAdRequest(InneractiveAdSpot spot) {
        RewardedAdapter.RewardedCallback listener = RewardedLoader.getListener(this.owner);
        if (listener != null) {
            listener.onLoaded();
        }
    }

    @Override
    public final void onInneractiveFailedAdRequest(InneractiveAdSpot spot, InneractiveErrorCode errorCode) {
        RewardedAdapter.RewardedCallback listener = RewardedLoader.getListener(this.owner);
        if (listener != null) {
            // The network code is reduced to two host codes: NO_FILL gives 3, and anything else,
            // null included, gives 1. The message names the code, or says "null".
            listener.onError(ErrorMapper.codeOf(errorCode), ErrorMapper.messageOf(errorCode));
        }
    }
}
