/*
 * Adapts interstitial events to the mediation interstitial listener. Load errors are mapped
 * through the ErrorMapper, and a click is reported as both a click and leaving the app.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import com.monetization.ads.mediation.base.MediatedAdRequestError;
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter;

public final class MediatedInterstitialCallback implements InterstitialAdapter.InterstitialCallback {
    private final ErrorMapper errorMapper;
    private final MediatedInterstitialAdapter.MediatedInterstitialAdapterListener listener;

    public MediatedInterstitialCallback(MediatedInterstitialAdapter.MediatedInterstitialAdapterListener listener, ErrorMapper errorMapper) {
        this.listener = listener;
        this.errorMapper = errorMapper;
    }

    @Override
    public final void onLoaded() {
        this.listener.onInterstitialLoaded();
    }

    @Override
    public final void onError(int code, String message) {
        // The code comes from the caller; an init failure, for example, arrives as 1.
        MediatedAdRequestError mediated = this.errorMapper.map(code, message);
        this.listener.onInterstitialFailedToLoad(mediated);
    }

    @Override
    public final void onShown() {
        this.listener.onInterstitialShown();
    }

    @Override
    public final void onClicked() {
        this.listener.onInterstitialClicked();
        // Every click is also reported as leaving the application, after the click itself.
        this.listener.onInterstitialLeftApplication();
    }

    @Override
    public final void onDismissed() {
        this.listener.onInterstitialDismissed();
    }
}
