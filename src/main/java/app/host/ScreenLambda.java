/*
 * A restart lambda chosen by kind. Kind 0 hands the call to AppContentRestart, kind 1 draws
 * AdvertStatisticsTable, and any other kind draws DebugActionButtons. The stored changed flags are
 * reused on each call.
 */
package app.host;

import advert.stats.AdvertStatisticsTableKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import debug.panel.components.DebugActionButtonsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenLambda implements Function2 {
    public final int changedFlags;
    public final int kind;

    public ScreenLambda(int changedFlags, int kind) {
        this.kind = kind;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int kind = this.kind;
        ((Integer) changed).intValue();
        switch (kind) {
            case 0:
                // The stored flags go to AppContentRestart as they are; the composer and changed
                // arguments are passed through unchanged.
                return new AppContentRestart(this.changedFlags).invoke(composer, changed);
            case 1:
                // Sets bit 0 of the stored flags before updateChangedFlags, as the default branch
                // also does.
                AdvertStatisticsTableKt.AdvertStatisticsTable((Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                DebugActionButtonsKt.DebugActionButtons((Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
