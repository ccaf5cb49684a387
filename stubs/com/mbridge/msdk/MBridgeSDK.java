// Stand-in for the Mintegral (MBridge) SDK object, which is not in the build: it takes the consent
// and do-not-track flags ConsentManager passes. There is no Mintegral SDK to hand them to, so they
// are dropped.
package com.mbridge.msdk;

import android.content.Context;

public final class MBridgeSDK {
    public void setConsentStatus(Context context, int status) {
    }

    public void setDoNotTrackStatus(Context context, boolean doNotTrack) {
    }
}
