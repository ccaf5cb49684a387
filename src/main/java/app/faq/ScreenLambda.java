/*
 * Captures all the arguments of a FaqScreenKt composable, so the call can be made again later with
 * only a Composer supplied. kind picks the target: 0 calls FaqScreenContainer, and any other value
 * calls FaqScreenContent. Both targets get the same sixteen stored arguments in the same order.
 * The changed and defaults ints are the flag words from the original call and are passed back on
 * each rerun.
 */
package app.faq;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import collections.view.IndexedList;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Function2 whose first argument must be a Composer; the second argument is never read.
 */
public final class ScreenLambda implements Function2 {
    public final int kind;
    public final IndexedList primaryText;
    public final IndexedList secondaryText;
    public final String protocols;
    public final boolean versionChecking;
    public final String sessions;
    public final boolean autoExpand;
    public final String dataUrl;
    public final Function0 loadVpn;
    public final Function1 initialSession;
    public final Function0 stopPropagation;
    public final Function1 onDismiss;
    public final Function1 imePadding;
    public final Function1 capitalization;
    public final Function1 onPreviewKeyEvent;
    public final Function0 onSendClick;
    public final Function1 drawBehindDisplayCutout;
    /**
     * Change flag word from the original call; bit 0 is forced on for each rerun.
     */
    public final int changed;
    /**
     * Default-argument mask, handed back to the composable untouched.
     */
    public final int defaults;

    /**
     * kind comes last in the parameter list but only selects the callee; all other arguments are
     * stored exactly as given.
     */
    public ScreenLambda(IndexedList primaryText, IndexedList secondaryText, String protocols,
                        boolean versionChecking, String sessions, boolean autoExpand,
                        String dataUrl, Function0 loadVpn, Function1 initialSession,
                        Function0 stopPropagation, Function1 onDismiss, Function1 imePadding,
                        Function1 capitalization, Function1 onPreviewKeyEvent, Function0 onSendClick,
                        Function1 drawBehindDisplayCutout, int changed, int defaults, int kind) {
        this.kind = kind;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.protocols = protocols;
        this.versionChecking = versionChecking;
        this.sessions = sessions;
        this.autoExpand = autoExpand;
        this.dataUrl = dataUrl;
        this.loadVpn = loadVpn;
        this.initialSession = initialSession;
        this.stopPropagation = stopPropagation;
        this.onDismiss = onDismiss;
        this.imePadding = imePadding;
        this.capitalization = capitalization;
        this.onPreviewKeyEvent = onPreviewKeyEvent;
        this.onSendClick = onSendClick;
        this.drawBehindDisplayCutout = drawBehindDisplayCutout;
        this.changed = changed;
        this.defaults = defaults;
    }


    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Any kind other than 0 falls to FaqScreenContent, so an unexpected value does not throw.
        switch (this.kind) {
            case 0: {
                // The low bit is set in changed so the rerun is forced even when arguments look
                // unchanged. Only changed passes through updateChangedFlags; defaults go unchanged.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                int defaultFlags = this.defaults;
                // The order must match FaqScreenContainer's parameters exactly, with the Composer
                // and both flag ints appended last.
                FaqScreenKt.FaqScreenContainer(this.primaryText, this.secondaryText, this.protocols, this.versionChecking, this.sessions, this.autoExpand, this.dataUrl, this.loadVpn, this.initialSession, this.stopPropagation, this.onDismiss, this.imePadding, this.capitalization, this.onPreviewKeyEvent, this.onSendClick, this.drawBehindDisplayCutout, composer, changedFlags, defaultFlags);
                return Unit.INSTANCE;
            }
            default: {
                // Same flag handling as case 0; only the called composable differs.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                int defaultFlags = this.defaults;
                FaqScreenKt.FaqScreenContent(this.primaryText, this.secondaryText, this.protocols, this.versionChecking, this.sessions, this.autoExpand, this.dataUrl, this.loadVpn, this.initialSession, this.stopPropagation, this.onDismiss, this.imePadding, this.capitalization, this.onPreviewKeyEvent, this.onSendClick, this.drawBehindDisplayCutout, composer, changedFlags, defaultFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
