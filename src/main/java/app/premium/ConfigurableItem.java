/*
 * Re-runs MessageBoxSheet with ten arguments captured at construction whenever Compose calls it
 * with a Composer. flags is forwarded unchanged as the last argument, while changedFlags is
 * adjusted first.
 */
package app.premium;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ConfigurableItem implements Function2 {
    /**
     * Typed as Modifier.Companion, so this field can hold only the empty modifier, never a chained
     * one.
     */
    public final Modifier.Companion modifier;
    public final boolean enabled;
    public final String title;
    public final String subtitle;
    public final MessageBoxButton leading;
    public final MessageBoxButton trailing;
    public final Function0 onClick;
    public final boolean selected;
    public final boolean checked;
    public final boolean expanded;
    public final int changedFlags;
    public final int flags;

    public ConfigurableItem(Modifier.Companion modifier, boolean enabled, String title, String subtitle, MessageBoxButton leading, MessageBoxButton trailing, Function0 onClick, boolean selected, boolean checked, boolean expanded, int changedFlags, int flags) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.title = title;
        this.subtitle = subtitle;
        this.leading = leading;
        this.trailing = trailing;
        this.onClick = onClick;
        this.selected = selected;
        this.checked = checked;
        this.expanded = expanded;
        this.changedFlags = changedFlags;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Integer) changed).intValue();
        // Bit 0 is set before updateChangedFlags, so changedFlags 0x30 becomes 0x31; the changed
        // argument's own value does not enter the result.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        boolean expanded = this.expanded;
        int flags = this.flags;
        // Argument order must match MessageBoxSheet's parameter list. The two buttons come before
        // onClick, followed by selected, checked and expanded, then the composer, the adjusted
        // value and flags.
        MessageBoxComponentsKt.MessageBoxSheet(modifier, this.enabled, title,
                this.subtitle, leading, trailing, this.onClick, selected, checked, expanded, composer2, updatedChanged, flags);
        return Unit.INSTANCE;
    }
}
