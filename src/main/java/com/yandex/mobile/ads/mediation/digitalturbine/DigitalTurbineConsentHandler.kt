/*
 * Passes consent settings on to the InneractiveAdManager of the Fyber SDK.
 */
package com.yandex.mobile.ads.mediation.digitalturbine

import com.fyber.inneractive.sdk.external.InneractiveAdManager

internal class DigitalTurbineConsentHandler : ButtonGroup {

    /**
     * A null consent makes no GDPR call; the child-audience call is made only when isDesigned4Kids
     * is exactly true, and false or null makes no call.
     */
    override fun applyConsent(hasUserConsent: Boolean?, isDesigned4Kids: Boolean?) {
        hasUserConsent?.let {
            InneractiveAdManager.setGdprConsent(it)
        }
        if (isDesigned4Kids == true) {
            InneractiveAdManager.currentAudienceIsAChild()
        }
    }
}
