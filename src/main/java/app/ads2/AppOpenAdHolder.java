package app.ads2;

import android.content.Context;
import analytics.AdjustState;
import tracking.ActivityTracker;
import com.google.android.gms.ads.appopen.AppOpenAd;
import app.logging.AdLogger;
import app.logging.LogCategory;
import app.logging.LogSource;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.ResponseInfo;
import java.util.Collections;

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

    /**
     * Reports the revenue of a paid event of this ad to Adjust. Google gives the value in micros,
     * so 1250 micros of "USD" is sent as 0.00125 USD; a value at or below zero is not sent.
     */
    public final void handlePaidEvent(final AppOpenAd ad, final AdValue value) {
		final double revenue = value.getValueMicros() / 1_000_000.0;
		if (revenue <= 0) {
			return;
		}
		final ResponseInfo responseInfo = ad.getResponseInfo();
		final String adapter = responseInfo != null ? responseInfo.getMediationAdapterClassName() : null;
		final String networkName = adapter != null ? adapter : "";
		AdjustState.trackAdRevenue("admob_sdk", networkName, Collections.singletonMap(revenue, value.getCurrencyCode()));
		AdLogger.debug(LogCategory.OPEN_APP, LogSource.Google, "\uD83D\uDCB0 Revenue: " + revenue + " " + value.getCurrencyCode() + " from " + networkName);
	}
}
