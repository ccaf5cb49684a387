/*
 * Receives the network's answer to an interstitial request and reports it to whatever
 * InterstitialCallback the owning InterstitialLoader holds at that moment, read through
 * InterstitialLoader.getListener; when none is set, the result is dropped.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;

/**
 * Reports the interstitial request's result to the owner's current callback.
 */
public final class FullscreenRequestListener implements InneractiveAdSpot.RequestListener {

    final InterstitialLoader owner;

    public FullscreenRequestListener(InterstitialLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void onInneractiveSuccessfulAdRequest(InneractiveAdSpot spot) {
        InterstitialAdapter.InterstitialCallback listener = InterstitialLoader.getListener(this.owner);
        if (listener != null) {
            listener.onLoaded();
        }
    }

    @Override
    public final void onInneractiveFailedAdRequest(InneractiveAdSpot spot, InneractiveErrorCode errorCode) {
        InterstitialAdapter.InterstitialCallback listener = InterstitialLoader.getListener(this.owner);
        if (listener != null) {
            // A NO_FILL error becomes code 3 with the message "DT request failed: NO_FILL"; any
            // other error code becomes code 1.
            listener.onError(ErrorMapper.codeOf(errorCode), ErrorMapper.messageOf(errorCode));
        }
    }
}
