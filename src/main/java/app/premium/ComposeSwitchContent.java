/*
 * Replays one of three composables on recomposition, each taking three values and a function: the
 * message box action button for kind 0, the durations debug section for kind 1 and the encryption
 * debug section for any other kind.
 */
package app.premium;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.brivofen.globalconfig.build.AppEnvironment;
import app.util4.AppUtils;
import debug.panel.components.DebugDurationsSection;
import ui.inputcontrols.ButtonColors;
import kotlin.jvm.functions.Function2;
import core.ScopeUpdateCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ComposeSwitchContent implements Function2 {
    public final int kind;
    public final Object value1;
    public final Object value2;
    public final Object value3;
    /**
     * Declared as ScopeUpdateCallback but cast to Function0 for kind 0 and to Function1 for the
     * other kinds, so the stored object must also implement the interface its kind expects.
     */
    public final ScopeUpdateCallback content;
    /**
     * Saved $changed bits; invoke ignores the Integer that Compose passes and forwards these with
     * bit 0 set.
     */
    public final int changedFlags;

    @Override
    public final Object invoke(Object composer, Object changedParam) {
        int $dirty;
        switch (this.kind) {
            case 0:
                Composer $composer = (Composer) composer;
                ((Integer) changedParam).intValue();
                $dirty = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // value2 carries the button model and value3 its colors; the function passed here
                // takes no arguments.
                MessageBoxComponentsKt.MessageBoxActionButton((Modifier) this.value1, (MessageBoxButton) this.value2, (ButtonColors)this.value3, (Function0)this.content, $composer, $dirty);
                return Unit.INSTANCE;
            case 1:
                Composer $composer2 = (Composer) composer;
                ((Integer) changedParam).intValue();
                $dirty = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // All three values are Strings here, and the function takes one argument.
                DebugDurationsSection.DurationsSection((String) this.value1, (String) this.value2, (String) this.value3, (Function1)this.content, $composer2, $dirty);
                return Unit.INSTANCE;
            default:
                Composer $composer3 = (Composer) composer;
                ((Integer) changedParam).intValue();
                $dirty = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                AppUtils.DebugEncryptionSection((AppEnvironment)this.value1, (String)this.value2, (String)this.value3, (Function1) this.content, $composer3, $dirty);
                return Unit.INSTANCE;
        }
    }

    /**
     * Callers must pick a kind whose casts match the three values; nothing checks this until
     * invoke runs.
     */
    public ComposeSwitchContent(Object value1, Object value2, Object value3, ScopeUpdateCallback content, int changedFlags, int kind) {
        this.kind = kind;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.content = content;
        this.changedFlags = changedFlags;
    }
}
