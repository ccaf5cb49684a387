// Stand-in for Yandex Mobile Ads' MediatedRewardedAdapterListener (com.monetization.ads): where a
// mediation rewarded adapter reports how its load ended.
package com.monetization.ads.mediation.rewarded;

import com.monetization.ads.mediation.base.MediatedAdRequestError;

public interface MediatedRewardedAdapterListener {
    void onRewardedAdLoaded();

    void onRewardedAdFailedToLoad(MediatedAdRequestError error);
}
