/*
 * Loads one banner at a time through the inneractive SDK. load destroys any earlier spot and
 * creates a new one. It reuses the unit controller or makes one, attaches events and request
 * listeners that report to the callback, builds a fresh container layout, and then requests an ad
 * for the slot. The spot, controller and layout are shared fields. destroy releases the spot,
 * unbinds the controller from the layout and clears all three, so the next load builds a new
 * controller.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;

public final class BannerLoader implements BannerAdapter {
    private FrameLayout layout;
    /**
     * Sizer given at construction and never reassigned; other classes read it through the static
     * getListener rather than a field access.
     */
    private final LayoutSizer listener;
    private InneractiveAdSpot spot;
    private InneractiveAdViewUnitController unitController;

    public BannerLoader(InneractiveAdViewUnitController unitController, LayoutSizer listener) {
        this.unitController = unitController;
        this.listener = listener;
    }

    public static final LayoutSizer getListener(BannerLoader loader) {
        return loader.listener;
    }

    public final FrameLayout getLayout() {
        return this.layout;
    }

    public final void load(Context context, String slotId, BannerAdapter.BannerCallback callback) {
        // The previous spot is destroyed before being replaced, so only the newest spot stays
        // alive for this loader.
        InneractiveAdSpot inneractiveAdSpot = this.spot;
        if (inneractiveAdSpot != null) {
            inneractiveAdSpot.destroy();
        }
        InneractiveAdSpot spot = InneractiveAdSpotManager.get().createSpot();
        this.spot = spot;
        InneractiveAdViewUnitController unitController = this.unitController;
        // The controller is null after destroy, or when the constructor was given null; a new one
        // is created and kept for later loads.
        if (unitController == null) {
            unitController = new InneractiveAdViewUnitController();
            this.unitController = unitController;
        }
        unitController.setEventsListener(new BannerEventsListener(callback));
        if (spot != null) {
            spot.addUnitController(unitController);
        }
        FrameLayout layout = new FrameLayout(context);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height sized to the content.
        layout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        this.layout = layout;
        InneractiveAdSpot inneractiveAdSpot2 = this.spot;
        if (inneractiveAdSpot2 != null) {
            // The request listener receives the same layout object that getLayout returns, so the
            // container handed to the callback and the one this loader tracks stay identical.
            inneractiveAdSpot2.setRequestListener(new BannerRequestListener(unitController, layout, this, callback));
        }
        InneractiveAdRequest request = new InneractiveAdRequest(slotId);
        InneractiveAdSpot inneractiveAdSpot3 = this.spot;
        if (inneractiveAdSpot3 != null) {
            inneractiveAdSpot3.requestAd(request);
        }
    }

    @Override
    public final void destroy() {
        InneractiveAdSpot inneractiveAdSpot = this.spot;
        if (inneractiveAdSpot != null) {
            inneractiveAdSpot.destroy();
        }
        InneractiveAdViewUnitController inneractiveAdViewUnitController = this.unitController;
        if (inneractiveAdViewUnitController != null) {
            // Unbinding has to happen while layout is still set; clearing the fields first would
            // pass null here.
            inneractiveAdViewUnitController.unbindView(this.layout);
        }
        this.spot = null;
        this.unitController = null;
        this.layout = null;
    }
}
