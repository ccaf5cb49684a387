package app.ads2;

import android.content.Context;
import analytics.AdjustState;
import tracking.ActivityTracker;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Holds dependencies for interstitial ads. interstitialAd stays null until an ad is stored.
 */
public final class InterstitialAdHolder {
    public InterstitialAd interstitialAd;
    public final Context context;
    public final ActivityTracker settings;
    public final AdjustState adConfig;

    public InterstitialAdHolder(final ActivityTracker settings, final Context context, final AdjustState adConfig) {
		this.settings = settings;
		this.context = context;
		this.adConfig = adConfig;
	}
}
