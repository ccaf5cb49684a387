/*
 * Restart block for the SnackContent composable. It stores every argument of one call, and when
 * Compose runs it again with a Composer it replays SnackContent with those same values. The
 * changed number Compose passes to invoke is read and dropped, so only the two stored masks decide
 * what may be skipped. Its result is always Unit.
 */
package app.ui.animation;

import core.Unit;

import functions.ClickAction;
import functions.Function2;

import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class AnimatedContentLambda implements Function2 {
    public final Modifier.Companion modifier;

    public final SnackMessageSource state;

    public final long duration;

    public final SnackPosition content;

    public final long color;

    public final float elevation;

    public final float radius;

    public final EnterTransition enterTransition;

    public final ExitTransition exitTransition;

    public final ClickAction provider;

    public final SnackErrorType callback;

    /**
     * Compose changed-parameter bitmask for the first group of SnackContent arguments;
     * extraChangedFlags holds the bits for the arguments that do not fit in it.
     */
    public final int changedFlags;

    public final int extraChangedFlags;

    public AnimatedContentLambda(Modifier.Companion companion, SnackMessageSource snackMessageSource, long duration, SnackPosition snackPosition, long color, float elevation, float radius, EnterTransition enterTransition, ExitTransition exitTransition, ClickAction clickAction, SnackErrorType snackErrorType, int changedFlags, int extraChangedFlags) {
        this.modifier = companion;
        this.state = snackMessageSource;
        this.duration = duration;
        this.content = snackPosition;
        this.color = color;
        this.elevation = elevation;
        this.radius = radius;
        this.enterTransition = enterTransition;
        this.exitTransition = exitTransition;
        this.provider = clickAction;
        this.callback = snackErrorType;
        this.changedFlags = changedFlags;
        this.extraChangedFlags = extraChangedFlags;
    }

    @Override // functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // The Composer is the only input taken from the call; every other value comes from the
        // stored fields.
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        Modifier.Companion modifier = (Modifier.Companion) this.modifier;
        // Only changedFlags gets OR 1, the low bit Compose uses to force the restarted call to run
        // rather than skip. Both masks pass through updateChangedFlags before they reach
        // SnackContent.
        SnackContentKt.SnackContent(modifier, (SnackMessageSource) this.state, this.duration, (SnackPosition) this.content, this.color, this.elevation, this.radius, this.enterTransition, this.exitTransition, (ClickAction) this.provider, (SnackErrorType) this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), RecomposeScopeImplKt.updateChangedFlags(this.extraChangedFlags));
        return Unit.INSTANCE;
    }

}
