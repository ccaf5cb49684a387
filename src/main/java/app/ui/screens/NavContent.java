/*
 * Packs the arguments of one of several composable calls into one object and replays that call
 * from invoke. kind picks the target, first, second and third are cast back to that target's
 * parameter types, and changed supplies the flag word. Most kinds set the word's lowest bit
 * through updateChangedFlags and return Unit. Kinds 3 and 4 instead pass changed and the incoming
 * Integer unmodified to LifecycleEffectKt and return its result. Because the slots are untyped, a
 * kind that does not fit the stored objects fails only when invoke runs, with a
 * ClassCastException.
 */
package app.ui.screens;

import app.host.NavGraphKt;

import app.viewmodel.main.BaseViewModel;
import app.viewmodel.main.BoolStateViewModel;

import app.executor.NavHostHelper;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LifecycleEffectKt;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;
import androidx.lifecycle.compose.LifecycleStartStopEffectScope;
import androidx.navigation.NavHostController;

import app.vpn.alert.VpnAlertKt;

import debug.panel.components.DebugS3Section;

import web.view.WebViewScreenKt;

/**
 * Works as a (Composer, Integer) function; every field is set once in a constructor and only read
 * afterwards.
 */
public final class NavContent implements Function2 {

    /**
     * 0 is TermsAndPolicy, 1 NavHostContent, 2 WebViewContent, 3 and 4 lifecycle effects, 5
     * VpnAlert and 6 configRanges. Any other value goes to NavHostHelper.Host.
     */
    public final int kind;

    /**
     * Untyped argument slots whose meaning depends on kind. For kind 2, second holds the callback
     * and third holds the WebView.
     */
    public final Object first;

    public final Object second;

    public final Object third;

    /**
     * Flag word of the replayed call. Most kinds OR in bit 0 before using it; kinds 3 and 4 pass
     * it as an ordinary argument.
     */
    public final int changed;

    public NavContent(int changed, int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.changed = changed;
    }

    /**
     * Shortcut for the web-view case that fixes kind at 2. The callback goes to second and the
     * WebView goes to third, which is the order case 2 reads them in.
     */
    public NavContent(String first, WebView third, Function0 second, int changed) {
        this.kind = 2;
        this.first = first;
        this.third = third;
        this.second = second;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer;
        switch (this.kind) {
            // first must be the Modifier.Companion object itself, because any chained Modifier
            // fails this cast. Kind 5 accepts any Modifier.
            case 0: {
                composer = (Composer) p1;
                ((Integer) p2).getClass();
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                Function0 action = (Function0) this.second;
                Function0 otherAction = (Function0) this.third;
                TermsAndPolicyKt.TermsAndPolicy((Modifier.Companion) this.first, action, otherAction, composer, updatedChanged);
                return Unit.INSTANCE;
            }

            // intValue here and getClass in other branches both only make a null Integer throw;
            // the value is discarded.
            case 1: {
                composer = (Composer) p1;
                ((Integer) p2).intValue();
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                NavHostController navController = (NavHostController) this.first;
                AppCompatActivity activity = (AppCompatActivity) this.second;
                BoolStateViewModel viewModel = (BoolStateViewModel) this.third;
                NavGraphKt.NavHostContent(navController, activity, viewModel, composer, updatedChanged);
                return Unit.INSTANCE;
            }

            case 2: {
                composer = (Composer) p1;
                ((Integer) p2).intValue();
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                String url = (String) this.first;
                WebView webView = (WebView) this.third;
                Function0 action = (Function0) this.second;
                WebViewScreenKt.WebViewContent(url, webView, action, composer, updatedChanged);
                return Unit.INSTANCE;
            }

            // Here the Integer is used. It and changed go straight to LifecycleEffectKt.m without
            // updateChangedFlags, and m's return value becomes the result instead of Unit.
            case 3: {
                composer = (Composer) p1;
                int intValue = (Integer) p2;
                Function1 effect = (Function1) this.third;
                int changed = this.changed;
                return LifecycleEffectKt.m((LifecycleOwner) this.first, (LifecycleStartStopEffectScope) this.second, effect, changed, composer, intValue);
            }

            // Follows the same pattern as kind 3, but passes a resume/pause scope to
            // LifecycleEffectKt.f.
            case 4: {
                composer = (Composer) p1;
                int intValue = (Integer) p2;
                Function1 effect = (Function1) this.third;
                int changed = this.changed;
                return LifecycleEffectKt.f((LifecycleOwner) this.first, (LifecycleResumePauseEffectScope) this.second, effect, changed, composer, intValue);
            }

            case 5: {
                composer = (Composer) p1;
                ((Integer) p2).getClass();
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                Modifier modifier = (Modifier) this.first;
                Function0 action = (Function0) this.second;
                Function0 otherAction = (Function0) this.third;
                VpnAlertKt.VpnAlert(modifier, action, otherAction, composer, updatedChanged);
                return Unit.INSTANCE;
            }

            case 6: {
                composer = (Composer) p1;
                ((Integer) p2).intValue();
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                String firstText = (String) this.first;
                String secondText = (String) this.second;
                Function1 onChange = (Function1) this.third;
                DebugS3Section.configRanges(firstText, secondText, onChange, composer, updatedChanged);
                return Unit.INSTANCE;
            }

            // Reached by kind 7 and by any kind not listed, so an unexpected kind ends up casting
            // first to NavHostController.
            default: {
                composer = (Composer) p1;
                ((Integer) p2).getClass();
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                BaseViewModel viewModel = (BaseViewModel) this.second;
                ComposableLambda content = (ComposableLambda) this.third;
                NavHostHelper.Host((NavHostController) this.first, viewModel, content, composer, updatedChanged);
                return Unit.INSTANCE;
            }
        }
    }
}
