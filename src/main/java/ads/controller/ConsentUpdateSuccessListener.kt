package ads.controller

import android.app.Activity
import app.logging.AdLogger
import app.logging.LogCategory
import app.logging.LogSource
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

/**
 * After a successful consent-info update, marks through [onFormShown] that the consent form is
 * needed when ads still may not be requested, then loads and shows the form if required and hands
 * its outcome to [onConsentDone], which goes on with ad initialization.
 */
class ConsentUpdateSuccessListener(
    private val consentHolder: AppLifecycleObserver,
    private val onConsentDone: (FormError?) -> Unit,
    private val activity: Activity,
    private val onFormShown: () -> Unit,
) : ConsentInformation.OnConsentInfoUpdateSuccessListener {

    override fun onConsentInfoUpdateSuccess() {
        AdLogger.log(LogCategory.INIT, LogSource.Google, "🟢 Consent info updated")
        if (!consentHolder.consentInformation.canRequestAds()) {
            onFormShown()
        }
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { error -> onConsentDone(error) }
    }
}
