/*
 * Loads and shows interstitial ads through the SDK in two stages. load stores the callback and
 * starts SDK init. On success, FullscreenInitCallback calls loadSpot, which destroys any earlier
 * spot and builds a new one with a fullscreen unit controller holding a video content controller.
 * It wires the events and request listeners to this loader and then requests the ad. The listeners
 * reach the callback through getListener. isReady, show and destroy act on the current spot.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import android.app.Activity;
import android.content.Context;

import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;

public final class InterstitialLoader implements InterstitialAdapter {
    private final SdkInitializer initializer;
    /**
     * Set by load and read by the event listeners through getListener; destroy leaves it in place.
     */
    private InterstitialAdapter.InterstitialCallback listener;
    private InneractiveAdSpot spot;

    public InterstitialLoader(FyberInitializer initializer) {
        this.initializer = initializer;
    }

    public static final InterstitialAdapter.InterstitialCallback getListener(InterstitialLoader loader) {
        return loader.listener;
    }

    @Override
    public final boolean isReady() {
        InneractiveAdSpot inneractiveAdSpot = this.spot;
        // False before loadSpot has run, after destroy, and while the SDK spot is not yet ready.
        return inneractiveAdSpot != null && inneractiveAdSpot.isReady();
    }

    public final void load(Context context, String appId, String slotId, MediatedInterstitialCallback callback) {
        // Stored before init starts, so the listeners created later in loadSpot can find it.
        this.listener = callback;
        this.initializer.initialize(context, appId, new FullscreenInitCallback(this, slotId, callback));
    }

    /**
     * Static, with the owner passed explicitly, so the init callback can trigger it; it runs only
     * after init succeeds.
     */
    public static final void loadSpot(InterstitialLoader this$0, String slotId) {
        InneractiveAdSpot previous = this$0.spot;
        if (previous != null) {
            previous.destroy();
        }
        this$0.spot = InneractiveAdSpotManager.get().createSpot();
        InneractiveFullscreenUnitController unitController = new InneractiveFullscreenUnitController();
        InneractiveFullscreenVideoContentController contentController = new InneractiveFullscreenVideoContentController();
        unitController.addContentController(contentController);
        InneractiveAdSpot inneractiveAdSpot = this$0.spot;
        if (inneractiveAdSpot != null) {
            inneractiveAdSpot.addUnitController(unitController);
        }
        unitController.setEventsListener(new FullscreenEventsListener(this$0));
        InneractiveAdSpot inneractiveAdSpot2 = this$0.spot;
        if (inneractiveAdSpot2 != null) {
            inneractiveAdSpot2.setRequestListener(new FullscreenRequestListener(this$0));
        }
        // The request is sent only after both listeners are installed, so its outcome is reported
        // through them.
        InneractiveAdRequest request = new InneractiveAdRequest(slotId);
        InneractiveAdSpot inneractiveAdSpot3 = this$0.spot;
        if (inneractiveAdSpot3 != null) {
            inneractiveAdSpot3.requestAd(request);
        }
    }

    @Override
    public final void show(Activity activityContext) {
        InneractiveAdSpot inneractiveAdSpot = this.spot;
        InneractiveFullscreenUnitController inneractiveFullscreenUnitController = null;
        // With no spot, no selected controller, or a controller that is not fullscreen, show does
        // nothing and reports nothing.
        InneractiveUnitController controller = inneractiveAdSpot != null ? inneractiveAdSpot.getSelectedUnitController() : null;
        if (controller instanceof InneractiveFullscreenUnitController) {
            inneractiveFullscreenUnitController = (InneractiveFullscreenUnitController) controller;
        }
        InneractiveFullscreenUnitController controller2 = inneractiveFullscreenUnitController;
        if (controller2 != null) {
            controller2.show(activityContext);
        }
    }

    @Override
    public final void destroy() {
        InneractiveAdSpot inneractiveAdSpot = this.spot;
        if (inneractiveAdSpot != null) {
            inneractiveAdSpot.destroy();
        }
        // Clearing the spot makes isReady false and show a no-op until the next successful load.
        this.spot = null;
    }
}
