// Stand-in for Google Mobile Ads' AdListener: the events of a banner view that the app listens to.
package com.google.android.gms.ads;

public abstract class AdListener {
    public abstract void onAdLoaded();

    public abstract void onAdFailedToLoad(LoadAdError error);

    public abstract void onAdImpression();
}
