/*
 * Composable callback that, when invoked with a Composer, calls handleVpnPermission with the
 * stored showRationale, showDetails and onResult values, plus flags with bit 0 set. The 0 case and
 * the default case make the same call with the same arguments, so variant does not change what
 * runs.
 */
package app.permissions;


import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RationaleLambda implements Function2 {

    public final boolean showRationale;

    public final boolean showDetails;


    public final Function1 onResult;

    /**
     * Changed-flag bits from the caller. For instance, flags 4 becomes 5 once bit 0 is OR-ed in,
     * and is then passed through updateChangedFlags.
     */
    public final int flags;

    public final int variant;
    public RationaleLambda(boolean rationale, boolean details, Function1 eventHandler, int changedFlags, int variant) {

        this.variant = variant;
        showRationale = rationale;
        showDetails = details;
        onResult = eventHandler;
        flags = changedFlags;


    }



    @Override
    public final Object invoke(Object composerArg, Object changedArg) {

        switch (variant) {


            case 0: {
                Composer composer = (Composer)composerArg;
                ((Integer)changedArg).intValue();
                // Only the stored values feed the call; the incoming changed value is unboxed but
                // not used.
                boolean rationale = showRationale;
                boolean details = showDetails;
                Function1 handler = onResult;
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                VpnPermissionHandlerKt.handleVpnPermission(rationale, details, handler, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer)composerArg;
                ((Integer)changedArg).intValue();
                boolean rationale = showRationale;
                boolean details = showDetails;
                Function1 handler = onResult;
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                VpnPermissionHandlerKt.handleVpnPermission(rationale, details, handler, (Composer)composer, changed);
                return Unit.INSTANCE;
            }
        }
    }

}
