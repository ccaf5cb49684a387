// Stand-in for Google Mobile Ads' MediationInterstitialAd: a interstitial ad that a mediation adapter loaded
// (the type the adapter's load callback is typed with).
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialAd {
}
