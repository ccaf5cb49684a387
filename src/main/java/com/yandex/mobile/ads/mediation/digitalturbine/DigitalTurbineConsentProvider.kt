package com.yandex.mobile.ads.mediation.digitalturbine

/**
 * Reads the privacy flags from the mediation extras and hands them to the consent handler
 * before a load.
 */
internal class DigitalTurbineConsentProvider {

    fun provideConsent(params: MediationParams, handler: ButtonGroup) {
        handler.applyConsent(params.userConsent, params.ageRestricted)
    }
}
