/*
 * Composable callback that, when invoked with a Composer, draws one of three rows from the stored
 * label, enabled flag and action handler. variant picks the target: 0 calls
 * handleRuntimePermission, 1 renders DebugCheckboxRow, and any other value calls
 * DebugVersionNameSection. Each path sets bit 0 of flags before passing it through
 * updateChangedFlags.
 */
package app.permissions;


import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.provider.DebugVersionNameSectionKt;

import debug.panel.components.DebugCheckboxRow;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PreferenceItemLambda implements Function2 {

    public final String label;
    public final boolean enabled;

    public final Function1 onAction;

    /**
     * Changed-flag bits from the caller; bit 0 is set before every use.
     */
    public final int flags;


    public final int variant;
    /**
     * This constructor fixes variant to 1, so objects built with it render the checkbox row.
     */
    public PreferenceItemLambda(boolean enabled, String label, Function1 event, int bitMask) {
        variant =1;
        this.enabled = enabled;
        this.label = label;
        onAction = event;
        flags = bitMask;
    }

    public PreferenceItemLambda(String label, boolean enabled, Function1 event, int bitMask, int variant) {

        this.variant = variant;
        this.label = label;
        this.enabled = enabled;
        onAction = event;
        flags = bitMask;

    }


    @Override
    public final Object invoke(Object composerArg, Object changedArg) {

        // The default label comes before case 1 in the source, but Java matches by value, so
        // variant 1 still reaches case 1.
        switch (variant) {


            case 0: {
                Composer composer2 = (Composer)composerArg;
                ((Integer)changedArg).intValue();

                byte bitMask = 1;
                // For example, flags 6 becomes 7 before updateChangedFlags.
                int changedBit = RecomposeScopeImplKt.updateChangedFlags(flags | bitMask);
                String label = this.label;
                boolean enabled = this.enabled;
                // handleRuntimePermission takes label and enabled first and the flags last, the
                // reverse of the other two targets.
                RuntimePermissionHandlerKt.handleRuntimePermission(label, enabled, onAction, composer2, changedBit);
                return Unit.INSTANCE;
            }
            default: {
                byte x = 1;
                Composer composer = (Composer) composerArg;

                ((Integer) changedArg).intValue();

                int scopeFlagsUpdate = flags | x;
                int value = RecomposeScopeImplKt.updateChangedFlags(scopeFlagsUpdate);
                DebugVersionNameSectionKt.DebugVersionNameSection(value, onAction, (Composer) composer, label, enabled);
                return Unit.INSTANCE;
            }
            case 1: {
                byte x = 1;
                ((Integer) changedArg).intValue();
                int scopeFlags = flags | x;
                int value = RecomposeScopeImplKt.updateChangedFlags(scopeFlags);
                DebugCheckboxRow.render(value, onAction, (Composer) composerArg, label, enabled);
                return Unit.INSTANCE;

            }
        }
    }



}
