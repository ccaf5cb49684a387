// Stand-in for Google UMP's ConsentForm: only the listener told when the consent form step is over
// (with the error, or null when it went through).
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
