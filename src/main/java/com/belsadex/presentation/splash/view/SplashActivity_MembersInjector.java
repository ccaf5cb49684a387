package com.belsadex.presentation.splash.view;

/** Sets the injected members of {@link SplashActivity} (the form Dagger gives its members injectors). */
public final class SplashActivity_MembersInjector {
    private SplashActivity_MembersInjector() {
    }

    public static void injectMPresenter(SplashActivity instance, splash.SplashPresenter presenter) {
        instance.mPresenter = presenter;
    }
}
