/*
 * Relays fullscreen ad events from the SDK to the interstitial callback held by the owning
 * InterstitialLoader. The callback is looked up on each event, so whatever callback the latest
 * load stored is the one notified. Impressions become onShown, clicks onClicked and dismissals
 * onDismissed. External-app and internal-browser events are ignored. Display errors are only
 * logged and never reach the callback.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.monetization.ads.utils.logger.InternalLogger;

public final class FullscreenEventsListener implements InneractiveFullscreenAdEventsListener {

    final InterstitialLoader owner;

    public FullscreenEventsListener(InterstitialLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdImpression(InneractiveAdSpot spot) {
        // The callback is read through the static accessor each time; when the owner holds none,
        // the event is dropped.
        InterstitialAdapter.InterstitialCallback listener = InterstitialLoader.getListener(this.owner);
        if (listener != null) {
            listener.onShown();
        }
    }

    @Override
    public final void onAdClicked(InneractiveAdSpot spot) {
        InterstitialAdapter.InterstitialCallback listener = InterstitialLoader.getListener(this.owner);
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
        InterstitialAdapter.InterstitialCallback listener = InterstitialLoader.getListener(this.owner);
        if (listener != null) {
            listener.onDismissed();
        }
    }

    @Override
    public final void onAdEnteredErrorState(InneractiveAdSpot spot, InneractiveUnitController.AdDisplayError error) {
        // The callback is not told about show errors; only the error's class name and message are
        // written to the log.
        InternalLogger.logE("DT show error: " + error.getClass().getSimpleName() + ", " + error.getMessage(), new Object[0]);
    }
}
