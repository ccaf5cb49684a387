/*
 * Restart block for the SnackError composable. It stores one call's arguments, including the click
 * handler and the tint, and when Compose re-runs the scope it invokes SnackError again with those
 * values and the Composer it is handed.
 */
package app.ui.animation;

import core.Unit;

import functions.ClickAction;
import functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class ModifierContentLambda implements Function2 {
    public final Modifier.Companion modifier;

    public final SnackMessageSource state;

    public final SnackPosition content;

    public final long tint;

    public final ClickAction provider;

    public final SnackErrorType callback;

    public final int changedFlags;

    public ModifierContentLambda(Modifier.Companion modifier, SnackMessageSource snackMessageSource, SnackPosition snackPosition, long tint, ClickAction clickAction, SnackErrorType snackErrorType, int changedFlags) {
        this.modifier = modifier;
        this.state = snackMessageSource;
        this.content = snackPosition;
        this.tint = tint;
        this.provider = clickAction;
        this.callback = snackErrorType;
        this.changedFlags = changedFlags;
    }

    @Override // functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        Modifier.Companion modifier = (Modifier.Companion) this.modifier;
        // Forced re-run: OR 1 sets the low changed bit so the call is not skipped, and
        // updateChangedFlags adjusts the mask before use. The changed number passed to invoke is
        // discarded, so only the stored mask matters, and invoke always returns Unit.
        SnackContentKt.SnackError(modifier, (SnackMessageSource) this.state, (SnackPosition) this.content, this.tint, (ClickAction) this.provider, (SnackErrorType) this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }

}
