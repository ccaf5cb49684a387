/*
 * Captures every argument of a menu screen composable so it can be called again later as a
 * two-argument function of a Composer and an Integer. classId, the last constructor argument,
 * picks the target: 0 calls MenuScreenContainer, and any other value calls MenuScreen. Both paths
 * pass the captured state, both booleans and all nine callbacks in the same order, adjust the two
 * flag words the same way, and return Unit.
 */
package app.session;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class ScreenContentComposable implements Function2 {
    public final /* synthetic */ int changedFlags;
    public final /* synthetic */ int changedFlags2;
    public final /* synthetic */ Function0 onBack;
    public final /* synthetic */ Function0 onCancel;
    public final /* synthetic */ Function0 onClose;
    public final /* synthetic */ Function0 onConfirm;
    public final /* synthetic */ Function1 onChange;
    public final /* synthetic */ Function0 onDismiss;
    public final /* synthetic */ Function0 onNext;
    public final /* synthetic */ Function0 onRetry;
    public final /* synthetic */ Function1 onSelect;
    public final /* synthetic */ int classId;
    public final /* synthetic */ boolean isEnabled;
    public final /* synthetic */ boolean isLoading;
    public final /* synthetic */ AccountUiEntity viewModelState;

    /**
     * Parameter order differs from field order: the trailing int i becomes classId, and the two
     * flag ints are stored as given.
     */
    public /* synthetic */ ScreenContentComposable(AccountUiEntity viewModelState, 
                                                  boolean isLoading, 
                                                  boolean isEnabled, 
                                                  Function0 onBack, 
                                                  Function0 onNext, 
                                                  Function1 onSelect, 
                                                  Function0 onRetry, 
                                                  Function0 onClose, 
                                                  Function1 onChange, 
                                                  Function0 onDismiss, 
                                                  Function0 onConfirm, 
                                                  Function0 onCancel, 
                                                  int changedFlags, 
                                                  int changedFlags2, 
                                                  int i) {
        this.classId = i;
        this.viewModelState = viewModelState;
        this.isLoading = isLoading;
        this.isEnabled = isEnabled;
        this.onBack = onBack;
        this.onNext = onNext;
        this.onSelect = onSelect;
        this.onRetry = onRetry;
        this.onClose = onClose;
        this.onChange = onChange;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object p1, Object i) {
        int classId = this.classId;
        Composer composer = (Composer) p1;
        switch (classId) {
            case 0:
                ((Integer) i).intValue();
                // Bit 0 is set in the first flag word before it passes through updateChangedFlags;
                // the second word goes through unchanged.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                int updatedFlags2 = RecomposeScopeImplKt.updateChangedFlags(changedFlags2);
                Function0 onConfirm = this.onConfirm;
                Function0 onCancel = this.onCancel;
                // Arguments follow the constructor's order, with the Composer and the two adjusted
                // flag words last.
                MenuScreenKt.MenuScreenContainer(viewModelState, isLoading, isEnabled, onBack, onNext, onSelect, onRetry, onClose, onChange, onDismiss, onConfirm, onCancel, composer, updatedFlags, updatedFlags2);
                return Unit.INSTANCE;
            default:
                ((Integer) i).intValue();
                // Same flag handling as case 0, so both targets receive identically prepared
                // flags.
                int defaultUpdatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                int defaultUpdatedFlags2 = RecomposeScopeImplKt.updateChangedFlags(changedFlags2);
                Function0 defaultOnConfirm = this.onConfirm;
                Function0 defaultOnCancel = this.onCancel;
                MenuScreenKt.MenuScreen(viewModelState, isLoading, isEnabled, onBack, onNext, onSelect, onRetry, onClose, onChange, onDismiss, defaultOnConfirm, defaultOnCancel, composer, defaultUpdatedFlags, defaultUpdatedFlags2);
                return Unit.INSTANCE;
        }
    }
}
