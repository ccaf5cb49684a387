package app.ads2;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import app.logging.AdLogger;
import app.logging.LogCategory;
import app.logging.LogSource;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.ResponseInfo;
import java.util.Collections;
import valderia.AdStatus;
import analytics.AdjustState;
import kotlin.Pair;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Sterownik reklamy baner.
 */
public final class BannerAdController {
    public final AdjustState adConfig;
    public final MutableStateFlow stateFlow;
    public final StateFlow sharedState;
    public AdManagerAdView adView;
    public String adUnitId;
    public Pair loadJob;
    public Job initResult;
    public boolean isLoaded;
    public final CoroutineScope scope;

    public BannerAdController(final AdjustState adConfig) {
		this.adConfig = adConfig;
		// The state flow starts at AdStatus.Initial, and sharedState wraps this same flow.
		this.stateFlow = StateFlowKt.MutableStateFlow(AdStatus.Initial);
		this.sharedState = FlowKt.asStateFlow(this.stateFlow);
		// odczyt pola statycznego; wartość nie jest dalej używana
		final CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
		// adView, adUnitId, loadJob and initResult start null, and isLoaded starts false.
		this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().plus(SupervisorKt.SupervisorJob(null)));
	}

    /**
     * Reports the revenue of a paid event of this ad to Adjust. Google gives the value in micros,
     * so 1250 micros of "USD" is sent as 0.00125 USD; a value at or below zero is not sent.
     */
    public final void handlePaidEvent(final AdManagerAdView ad, final AdValue value) {
		final double revenue = value.getValueMicros() / 1_000_000.0;
		if (revenue <= 0) {
			return;
		}
		final ResponseInfo responseInfo = ad.getResponseInfo();
		final String adapter = responseInfo != null ? responseInfo.getMediationAdapterClassName() : null;
		final String networkName = adapter != null ? adapter : "";
		AdjustState.trackAdRevenue("admob_sdk", networkName, Collections.singletonMap(revenue, value.getCurrencyCode()));
		AdLogger.debug(LogCategory.BANNER, LogSource.Google, "\uD83D\uDCB0 Revenue: " + revenue + " " + value.getCurrencyCode() + " from " + networkName);
	}
}
