// Stand-in for Yandex Mobile Ads' MediatedBannerAdapter (com.monetization.ads): a mediation banner
// adapter and the listener it reports its banner's events to.
package com.monetization.ads.mediation.banner;

import android.view.View;
import com.monetization.ads.mediation.base.MediatedAdRequestError;

public abstract class MediatedBannerAdapter {
    public interface MediatedBannerAdapterListener {
        void onAdLoaded(View view);

        void onAdFailedToLoad(MediatedAdRequestError error);

        void onAdImpression();

        void onAdClicked();

        void onAdLeftApplication();
    }
}
