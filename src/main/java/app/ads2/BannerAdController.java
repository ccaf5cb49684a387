package app.ads2;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import valderia.Defaults;
import app.adjust.AdjustState;
import pd.C0_2;
import pd.G_2;
import pd.S_2;
import sd.g0_2;
import sd.r_2;
import sd.y0_2;

/**
 * Sterownik reklamy baner.
 */
public final class BannerAdController {
    public final AdjustState adConfig;
    public final y0_2 stateFlow;
    public final g0_2 sharedState;
    public AdManagerAdView adView;
    public String adUnitId;
    public Mc.k_2 loadJob;
    public C0_2 initResult;
    public boolean isLoaded;
    public final uc.a_2 scope;

    public BannerAdController(final AdjustState adConfig) {
		this.adConfig = adConfig;
		// The state flow starts at Defaults.INITIAL, and sharedState wraps this same flow.
		this.stateFlow = r_2.c(Defaults.INITIAL);
		this.sharedState = new g0_2(this.stateFlow);
		// odczyt pola statycznego; wartość nie jest dalej używana
		final wd.f defaultDispatcher = S_2.a;
		// adView, adUnitId, loadJob and initResult start null, and isLoaded starts false.
		this.scope = G_2.b(ud.n_2.a.plus(G_2.e()));
	}
}
