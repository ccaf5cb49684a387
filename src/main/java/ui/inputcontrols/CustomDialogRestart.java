/*
 * Restarts one of two menu-button composables from JavaComposeForms with the same thirteen saved
 * arguments. Kind 0 calls menuButton and reads header and body as Function3 values; any other kind
 * calls CustomMenuButton and reads them as CustomMenuButtonIcon. The constructor stores everything
 * as given, and invoke adds bit 0x1 to changedFlags before passing the Composer in.
 */
package ui.inputcontrols;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CustomDialogRestart implements Function2 {

    public final int kind;
    public final Modifier modifier;
    public final String title;
    public final boolean dismissible;
    /**
     * Typed Object because its runtime type depends on kind; the cast in invoke fails if the
     * stored value does not match.
     */
    public final Object header;
    public final Object body;
    public final Function0 action;
    /**
     * The four Dp values are forwarded in constructor order, right after action, in both branches.
     */
    public final Dp paddingStart;
    public final Dp paddingTop;
    public final Dp paddingEnd;
    public final Dp paddingBottom;
    public final int changedFlags;
    public final int flags;

    public CustomDialogRestart(Modifier modifier, String str, boolean z, Object obj, Object obj2, Function0 clickAction, Dp dp, Dp dp2, Dp dp3, Dp dp4, int changedFlags, int flags, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.title = str;
        this.dismissible = z;
        this.header = obj;
        this.body = obj2;
        this.action = clickAction;
        this.paddingStart = dp;
        this.paddingTop = dp2;
        this.paddingEnd = dp3;
        this.paddingBottom = dp4;
        this.changedFlags = changedFlags;
        // Reaches the callee unchanged as its last argument.
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int i;
        switch (kind) {
            case 0: {
                i = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1);
                JavaComposeForms.menuButton(modifier, title, dismissible, (kotlin.jvm.functions.Function3) header,
                        (kotlin.jvm.functions.Function3) body, action,
                        paddingStart, paddingTop, paddingEnd, paddingBottom,
                        (Composer) first, i, flags);
                return Unit.INSTANCE;
            }
            // Every kind other than 0 lands here.
            default: {
                int composites = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1);
                JavaComposeForms.CustomMenuButton(modifier, title, dismissible, (CustomMenuButtonIcon) header,
                        (CustomMenuButtonIcon) body, action,
                        paddingStart, paddingTop, paddingEnd, paddingBottom,
                        (Composer) first, composites, flags);
                return Unit.INSTANCE;
            }
        }
    }

}
