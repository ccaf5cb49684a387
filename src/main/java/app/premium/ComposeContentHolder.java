/*
 * Replays one of eight composables when Compose restarts a recompose scope: the benefit item,
 * custom toggle, about screen, config link sheet, password input, feedback screen, ads debug
 * section or category section, chosen by kind. Two generic constructors accept any kind and differ
 * only in where the boolean sits in their argument list, and two typed constructors fix kinds 6
 * and 7. invoke casts the four object fields to the types that branch needs, so a kind paired with
 * the wrong argument types fails with ClassCastException only when the scope restarts.
 */
package app.premium;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import ui.inputcontrols.ButtonShape;
import ui.inputcontrols.IconButtonSize;
import ui.inputcontrols.CustomToggleIcon;
import ui.inputcontrols.CustomToggleKt;
import app.about.AboutScreenKt;
import app.inputsheet.InputConfigLinkSheet;
import components.InputPasswordKt;
import app.feedback.RateScreenKt;
import app.feedback.CommentField;
import debug.panel.components.DebugAdsSection;
import app.servers.category.CategorySection;
import app.servers.ui.CategoryServers;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ComposeContentHolder implements Function2 {
    /**
     * Branch selector: 0 to 6 each have their own case, and any other value, including the 7 set
     * by the typed constructor, reaches the category section.
     */
    public final int kind;
    public final Object value1;
    public final Object value2;
    public final boolean enabled;
    public final Object callback1;
    public final Object callback2;
    /**
     * Saved $changed bits from the first composition, reused on every restart.
     */
    public final int changedFlags;

    @Override
    public final Object invoke(Object composer, Object changedParam) {
        int $dirty;
        switch (this.kind) {
            case 0:
                Composer $composer = (Composer) composer;
                ((Integer) changedParam).intValue();
                // The Integer passed by Compose is only unboxed, which checks its type; the flags
                // actually forwarded come from the saved field with bit 0 set.
                $dirty = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                PremiumBenefitItemKt.PremiumBenefitItem((String) this.value1, (String) this.value2, (String) this.callback1, (String) this.callback2, enabled, $composer, $dirty);
                return Unit.INSTANCE;
            case 1:
                Composer $composer2 = (Composer) composer;
                ((Integer) changedParam).getClass();
                $dirty = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // The toggle receives enabled as its second argument, ahead of the shape, size and
                // icon held in value2, callback1 and callback2.
                CustomToggleKt.CustomToggle((Modifier) this.value1, enabled, (ButtonShape) this.value2, (IconButtonSize) callback1, (CustomToggleIcon) callback2, $composer2, $dirty);
                return Unit.INSTANCE;
            case 2:
                Composer $composer3 = (Composer) composer;
                ((Integer) changedParam).getClass();
                $dirty = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                AboutScreenKt.AboutScreenContainer((String) this.value1, enabled, (Function0) this.value2, (Function0) this.callback1, (Function0) this.callback2, $composer3, $dirty);
                return Unit.INSTANCE;
            case 3:
                Composer $composer4 = (Composer) composer;
                ((Integer) changedParam).getClass();
                $dirty = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // value1 must be Modifier.Companion itself, not just any Modifier, because the
                // cast is to the companion type.
                InputConfigLinkSheet.renderSheet((Modifier.Companion) this.value1, enabled, (Function1)this.value2, (Function0)this.callback1, (Function0)this.callback2, $composer4, $dirty);
                return Unit.INSTANCE;
            case 4:
                Composer $composer5 = (Composer) composer;
                ((Integer) changedParam).getClass();
                $dirty = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // value2 must hold an Integer in this kind; callback1 is the one-argument function
                // and callback2 the no-argument one.
                InputPasswordKt.inputPassword((String) this.value1, (Integer) this.value2, (Function1)this.callback1, (Function0)this.callback2, enabled, $composer5, $dirty);
                return Unit.INSTANCE;
            case 5:
                Composer $composer6 = (Composer) composer;
                ((Integer) changedParam).intValue();
                $dirty = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // enabled goes fifth here, after the comment field and the three functions.
                RateScreenKt.feedbackScreen((CommentField) this.value1, (Function0) this.value2, (Function1)this.callback1, (Function0)this.callback2, enabled, $composer6, $dirty);
                return Unit.INSTANCE;
            case 6:
                Composer $composer7 = (Composer) composer;
                ((Integer) changedParam).intValue();
                $dirty = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // callback1 holds a third String in this kind, not a function; the only function,
                // a Function1, sits in callback2.
                DebugAdsSection.render((String) this.value1, (String) this.value2, (String)this.callback1, enabled, (Function1)this.callback2, $composer7, $dirty);
                return Unit.INSTANCE;
            default:
                Composer $composer8 = (Composer) composer;
                ((Integer) changedParam).getClass();
                $dirty = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // The category section takes enabled third, between the server data and its two
                // one-argument functions.
                CategorySection.RenderSection((Modifier) this.value1, (CategoryServers) this.value2, enabled, (Function1) this.callback1, (Function1) this.callback2, $composer8, $dirty);
                return Unit.INSTANCE;
        }
    }

    /**
     * Typed constructor that fixes kind 7, so invoke always takes the default branch.
     */
    public ComposeContentHolder(Modifier value1, CategoryServers value2, boolean enabled, Function1 callback1, Function1 callback2, int changedFlags) {
        this.kind = 7;
        this.value1 = value1;
        this.value2 = value2;
        this.enabled = enabled;
        this.callback1 = callback1;
        this.callback2 = callback2;
        this.changedFlags = changedFlags;
    }

    /**
     * Generic constructor with enabled after the four objects; kind must agree with the object
     * types for the casts in invoke to succeed.
     */
    public ComposeContentHolder(Object value1, Object value2, Object callback1, Object callback2, boolean enabled, int changedFlags, int kind) {
        this.kind = kind;
        this.value1 = value1;
        this.value2 = value2;
        this.callback1 = callback1;
        this.callback2 = callback2;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
    }

    /**
     * Sets the same fields as the previous constructor but takes enabled second, matching the
     * argument order of the toggle, about screen and config sheet calls.
     */
    public ComposeContentHolder(Object value1, boolean enabled, Object value2, Object callback1, Object callback2, int changedFlags, int kind) {
        this.kind = kind;
        this.value1 = value1;
        this.enabled = enabled;
        this.value2 = value2;
        this.callback1 = callback1;
        this.callback2 = callback2;
        this.changedFlags = changedFlags;
    }

    /**
     * Typed constructor that fixes kind 6 for the ads debug section, taking three Strings and the
     * one-argument function.
     */
    public ComposeContentHolder(String value1, String value2, String callback1, boolean enabled, Function1 callback2, int changedFlags) {
        this.kind = 6;
        this.value1 = value1;
        this.value2 = value2;
        this.callback1 = callback1;
        this.enabled = enabled;
        this.callback2 = callback2;
        this.changedFlags = changedFlags;
    }

}
