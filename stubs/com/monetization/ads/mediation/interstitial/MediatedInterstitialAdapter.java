// Stand-in for Yandex Mobile Ads' MediatedInterstitialAdapter (com.monetization.ads): a mediation
// interstitial adapter and the listener it reports its interstitial's events to.
package com.monetization.ads.mediation.interstitial;

import com.monetization.ads.mediation.base.MediatedAdRequestError;

public abstract class MediatedInterstitialAdapter {
    public interface MediatedInterstitialAdapterListener {
        void onInterstitialLoaded();

        void onInterstitialFailedToLoad(MediatedAdRequestError error);

        void onInterstitialShown();

        void onInterstitialClicked();

        void onInterstitialLeftApplication();

        void onInterstitialDismissed();
    }
}
