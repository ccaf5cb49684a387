/*
 * Stores the arguments of one BannerView call so that the call can be made again later. invoke
 * takes a Composer and an Integer it ignores, sets the lowest bit of the stored changed word, and
 * passes every other stored value through unchanged. Each field is set once in the constructor and
 * only read after that.
 */
package app.compose.layout;

import kotlin.Unit;

import android.widget.FrameLayout;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import app.home.BannerStatus;
import app.ui.utils.ScreenSize;

/**
 * Acts as a two-argument function from (Composer, Integer) to Unit, which is the shape of a
 * Compose restart lambda.
 */
public final class FrameLayoutContent implements Function2
{

    /**
     * Selects the branch of the switch in invoke. Both branches make the same BannerView call, so
     * every value of caseIndex gives the same result.
     */
    public final int caseIndex;


    public final Modifier modifier;

    public final BannerStatus settings;

    public final int styleFlags;

    public final FrameLayout layout;

    public final int count;

    public final int mode;

    public final Function3 onAction;

    public final Function0 onClick;

    public final Function0 onDismiss;

    public final ScreenSize content;

    /**
     * Changed-flag word of the stored call. invoke sets its lowest bit before passing it on, so 0
     * becomes 1 and 6 becomes 7.
     */
    public final int changed;

    public final int changedFlags;

    /**
     * caseIndex is the last parameter even though it is the first field, so callers must pass
     * changed and then changedFlags before it.
     */
    public FrameLayoutContent(Modifier modifier, BannerStatus settings, int styleFlags, FrameLayout layout, int count, int mode, Function3 onAction, Function0 onClick, Function0 onDismiss, ScreenSize content, int changed, int changedFlags, int caseIndex)
    {
        this.caseIndex = caseIndex;
        this.modifier = modifier;
        this.settings = settings;
        this.styleFlags = styleFlags;
        this.layout = layout;
        this.count = count;
        this.mode = mode;
        this.onAction = onAction;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.content = content;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object p1, Object p2)
    {
        switch (caseIndex)
        {
            case 0:
            {
                // The casts throw ClassCastException if the arguments are not a Composer and an
                // Integer. The Integer's value is never read; getClass only makes a null argument
                // throw.
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                // OR-ing in bit 0 before updateChangedFlags marks the call as forced, so
                // BannerView runs instead of skipping.
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                int updatedChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags);
                Modifier modifier = this.modifier;
                BannerStatus settings = this.settings;
                int styleFlags = this.styleFlags;
                FrameLayout layout = this.layout;
                int count = this.count;
                int mode = this.mode;
                Function3 onAction = this.onAction;
                Function0 onClick = this.onClick;
                Function0 onDismiss = this.onDismiss;
                ScreenSize content = this.content;
                // The argument order must match BannerView's parameters: composer comes after
                // content and before the flag word (BannerView's ten parameters fit in one).
                BannerViewKt.BannerView(modifier, settings, styleFlags, layout, count, mode, onAction, onClick, onDismiss, content, composer, updatedChanged);
                // Unit.INSTANCE is the Object result that the Function2 contract requires.
                return Unit.INSTANCE;
            }

            // Handles every caseIndex other than 0 by repeating the case-0 call exactly.
            default:
            {
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                int updatedChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags);
                Modifier modifier = this.modifier;
                BannerStatus settings = this.settings;
                int styleFlags = this.styleFlags;
                FrameLayout layout = this.layout;
                int count = this.count;
                int mode = this.mode;
                Function3 onAction = this.onAction;
                Function0 onClick = this.onClick;
                Function0 onDismiss = this.onDismiss;
                ScreenSize content = this.content;
                BannerViewKt.BannerView(modifier, settings, styleFlags, layout, count, mode, onAction, onClick, onDismiss, content, composer, updatedChanged);
                return Unit.INSTANCE;
            }
        }
    }

}
