// Stand-in for Google Mobile Ads' MediationRewardedAd: a rewarded ad that a mediation adapter loaded
// (the type the adapter's load callback is typed with).
package com.google.android.gms.ads.mediation;

public interface MediationRewardedAd {
}
