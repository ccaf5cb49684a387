// Stand-in for Google Mobile Ads' MediationAdLoadCallback: an adapter reports a mediated load to it,
// the loaded ad (getting back the callback for that ad's events) or the failure.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface MediationAdLoadCallback<AdT, CallbackT> {
    CallbackT onSuccess(AdT ad);

    void onFailure(AdError error);
}
