// Stand-in for Yandex Mobile Ads' MediatedRewardedAdapterListener (com.monetization.ads): where a
// mediation rewarded adapter reports how its load ended and what its ad did when shown.
package com.monetization.ads.mediation.rewarded;

import com.monetization.ads.mediation.base.MediatedAdRequestError;

public interface MediatedRewardedAdapterListener {
    void onRewardedAdLoaded();

    void onRewardedAdFailedToLoad(MediatedAdRequestError error);

    void onRewardedAdShown();

    void onRewardedAdClicked();

    void onRewardedAdLeftApplication();

    void onRewardedAdDismissed();

    void onRewarded();
}
