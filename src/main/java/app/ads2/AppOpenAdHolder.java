package app.ads2;

import android.content.Context;
import analytics.AdjustState;
import tracking.ActivityTracker;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Holds dependencies for app-open ads. appOpenAd starts null, loadTime 0 and isLoading false.
 */
public final class AppOpenAdHolder {
    public AppOpenAd appOpenAd;
    public final ActivityTracker settings;
    public long loadTime;
    public final Context context;
    public boolean isLoading;
    public final AdjustState adConfig;

    public AppOpenAdHolder(final ActivityTracker settings, final Context context, final AdjustState adConfig) {
		this.settings = settings;
		this.context = context;
		this.adConfig = adConfig;
	}
}
