// Stand-in for Google Mobile Ads' mediation InitializationCompleteCallback: an adapter tells it
// whether its network started.
package com.google.android.gms.ads.mediation;

public interface InitializationCompleteCallback {
    void onInitializationSucceeded();

    void onInitializationFailed(String error);
}
