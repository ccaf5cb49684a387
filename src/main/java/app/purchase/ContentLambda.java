/*
 * Composable restart callback that keeps every argument of a subscription screen call together
 * with its changed flags. When Compose invokes it with a Composer, it calls
 * SubscriptionScreenContainer or SubscriptionScreen with the stored list, build type and four
 * callbacks. The second invoke argument is ignored.
 */
package app.purchase;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brivofen.globalconfig.build.FlavorBuildType;

import kotlinx.collections.immutable.ImmutableList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class ContentLambda implements Function2 {
    public final int variant;
    public final ImmutableList config;
    public final FlavorBuildType buildType;
    public final Function0 onAction;
    public final Function2 onSelect;
    public final Function0 onConfirm;
    public final Function0 onCancel;
    /**
     * Holds the changed-bit mask from the original call; invoke sets its lowest bit and passes it
     * through updateChangedFlags before each call.
     */
    public final int changedFlags;

    public ContentLambda(ImmutableList config,
                  FlavorBuildType buildType, Function0 onAction,
                  Function2 onSelect,
                  Function0 onConfirm,
                  Function0 onCancel,
                  int changedFlags,
                  int variant) {
        this.variant = variant;
        this.config = config;
        this.buildType = buildType;
        this.onAction = onAction;
        this.onSelect = onSelect;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The first argument must be a Composer, or the cast throws ClassCastException.
        Composer $composer = (Composer) p1;
        // the variant selects which of the two screen composables is recomposed
        switch (variant) {
            case 0:
                SubscriptionScreenKt.SubscriptionScreenContainer(config, buildType, onAction, onSelect,
                        onConfirm, onCancel, $composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            // Every variant except 0, including negative values, renders SubscriptionScreen.
            default:
                SubscriptionScreenKt.SubscriptionScreen(config, buildType, onAction, onSelect,
                        onConfirm, onCancel, $composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
