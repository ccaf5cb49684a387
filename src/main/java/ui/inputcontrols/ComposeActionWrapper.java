/*
 * Restarts one of five composables that each take a boolean, up to three other values and a
 * Composer, choosing by kind: ListBoxSheet, showCheckUpdateSnackBar, Protocols, resultSection or
 * EnvironmentTab. Each constructor sets kind, or takes it for kinds 0 and 3, and spreads its
 * arguments over the untyped fields first, second and third, whose meaning differs per kind.
 * invoke casts the fields back in the order that kind's callee expects, so a constructor and its
 * branch must agree on which field holds what. Every branch adds bit 1 to changedFlags through
 * updateChangedFlags and returns Unit.
 */
package ui.inputcontrols;

import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.collections.immutable.ImmutableList;
import app.ui.screens.CheckUpdateSnackBar;
import app.home.components.ProtocolsKt;
import result.ResultHelper;
import debug.panel.components.DebugEnvironmentSelector;

public final class ComposeActionWrapper implements Function2 {

    public final int kind;
    /**
     * first, second and third are untyped because each kind stores a different type in them; the
     * constructors fix the layout per kind.
     */
    public final Object first;
    public final Object second;
    public final boolean flag;
    public final Object third;
    public final int changedFlags;

    /**
     * Used for kinds 0 and 3: first holds the ImmutableList or the String, third holds the click
     * action, and second holds the other callback.
     */
    public ComposeActionWrapper(boolean z, Object obj, Function0 clickAction, Function scopeUpdateCallback, int changedFlags, int kind) {
        // kind comes from the caller only in this constructor and must be 0 or 3; kind 0 reads
        // second as a Function1 and kind 3 reads it as a Function0, which is why that parameter is
        // typed as kotlin.Function.
        this.kind = kind;
        this.flag = z;
        this.first = obj;
        this.third = clickAction;
        this.second = scopeUpdateCallback;
        this.changedFlags = changedFlags;
    }

    /**
     * Fixes kind 1: first holds the Modifier, third the first action and second the second action,
     * matching the order in which showCheckUpdateSnackBar receives them.
     */
    public ComposeActionWrapper(Modifier modifier, boolean z, Function0 clickAction, Function0 clickAction2, int changedFlags) {
        this.kind = 1;
        this.first = modifier;
        this.flag = z;
        this.third = clickAction;
        this.second = clickAction2;
        this.changedFlags = changedFlags;
    }

    /**
     * Kind 2 stores the Modifier in third, the ImmutableList in first and the handler in second.
     */
    public ComposeActionWrapper(Modifier modifier, ImmutableList indexedList, Function1 eventHandler, boolean z, int changedFlags) {
        this.kind = 2;
        this.third = modifier;
        this.first = indexedList;
        this.second = eventHandler;
        this.flag = z;
        this.changedFlags = changedFlags;
    }

    /**
     * Fixes kind 4, which invoke reaches through its default branch; here second holds the String
     * and third the click action, the reverse of the kind-3 layout.
     */
    public ComposeActionWrapper(RowScopeInstance rowScopeInstance, String str, boolean z, Function0 clickAction, int changedFlags) {
        this.kind = 4;
        this.first = rowScopeInstance;
        this.second = str;
        this.flag = z;
        this.third = clickAction;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int kind = this.kind;
        Composer composer = (Composer) first;
        int composites;
        // Any kind outside 0 to 3 falls to the default branch and is read with the kind-4 layout.
        switch (kind) {
            case 0:
                composites = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                CustomListBoxKt.ListBoxSheet(flag, (ImmutableList) this.first, (Function0) this.third, (Function1) this.second, composer, composites);
                break;
            case 1:
                composites = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                CheckUpdateSnackBar.showCheckUpdateSnackBar((Modifier) this.first,
                        this.flag,
                        (Function0) this.third,
                        (Function0) this.second,
                        composer,
                        composites);
                break;
            case 2:
                composites = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ProtocolsKt.Protocols((Modifier) this.third,
                        (ImmutableList) this.first,
                        (Function1) this.second,
                        this.flag,
                        composer,
                        composites);
                break;
            case 3:
                composites = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ResultHelper.resultSection(this.flag, (String) this.first, (Function0) this.third, (Function0) this.second, composer, composites);
                break;
            default:
                composites = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                DebugEnvironmentSelector.EnvironmentTab((RowScopeInstance) this.first,
                        (String) this.second,
                        this.flag,
                        (Function0) this.third,
                        composer,
                        composites);
                break;
        }
        return Unit.INSTANCE;
    }

}
