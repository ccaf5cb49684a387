package com.yandex.mobile.ads.mediation.digitalturbine;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.monetization.ads.utils.logger.InternalLogger;

/**
 * Forwards rewarded display events to the owner's current callback.
 */
public final class RewardedEventsListener implements InneractiveFullscreenAdEventsListener {

    final RewardedLoader owner;

    public RewardedEventsListener(RewardedLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdImpression(InneractiveAdSpot spot) {
        // The callback is read from the owner on each event and may be null, so every forward is
        // guarded.
        RewardedAdapter.RewardedCallback listener = RewardedLoader.getListener(this.owner);
        if (listener != null) {
            listener.onShown();
        }
    }

    @Override
    public final void onAdClicked(InneractiveAdSpot spot) {
        RewardedAdapter.RewardedCallback listener = RewardedLoader.getListener(this.owner);
        if (listener != null) {
            listener.onClicked();
        }
    }

    @Override
    public final void onAdWillOpenExternalApp(InneractiveAdSpot spot) {
    }

    @Override
    public final void onAdWillCloseInternalBrowser(InneractiveAdSpot spot) {
    }

    @Override
    public final void onAdDismissed(InneractiveAdSpot spot) {
        RewardedAdapter.RewardedCallback listener = RewardedLoader.getListener(this.owner);
        if (listener != null) {
            listener.onDismissed();
        }
    }

    /**
     * Display errors are only logged. No callback is told.
     */
    @Override
    public final void onAdEnteredErrorState(InneractiveAdSpot spot, InneractiveUnitController.AdDisplayError error) {
        InternalLogger.logE("DT show error: " + error.getClass().getSimpleName() + ", " + error.getMessage(), new Object[0]);
    }
}
