package app.ads2;

import com.google.android.gms.ads.admanager.AdManagerAdView;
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
}
