/*
 * Coroutine body that navigates based on the device's first locale. It reads that locale's
 * language from the view model's Context configuration and asks DomainUrls for the order URL for
 * that language. It then turns that URL into a route through WebViewRoutes and pushes it with a
 * PushCommand. It finishes in one pass without suspending.
 */
package app.servers.ui;

import app.viewmodel.main.PushCommand;
import app.webview.WebViewRoutes;
import app.provider.DomainUrls;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LocaleCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    public LocaleCollector(ServersViewModel serversViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = serversViewModel;
    }


    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope is only cast; create ignores it.
        LocaleCollector collector = (LocaleCollector) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        collector.invokeSuspend(unit);
        return unit;
    }


    @Override
    public final Object invokeSuspend( Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before any configuration is read.
        ResultKt.throwOnFailure(obj);
        ServersViewModel viewModel = this.viewModel;
        // Takes the first entry of the configuration's LocaleList, which is the highest-priority
        // locale.
        String language = viewModel.getContext().getResources().getConfiguration().getLocales().get(0).getLanguage();
        Unit unit = Unit.INSTANCE;
        // A null language ends the call without any navigation.
        if (language == null) {
            return unit;
        }
        // The order URL is converted to text first, then passed through buildWebViewRoute; the
        // resulting route is what gets pushed.
        String url = WebViewRoutes.INSTANCE.buildWebViewRoute("" + DomainUrls.INSTANCE.getOrderUrl(language));
        viewModel.navigate(new PushCommand( url));
        return unit;
    }

    public final ServersViewModel viewModel;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each copy differs only in its continuation, since the view model is the one shared
        // field.
        return new LocaleCollector(this.viewModel, continuation);
    }
}
