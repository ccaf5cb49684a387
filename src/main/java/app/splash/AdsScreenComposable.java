/*
 * Reruns one of two splash composables for Compose as a Function2 of a Composer and an Int, with
 * the same SplashState, tick callback and changed flags. kind selects the target: 0 reruns
 * SplashScreenContainer, and any other value reruns SplashScreen.
 */
package app.splash;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class AdsScreenComposable implements Function2 {

    public final int kind;

    public final SplashState $state;

    public final Function0 $tick;
    public final int $$changed;

    /**
     * The fourth argument is kind and the third is the flags, so (state, tick, flags, 0) targets
     * the container.
     */
    public AdsScreenComposable(SplashState adsPhase, Function0 tick, int i, int i2) {
        this.kind = i2;
        this.$state = adsPhase;
        this.$tick = tick;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object i) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) i).intValue();
                // The Int argument is unboxed but not used; the stored flags get bit 0 set to
                // force the rerun.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                SplashScreenKt.SplashScreenContainer(this.$state, this.$tick, composer, changed);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) i).intValue();
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                SplashScreenKt.SplashScreen(this.$state, this.$tick, composer2, changed2);
                return Unit.INSTANCE;
        }
    }
}
