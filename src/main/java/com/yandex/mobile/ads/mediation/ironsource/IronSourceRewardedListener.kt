/*
 * Passes load results for one ad unit on to a rewarded adapter listener and ignores callbacks for
 * other ad units.
 */
package com.yandex.mobile.ads.mediation.ironsource

import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener

internal class IronSourceRewardedListener(
    private val adUnitId: String,
    private val listener: MediatedRewardedAdapterListener
) : IronSourceLoadCallback {

    /**
     * Callbacks can come for any ad unit, so this exact string comparison keeps another unit's
     * failure or load from reaching this listener.
     */
    override fun onLoadFailed(adUnitId: String, error: MediatedAdRequestError) {
        if (this.adUnitId == adUnitId) {
            listener.onRewardedAdFailedToLoad(error)
        }
    }

    override fun onLoaded(adUnitId: String) {
        if (this.adUnitId == adUnitId) {
            listener.onRewardedAdLoaded()
        }
    }
}
