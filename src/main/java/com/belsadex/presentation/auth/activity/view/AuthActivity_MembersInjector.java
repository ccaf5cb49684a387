package com.belsadex.presentation.auth.activity.view;

import com.belsadex.presenter.auth.activity.screen.AuthPresenter;
import com.belsadex.presenter.auth.session.AuthSession;

/** Sets the injected members of {@link AuthActivity} (the form Dagger gives its members injectors). */
public final class AuthActivity_MembersInjector {
    private AuthActivity_MembersInjector() {
    }

    public static void injectSession(AuthActivity instance, AuthSession session) {
        instance.session = session;
    }

    public static void injectPresenter(AuthActivity instance, AuthPresenter presenter) {
        instance.presenter = presenter;
    }
}
