package app.compose.util

import android.content.Context
import android.os.Bundle
import com.google.android.gms.ads.MobileAds
import com.inmobi.compliance.InMobiPrivacyCompliance
import mediation.RequestExtras

// Copies all extras except the US privacy string, which is applied through InMobi's compliance API instead
fun buildInMobiParameters(context: Context, partnerName: String, extras: Bundle?): RequestExtras {
    val map = HashMap<String, String?>()
    if (extras != null && extras.keySet() != null) {
        for (key in extras.keySet()) {
            // The match uses contains, so any key that includes this text is dropped, not
            // only an exact match.
            if (!key.contains("IABUSPrivacy_String")) {
                // Bundle.getString yields null for a value that is not a String, so such
                // extras are stored as null.
                map[key] = extras.getString(key)
            }
        }
    }
    // The privacy string is read from private preferences (mode 0), and it is passed on
    // only when present.
    val privacyString = context.getSharedPreferences(context.packageName + "_preferences", 0).getString("IABUSPrivacy_String", null)
    if (privacyString != null) {
        InMobiPrivacyCompliance.setUSPrivacyString(privacyString)
    }
    // Partner keys are written after the copied extras, so they replace any extra with the
    // same name.
    map["tp"] = partnerName
    map["tp-ver"] = MobileAds.getVersion().toString()
    // Only the exact value 1 sets "1". Every other setting, including unspecified, is sent
    // as "0".
    if (MobileAds.getRequestConfiguration().tagForChildDirectedTreatment == 1) {
        map["coppa"] = "1"
    } else {
        map["coppa"] = "0"
    }
    val result = RequestExtras()
    result.values = map
    return result
}
