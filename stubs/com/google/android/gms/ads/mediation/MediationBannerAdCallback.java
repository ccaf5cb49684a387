// Stand-in for Google Mobile Ads' MediationBannerAdCallback: where an adapter reports the events of a
// loaded banner ad (the type the adapter's load callback is typed with).
package com.google.android.gms.ads.mediation;

public interface MediationBannerAdCallback {
}
