/*
 * Coroutine body that opens the order page in the in-app web view, with an email prefilled when
 * one is given. It reads the language of the first device locale from the owner's context and
 * builds the order URL for that language. When the email is non-empty, it adds a URL-encoded email
 * query, then hands a web view route to the owner's navigate. It never suspends and returns Unit.
 */
package app.session;

import android.content.res.Resources;
import app.provider.DomainUrls;
import kotlin.ResultKt;
import app.viewmodel.main.PushCommand;
import app.webview.WebViewRoutes;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SupportEmailLinkAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MenuViewModel owner;
    public final String email;

    public SupportEmailLinkAction(MenuViewModel owner, String email, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.email = email;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        MenuViewModel menuViewModel = owner;
        return new SupportEmailLinkAction(menuViewModel, email, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SupportEmailLinkAction support = (SupportEmailLinkAction) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        support.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(obj);
            MenuViewModel menuViewModel = owner;
            Resources resources = menuViewModel.context.getResources();
            // Only the first locale in the configured list is used.
            String language = resources.getConfiguration().getLocales().get(0).getLanguage();
            Unit unit = Unit.INSTANCE;
            // Without a language no URL is built and nothing is navigated to.
            if (language == null) {
                return unit;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(DomainUrls.getOrderUrl(language));
            String email = this.email;
            String pair = "";
            // An empty email leaves pair empty, so the URL is the bare order URL; a null email
            // throws NullPointerException here.
            if (email.length() != 0) {
                String str = "?email=";
                String str2 = URLEncoder.encode(email, StandardCharsets.UTF_8.toString());
                StringBuilder appendPair = new StringBuilder();
                appendPair.append(str);
                appendPair.append(str2);

                pair = appendPair.toString();
            }

            sb.append(pair);

            // The full URL is wrapped into a web view route and passed to navigate inside a
            // PushCommand.
            menuViewModel.navigate(new PushCommand(WebViewRoutes.INSTANCE.buildWebViewRoute(sb.toString())));

            return unit;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them, as Kotlin code does.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
