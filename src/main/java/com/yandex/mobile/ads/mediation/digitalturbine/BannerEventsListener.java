/*
 * Receives the network SDK's events for a shown banner and passes three of them to the
 * BannerCallback given at construction: impression, click, and opening an external app. Closing
 * the internal browser, expanding, resizing and collapsing are received and ignored. A display
 * error is written to the internal log with the error's class name and message.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.monetization.ads.utils.logger.InternalLogger;

/**
 * Forwards banner display events to the load's callback.
 */
public final class BannerEventsListener implements InneractiveAdViewEventsListener {

    /**
     * Set once in the constructor and called without a null check on every forwarded event.
     */
    final BannerAdapter.BannerCallback callback;

    public BannerEventsListener(BannerAdapter.BannerCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onAdImpression(InneractiveAdSpot spot) {
        this.callback.onImpression();
    }

    @Override
    public final void onAdClicked(InneractiveAdSpot spot) {
        this.callback.onClick();
    }

    @Override
    public final void onAdWillCloseInternalBrowser(InneractiveAdSpot spot) {
    }

    @Override
    public final void onAdWillOpenExternalApp(InneractiveAdSpot spot) {
        // Opening an external app is reported as leaving the application, not as a click.
        this.callback.onLeftApplication();
    }

    /**
     * Display errors are only logged. No callback is told.
     */
    @Override
    public final void onAdEnteredErrorState(InneractiveAdSpot spot, InneractiveUnitController.AdDisplayError error) {
        InternalLogger.logE("DT banner show error: " + error.getClass().getSimpleName() + ", " + error.getMessage(), new Object[0]);
    }

    @Override
    public final void onAdExpanded(InneractiveAdSpot spot) {
    }

    @Override
    public final void onAdResized(InneractiveAdSpot spot) {
    }

    @Override
    public final void onAdCollapsed(InneractiveAdSpot spot) {
    }
}
