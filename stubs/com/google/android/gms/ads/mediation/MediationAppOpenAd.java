// Stand-in for Google Mobile Ads' MediationAppOpenAd: a app-open ad that a mediation adapter loaded
// (the type the adapter's load callback is typed with), shown when the app asks.
package com.google.android.gms.ads.mediation;

import android.content.Context;

public interface MediationAppOpenAd {
    void showAd(Context context);
}
