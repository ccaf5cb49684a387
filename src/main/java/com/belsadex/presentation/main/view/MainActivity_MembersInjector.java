package com.belsadex.presentation.main.view;

/** Sets the injected members of {@link MainActivity} (the form Dagger gives its members injectors). */
public final class MainActivity_MembersInjector {
    private MainActivity_MembersInjector() {
    }

    public static void injectMPresenter(MainActivity instance, main.MainPresenter presenter) {
        instance.mPresenter = presenter;
    }

    public static void injectMRouter(MainActivity instance, navigation.Router router) {
        instance.mRouter = router;
    }
}
