// Stand-in for Google Mobile Ads' rtb SignalCallbacks: an adapter hands it the bidding signal it
// collected.
package com.google.android.gms.ads.mediation.rtb;

public interface SignalCallbacks {
    void onSuccess(String signal);
}
