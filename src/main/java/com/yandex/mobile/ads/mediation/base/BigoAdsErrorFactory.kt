package com.yandex.mobile.ads.mediation.base

import com.monetization.ads.mediation.base.MediatedAdRequestError
import sg.bigo.ads.api.AdError

/**
 * Turns Bigo SDK errors into the mediation errors the host understands.
 */
internal class BigoAdsErrorFactory {

    /**
     * Keeps the SDK's code and message; a missing message becomes "Unknown error".
     */
    fun createBigoError(error: AdError): MediatedAdRequestError {
        return MediatedAdRequestError(error.code, error.message ?: "Unknown error")
    }
}
