/*
 * Adapts banner events to the mediation banner listener, one call each: loaded passes the
 * container on, and errors are turned into a request error by the ErrorMapper.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import android.widget.FrameLayout;

import com.monetization.ads.mediation.banner.MediatedBannerAdapter;
import com.monetization.ads.mediation.base.MediatedAdRequestError;

public final class MediatedBannerCallback implements BannerAdapter.BannerCallback {
    private final ErrorMapper errorMapper;
    private final MediatedBannerAdapter.MediatedBannerAdapterListener listener;


    public MediatedBannerCallback(MediatedBannerAdapter.MediatedBannerAdapterListener listener, ErrorMapper errorMapper) {
        this.listener = listener;
        this.errorMapper = errorMapper;
    }

    @Override
    public final void onLoaded(FrameLayout layout) {
        this.listener.onAdLoaded(layout);
    }

    @Override
    public final void onError(String message) {
        // BannerCallback errors carry only a message, so code 1 is always used here.
        MediatedAdRequestError error = this.errorMapper.map(1, message);
        this.listener.onAdFailedToLoad(error);
    }

    @Override
    public final void onLeftApplication() {
        this.listener.onAdLeftApplication();
    }

    @Override
    public final void onImpression() {
        this.listener.onAdImpression();
    }

    @Override
    public final void onClick() {
        this.listener.onAdClicked();
    }
}
