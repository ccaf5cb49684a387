/*
 * Suspend block that reads the language of the owner's first configured locale, builds an order
 * URL for it and pushes a web view route for that URL onto navigation. It returns early without
 * navigating when the language is null.
 */
package app.home;

import app.provider.DomainUrls;
import app.viewmodel.main.PushCommand;
import app.webview.WebViewRoutes;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LocaleReporter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeViewModel $owner;

    public LocaleReporter(HomeViewModel $owner, Continuation p2) {
        super(2, p2);
        this.$owner = $owner;
    }

    @Override
    public final Continuation create(Object obj, Continuation p2) {
        return new LocaleReporter(this.$owner, p2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs synchronously on a fresh copy, so any exception from the locale lookup or
        // navigation propagates to the caller.
        LocaleReporter localeReporter = (LocaleReporter) create(obj, (Continuation) obj2);
        localeReporter.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        // Only index 0 of the locale list is used, so further preferred locales are ignored.
        String language = this.$owner.context.getResources().getConfiguration().getLocales().get(0).getLanguage();
        if (language == null) {
            return Unit.INSTANCE;
        }
        String safeOrderUrl = DomainUrls.getOrderUrl(language);
        this.$owner.navigate(new PushCommand(WebViewRoutes.buildWebViewRoute("" + safeOrderUrl)));
        return Unit.INSTANCE;
    }
}
