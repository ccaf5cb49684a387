package com.yandex.mobile.ads.mediation.digitalturbine

/**
 * Passes the host's privacy flags (user consent, child-directed) on to the network SDK.
 */
internal interface ButtonGroup {
    fun applyConsent(hasUserConsent: Boolean?, isDesigned4Kids: Boolean?)
}
