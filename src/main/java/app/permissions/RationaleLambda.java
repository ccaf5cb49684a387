package app.permissions;

import Mc.A_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Composable wrapper for the VPN permission handler. Both switch branches make the same call, so
 * variant does not change the output.
 */
public final class RationaleLambda implements ad.e {

    public final boolean showRationale;

    public final boolean showDetails;


    public final ad.c onResult;

    public final int flags;

    public final int variant;
    public RationaleLambda(boolean rationale, boolean details, ad.c eventHandler, int changedFlags, int variant) {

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
                boolean rationale = showRationale;
                boolean details = showDetails;
                ad.c handler = onResult;
                // Bit 0 is added before updateChangedFlags, so flags 2 become 3.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                VpnPermissionHandler.handleVpnPermission(rationale, details, handler, composer, changed);
                return A_2.a;
            }
            default: {
                Composer composer = (Composer)composerArg;
                ((Integer)changedArg).intValue();
                boolean rationale = showRationale;
                boolean details = showDetails;
                ad.c handler = onResult;
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                VpnPermissionHandler.handleVpnPermission(rationale, details, handler, (Composer)composer, changed);
                return A_2.a;
            }
        }
    }

}
