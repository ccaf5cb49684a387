package com.yandex.mobile.ads.mediation.digitalturbine;

import android.widget.FrameLayout;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;

/**
 * On a filled request binds the banner into the load's container, sizes the container to the ad
 * and hands it to the callback; a failed request is reported with its error.
 */
public final class BannerRequestListener implements InneractiveAdSpot.RequestListener {
    final InneractiveAdViewUnitController unitController;
    final FrameLayout layout;
    final BannerLoader owner;
    final BannerAdapter.BannerCallback callback;

    public BannerRequestListener(InneractiveAdViewUnitController unitController, FrameLayout layout, BannerLoader owner, BannerAdapter.BannerCallback callback) {
        this.unitController = unitController;
        this.layout = layout;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onInneractiveSuccessfulAdRequest(InneractiveAdSpot spot) {
        this.unitController.bindView(this.layout);
        BannerLoader.getListener(this.owner).applySize(this.layout, this.unitController.getAdContentWidth(), this.unitController.getAdContentHeight());
        this.callback.onLoaded(this.layout);
    }

    @Override
    public final void onInneractiveFailedAdRequest(InneractiveAdSpot spot, InneractiveErrorCode errorCode) {
        this.callback.onError(ErrorMapper.messageOf(errorCode));
    }
}
