/*
 * Supplies composable bodies that either skip when Compose allows it or emit one piece of UI built
 * from the captured content. Each branch brackets its work with trace start and end calls made
 * only while a trace is in progress, so tracing adds no work otherwise. The protocol-sheet branch
 * also keeps its selection callback in the composition so the same object survives recomposition.
 */
package app.premium;

import androidx.compose.material3.SnackbarHostKt;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.ui.Modifier;
import ui.inputcontrols.CenteredCircularProgressIndicatorKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable content that dispatches on kind: 0 protocol sheet, 1 progress indicator, 2 snackbar
 * host, 3 or any other value composition locals (the text row, once the other values' case, moved
 * into {@link DebugTextFieldLabel}). content must match the type that kind expects, or the cast
 * throws ClassCastException.
 */
public final class ComposeLambda implements Function2 {
    public final int kind;
    public final Object content;

    public ComposeLambda(Object content, int kind) {
        this.kind = kind;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0: {
                Composer composer2 = (Composer) composer;
                // Skipping needs both conditions: the low two bits of changed equal 2 and the
                // composer reports it may skip. For example changed 6 gives 6 & 3 = 2 and may
                // skip, while changed 3 gives 3 and always composes.
                if ((((Number) changed).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1791442454, ((Number) changed).intValue(), -1, "com.brivofen.uikit.informationComponents.ProtocolListSheet.onCreateView.<anonymous>.<anonymous> (ProtocolListSheet.kt:71)");
                    }
                    SelectionBottomSheetDialog sheet = (SelectionBottomSheetDialog) this.content;
                    // The replace group scopes the remembered callback: a new DispatchingLambda
                    // over the sheet is built only when the sheet instance differs from the last
                    // composition or nothing is stored yet. Recompositions with the same sheet
                    // therefore keep one callback object.
                    composer2.startReplaceGroup(5004770);
                    boolean changedInstance = composer2.changedInstance(sheet);
                    Object it = composer2.rememberedValue();
                    if (changedInstance || it == Composer.Companion.getEmpty()) {
                        it = new DispatchingLambda(sheet, 0);
                        composer2.updateRememberedValue(it);
                    }
                    Function1 onSelected = (Function1) it;
                    // This pairs with startReplaceGroup above; the two must stay balanced or the
                    // composer's group structure breaks.
                    composer2.endReplaceGroup();
                    // The sheet's items and the remembered callback are passed with changed 0, so
                    // ProtocolsSheetContent receives no stability information about them.
                    ProtocolListSheetKt.ProtocolsSheetContent(sheet.getItems(), onSelected, composer2, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer2 = (Composer) composer;
                if ((((Number) changed).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(507196158, ((Number) changed).intValue(), -1, "com.brivofen.uikit.navigationComponents.ProgressAlertDialog.<anonymous> (ProgressAlertDialog.kt:18)");
                    }
                    // content must be a Modifier here; the two trailing zeros pass no changed bits
                    // and no default mask.
                    CenteredCircularProgressIndicatorKt.CenteredCircularProgressIndicator((Modifier) this.content, composer2, 0, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer2 = (Composer) composer;
                if ((((Number) changed).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1287928303, ((Number) changed).intValue(), -1, "com.brivofen.ComposableSingletons$AppKt.lambda$-2144307723.<anonymous>.<anonymous> (App.kt:30)");
                    }
                    // The final 6 has bits 1 and 2 set, so the modifier and snackbar parameters
                    // take their defaults, which is why both are passed as null.
                    SnackbarHostKt.SnackbarHost((SnackbarHostState) this.content, null, null, composer2, 6, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer2 = (Composer) composer;
                if ((((Number) changed).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1770345284, ((Number) changed).intValue(), -1, "com.brivofen.uikit.theme.AppTheme.<anonymous> (AppTheme.kt:26)");
                    }
                    // An empty ProvidedValue array provides nothing, so content, cast to a
                    // two-argument composable, is composed with the surrounding locals unchanged.
                    CompositionLocalKt.CompositionLocalProvider(new ProvidedValue[0], (Function2) this.content, composer2, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
