package ads.controller

import app.logging.AdLogger
import app.logging.LogCategory
import app.logging.LogSource
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError

/**
 * A failed consent-info update is logged and then handed to [onConsentDone] like a finished
 * consent step, so ad initialization still goes on with the consent state as it stands.
 */
class ConsentUpdateFailureListener(
    private val onConsentDone: (FormError?) -> Unit,
) : ConsentInformation.OnConsentInfoUpdateFailureListener {

    override fun onConsentInfoUpdateFailure(error: FormError) {
        AdLogger.log(LogCategory.INIT, LogSource.Google, "⚠️ Consent info update failed: ${error.errorCode} ${error.message}")
        onConsentDone(error)
    }
}
