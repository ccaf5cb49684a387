/*
 * Relays Bigo banner callbacks to the mediated banner adapter listener. Bigo AdError values are
 * turned into MediatedAdRequestError through the error factory before a load failure is reported.
 * Load success and already-converted errors come in through the two non-override methods, which
 * callers invoke directly.
 */
package com.yandex.mobile.ads.mediation.banner

import android.view.View
import com.monetization.ads.mediation.banner.MediatedBannerAdapter
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.yandex.mobile.ads.mediation.base.BigoAdsErrorFactory
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdInteractionListener

internal class BigoAdsBannerListener(
    private val mediatedBannerAdapterListener: MediatedBannerAdapter.MediatedBannerAdapterListener,
    private val errorFactory: BigoAdsErrorFactory
) : AdInteractionListener {

    fun onAdLoaded(banner: View) {
        mediatedBannerAdapterListener.onAdLoaded(banner)
    }

    fun onAdError(error: MediatedAdRequestError) {
        mediatedBannerAdapterListener.onAdFailedToLoad(error)
    }

    override fun onAdImpression() {
        mediatedBannerAdapterListener.onAdImpression()
    }

    override fun onAdClicked() {
        // A click is reported twice, first as a click and then as leaving the application.
        mediatedBannerAdapterListener.onAdClicked()
        mediatedBannerAdapterListener.onAdLeftApplication()
    }

    override fun onAdOpened() {
        // Not used.
    }

    override fun onAdError(error: AdError) {
        onAdError(errorFactory.createBigoError(error))
    }

    override fun onAdClosed() {
        // Not used.
    }

}
