/*
 * Coroutine body for the splash screen that starts the ad manager and resets the daily ad counter.
 * It launches AdManager as a child of the captured scope. Then, if the stored ads date is not
 * today, it writes a count of 0 and the current time. create keeps the scope in L$0 for the
 * launch, and invoke runs the body to its end at once.
 */
package app.splash;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import android.text.format.DateUtils;

import app.preferences.PreferenceStorage;

public final class AdsDayResetCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean $show;
    public Object L$0;
    public final SplashViewModel this$0;

    public AdsDayResetCoroutine(SplashViewModel splashViewModel, Continuation continuation, boolean z) {
        super(2, continuation);
        this.this$0 = splashViewModel;
        this.$show = z;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        AdsDayResetCoroutine adsDayResetCoroutine = new AdsDayResetCoroutine(this.this$0, continuation, this.$show);
        adsDayResetCoroutine.L$0 = obj;
        return adsDayResetCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AdsDayResetCoroutine coroutine = (AdsDayResetCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Mask 3 keeps the default context and start mode. The launch returns at once, so the
        // reset below runs without waiting for AdManager.
        BuildersKt.launch$default((CoroutineScope) this.L$0, null, null, new AdManager(this.this$0, null, this.$show), 3, null);
        PreferenceStorage prefs = this.this$0.adsConsentManager.adsInteractor.advertisementRepository.prefs;
        // Reset the shown-ads counter once a new day has started.
        if (!DateUtils.isToday(prefs.sharedPreferences.getLong("AdvertisementRepositoryImpl.KEY_SHOWN_ADS_DATE", 0L))) {
            // An unset date reads as 0L, which is not today, so a first run also writes 0 here and
            // stamps the time.
            prefs.setInt(0, "AdvertisementRepositoryImpl.KEY_SHOWN_ADS_COUNT");
            prefs.setLong(System.currentTimeMillis(), "AdvertisementRepositoryImpl.KEY_SHOWN_ADS_DATE");
        }
        return Unit.INSTANCE;
    }
}
