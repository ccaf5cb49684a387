package ads.controller

import android.content.Context
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

/**
 * Holds the app's UMP consent information, which the Google ad setup asks whether ads may be
 * requested and updates before initializing.
 */
class AppLifecycleObserver(
    context: Context,
) {
    val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)
}
