// Stand-in for Google Mobile Ads' MediationInterstitialAdCallback: where an adapter reports the events of a
// loaded interstitial ad (the type the adapter's load callback is typed with).
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialAdCallback {
}
