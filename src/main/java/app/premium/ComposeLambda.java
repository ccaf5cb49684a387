package app.premium;

import androidx.compose.material3.SnackbarHostKt;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import app.uikit.loader.AppTypography;
import ui.inputcontrols.CenteredCircularProgressIndicator;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable content that dispatches on kind: 0 protocol sheet, 1 progress indicator, 2 snackbar
 * host, 3 composition locals, any other value a text row. content must match the type that kind
 * expects, or the cast throws ClassCastException.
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
                // Low two bits equal to 2 mean no input changed, so if the composer allows
                // skipping, the whole group is skipped.
                if ((((Number) changed).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        // Tracing runs only while a trace is active, and each start must pair with
                        // the traceEventEnd below.
                        ComposerKt.traceEventStart(-1791442454, ((Number) changed).intValue(), -1, "com.brivofen.uikit.informationComponents.ProtocolListSheet.onCreateView.<anonymous>.<anonymous> (ProtocolListSheet.kt:71)");
                    }
                    SelectionBottomSheetDialog sheet = (SelectionBottomSheetDialog) this.content;
                    // The group key must be the same on every composition so the remembered value
                    // is found again.
                    composer2.startReplaceGroup(5004770);
                    boolean changedInstance = composer2.changedInstance(sheet);
                    Object it = composer2.rememberedValue();
                    // The callback is rebuilt only when the sheet instance changed or nothing was
                    // remembered yet. Otherwise the cached lambda keeps its identity, letting
                    // children skip.
                    if (changedInstance || it == Composer.Companion_2.getEmpty()) {
                        it = new DispatchingLambda(sheet, 0);
                        composer2.updateRememberedValue(it);
                    }
                    Function1 onSelected = (Function1) it;
                    composer2.endReplaceGroup();
                    // The remember group is closed before the content call, so the two stay
                    // balanced.
                    ProtocolListSheetKt.ProtocolsSheetContent(sheet.items, onSelected, composer2, 0);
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
                    CenteredCircularProgressIndicator.CenteredProgressIndicator((Modifier) this.content, composer2, 0, 0);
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
                    SnackbarHostKt.SnackbarHost((SnackbarHostState) this.content, null, null, composer2, 6, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer2 = (Composer) composer;
                if ((((Number) changed).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1770345284, ((Number) changed).intValue(), -1, "com.brivofen.uikit.theme.AppTheme.<anonymous> (AppTheme.kt:26)");
                    }
                    // An empty ProvidedValue array provides nothing; the content is simply
                    // composed inside the provider.
                    CompositionLocalKt.CompositionLocalProvider(new ProvidedValue[0], (ComposableLambda) this.content, composer2, 0);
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
                        ComposerKt.traceEventStart(-1324613805, ((Number) changed).intValue(), -1, "com.brivofen.feature.debug.panel.components.DebugTextFieldRow.<anonymous>.<anonymous> (DebugTextFieldRow.kt:36)");
                    }
                    long colorOnSurface = ColorResources_androidKt.colorResource(2131100653, composer2, 0);
                    TextStyle bodyRegular = AppTypography.INSTANCE.getSmallBodyRegularTextStyle();
                    TextKt.Text__4IGK_g((String) this.content, null, colorOnSurface, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyRegular, composer2, 0, 0, 65530);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
