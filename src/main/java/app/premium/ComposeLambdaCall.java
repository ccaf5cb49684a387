/*
 * Re-runs one of nine composables with two captured arguments whenever Compose calls it with a
 * Composer. Kinds 0 through 7 each select one target, and any other kind selects the debug
 * environment selector. Each branch casts arg1 and arg2 to the types its target takes, so a kind
 * paired with the wrong arguments fails with ClassCastException when invoked, not when
 * constructed. Every branch derives the passed changed value the same way, from changedFlags
 * rather than from the changed argument.
 */
package app.premium;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavHostController;
import app.settings.ui.SettingsScreenKt;
import app.compose.util.AppComposeUtils;
import advert.stats.AdvertStatisticsTableKt;
import app.navigation.ButtonGroup;
import app.ui.drawing.BottomAlignedOverlay;
import app.ui.drawing.ListScrollState;
import debug.panel.components.DebugEnvironmentSelector;
import com.brivofen.globalconfig.build.AppEnvironment;
import ui.inputcontrols.AsyncImage;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.collections.immutable.ImmutableList;

public final class ComposeLambdaCall implements Function2 {
    public final int kind;
    public final Object arg1;
    public final Object arg2;
    public final int changedFlags;

    public ComposeLambdaCall(Object arg1, Object arg2, int changedFlags, int kind) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0: {
                Composer composer2 = (Composer) composer;
                ((Integer) changed).intValue();
                // changedFlags gets bit 0 set before updateChangedFlags adjusts it; for example 0
                // becomes 1 and 6 becomes 7.
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(
                        this.changedFlags | 1);
                // Same target as ComposeLambda's kind 0 body: arg1 must be an ImmutableList and
                // arg2 a one-argument callback.
                ProtocolListSheetKt.ProtocolsSheetContent((ImmutableList) this.arg1, (Function1) this.arg2, composer2, updatedChanged);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer2 = (Composer) composer;
                ((Integer) changed).intValue();
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(
                        this.changedFlags | 1);
                // arg1 must be a String and arg2 a no-argument callback.
                SettingsScreenKt.SwitchPlaceHolder((String) this.arg1, (Function0) this.arg2, composer2, updatedChanged);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer2 = (Composer) composer;
                ((Integer) changed).intValue();
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(
                        this.changedFlags | 1);
                // arg1 must be a Modifier and arg2 a boxed Integer.
                AsyncImage.AsyncImageContent((Modifier) this.arg1, (Integer) this.arg2, composer2, updatedChanged);
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer2 = (Composer) composer;
                ((Integer) changed).intValue();
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(
                        this.changedFlags | 1);
                // Kinds 3 and 4 both draw a scroll overlay but take different state types:
                // ListScrollState here and LazyListState in kind 4, each with a Modifier as arg2.
                BottomAlignedOverlay.ScrollOverlay((ListScrollState) this.arg1, (Modifier) this.arg2, composer2, updatedChanged);
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer2 = (Composer) composer;
                ((Integer) changed).intValue();
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(
                        this.changedFlags | 1);
                BottomAlignedOverlay.LazyListScrollOverlay((LazyListState) this.arg1, (Modifier) this.arg2, composer2, updatedChanged);
                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer2 = (Composer) composer;
                ((Integer) changed).intValue();
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(
                        this.changedFlags | 1);
                // arg1 must be a NavHostController and arg2 a ButtonGroup.
                cd.a_2.c((NavHostController) this.arg1, (ButtonGroup) this.arg2, composer2, updatedChanged);
                return Unit.INSTANCE;
            }
            case 6: {
                Composer composer2 = (Composer) composer;
                ((Integer) changed).intValue();
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(
                        this.changedFlags | 1);
                // arg2 must already be a ComposableLambda, not just any composable function.
                AppComposeUtils.CustomBottomBar((NavHostController) this.arg1, (ComposableLambda) this.arg2, composer2, updatedChanged);
                return Unit.INSTANCE;
            }
            case 7: {
                Composer composer2 = (Composer) composer;
                ((Integer) changed).intValue();
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(
                        this.changedFlags | 1);
                // arg1 is cast to a raw List with no check on its elements, and arg2 must be a
                // Modifier.
                AdvertStatisticsTableKt.AdvertStatisticsTableUi((List) this.arg1, (Modifier) this.arg2, composer2, updatedChanged);
                return Unit.INSTANCE;
            }
            // Any kind outside 0 to 7, such as 8 or -1, lands here, so arg1 must then be an
            // AppEnvironment and arg2 a one-argument callback.
            default: {
                Composer composer2 = (Composer) composer;
                ((Integer) changed).intValue();
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(
                        this.changedFlags | 1);
                DebugEnvironmentSelector.Selector((AppEnvironment) this.arg1, (Function1) this.arg2, composer2, updatedChanged);
                return Unit.INSTANCE;
            }
        }
    }
}
