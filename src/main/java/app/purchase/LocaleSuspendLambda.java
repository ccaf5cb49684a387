/*
 * Suspend lambda that opens the order page for the device language. It takes the first locale of
 * the view model's context configuration, builds an order URL for that language through
 * DomainUrls, and wraps it in a web view route. It then pushes that route as a navigation command.
 * It never suspends and always returns Unit.
 */
package app.purchase;

import java.util.Locale;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import app.provider.DomainUrls;
import app.viewmodel.main.PushCommand;
import app.webview.WebViewRoutes;

public final class LocaleSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PaywallViewModel viewModel;

    public LocaleSuspendLambda(PaywallViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The CoroutineScope argument is not kept; only the view model goes into the new instance.
        return new LocaleSuspendLambda(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((LocaleSuspendLambda) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        PaywallViewModel viewModel = this.viewModel;
        // get(0) gives the first entry of the configuration's locale list.
        Locale locale = viewModel.context.getResources().getConfiguration().getLocales().get(0);
        Object componentOf = Unit.INSTANCE;
        Object obj = locale.getLanguage();
        // If the language is null, nothing is navigated and the body returns Unit at once.
        if (obj == null) {
            return componentOf;
        }
        // Concatenation turns getOrderUrl's result into the String that the route builder
        // receives.
        String link = "" + DomainUrls.getOrderUrl((String) obj);
        PushCommand pushCommand = new PushCommand(WebViewRoutes.INSTANCE.buildWebViewRoute(link));
        // Pushing the route is the body's only side effect.
        viewModel.navigate(pushCommand);
        return componentOf;
    }
}
