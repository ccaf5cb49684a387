package app.splash;

import android.text.format.DateUtils;

import app.preferences.PreferenceStorage;

public final class AdsDayResetCoroutine extends Sc.j_2 implements ad.e {
    public final boolean $show;
    public Object L$0;
    public final SplashViewModel this$0;

    public AdsDayResetCoroutine(SplashViewModel splashViewModel, Qc.c continuation, boolean z) {
        super(2, continuation);
        this.this$0 = splashViewModel;
        this.$show = z;
    }

    @Override
    public final Qc.c create(Object obj, Qc.c continuation) {
        AdsDayResetCoroutine adsDayResetCoroutine = new AdsDayResetCoroutine(this.this$0, continuation, this.$show);
        // The receiver scope is kept in L$0 so that invokeSuspend can launch on it.
        adsDayResetCoroutine.L$0 = obj;
        return adsDayResetCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AdsDayResetCoroutine coroutine = (AdsDayResetCoroutine) create((pd.C_2) obj, (Qc.c) obj2);
        Mc.A_2 unit = Mc.A_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        cd.a_2.X(obj);
        // AdManager is launched on that scope and not awaited. The counter check below runs
        // without waiting for it.
        pd.G_2.C((pd.C_2) this.L$0, null, null, new AdManager(this.this$0, null, this.$show), 3);
        PreferenceStorage prefs = this.this$0.adsConsentManager.adsInteractor.advertisementRepository.prefs;
        // Reset the shown-ads counter once a new day has started.
        if (!DateUtils.isToday(prefs.sharedPreferences.getLong("AdvertisementRepositoryImpl.KEY_SHOWN_ADS_DATE", 0L))) {
            // A missing date reads as 0L, which is never today, so the first run also resets the
            // count.
            prefs.setInt(0, "AdvertisementRepositoryImpl.KEY_SHOWN_ADS_COUNT");
            // Stamping the current time makes later checks on the same local day skip the reset.
            prefs.setLong(System.currentTimeMillis(), "AdvertisementRepositoryImpl.KEY_SHOWN_ADS_DATE");
        }
        return Mc.A_2.a;
    }
}
