// Stand-in for Google Mobile Ads' MediationAdLoadCallback: an adapter reports a failed mediated load
// to it.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface MediationAdLoadCallback<AdT, CallbackT> {
    void onFailure(AdError error);
}
