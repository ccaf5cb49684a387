package app.home;

import app.provider.AppUtils;
import app.viewmodel.main.PushCommand;
import app.webview.WebViewRoutes;

public final class LocaleReporter extends Sc.j_2 implements ad.e {
    public final HomeViewModel $owner;

    public LocaleReporter(HomeViewModel $owner, Qc.c p2) {
        super(2, p2);
        this.$owner = $owner;
    }

    @Override
    public final Qc.c create(Object obj, Qc.c p2) {
        return new LocaleReporter(this.$owner, p2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LocaleReporter localeReporter = (LocaleReporter) create(obj, (Qc.c) obj2);
        localeReporter.invokeSuspend(Mc.A_2.a);
        return Mc.A_2.a;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        cd.a_2.X($result);
        // Uses the first locale in the configuration's list, so a secondary language never picks
        // the order page.
        String language = this.$owner.context.getResources().getConfiguration().getLocales().get(0).getLanguage();
        if (language == null) {
            return Mc.A_2.a;
        }
        String safeOrderUrl = AppUtils.getOrderUrl(language);
        // Wraps the order URL in a web view route and sends it through the owner as a push
        // command.
        this.$owner.sendCommand(new PushCommand(WebViewRoutes.buildWebViewRoute("" + safeOrderUrl)));
        return Mc.A_2.a;
    }
}
