/*
 * Runs after the consent-information step calls back, whether or not it passed a FormError, and
 * chains into Mobile Ads initialization. It copies canRequestAds() into ConsentManager through
 * both setters. It then starts the SDK with a ConsentInitListener, which resumes the continuation,
 * so this callback never resumes it itself.
 */
package app.ads2

import android.os.SystemClock
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.FormError
import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.CancellableContinuation

class MobileAdsInitCallback(
    private val startTime: Long,
    private val host:ConsentManager,
    private val consentStartTime: Long,
    private val consentInfo: BooleanRef,
    private val continuation: CancellableContinuation<Boolean>
) : (FormError?) -> Unit {
    override fun invoke(callback: FormError?) {
        // This duration is handed on as the consent time, while consentStartTime becomes the base
        // of the logged total.
        val tookTime = SystemClock.elapsedRealtime() - startTime
        val consentInformation = host.repository.consentInformation
        ConsentManager.setConsentStatus2(host, consentInformation.canRequestAds())
        ConsentManager.setConsent(
            host,
            consentInformation.canRequestAds(),
            consentInformation.canRequestAds()
        )
        val mobileAdsStartTime = SystemClock.elapsedRealtime()
        MobileAds.initialize(
            host.context,
            ConsentInitListener(
                host,
                consentStartTime,
                mobileAdsStartTime,
                consentInfo,
                tookTime,
                continuation
            )
        )
    }

}
