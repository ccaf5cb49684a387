// Stand-in for Google Mobile Ads' MediationAppOpenAdCallback: where an adapter reports the events of a
// loaded app-open ad (the type the adapter's load callback is typed with).
package com.google.android.gms.ads.mediation;

public interface MediationAppOpenAdCallback {
}
