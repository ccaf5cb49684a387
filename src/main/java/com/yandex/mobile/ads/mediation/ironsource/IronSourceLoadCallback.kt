package com.yandex.mobile.ads.mediation.ironsource

import com.monetization.ads.mediation.base.MediatedAdRequestError

/**
 * How a load for an IronSource ad unit ended; the SDK reports all units through one callback.
 */
internal interface IronSourceLoadCallback {
    fun onLoaded(adUnitId: String)

    fun onLoadFailed(adUnitId: String, error: MediatedAdRequestError)
}
