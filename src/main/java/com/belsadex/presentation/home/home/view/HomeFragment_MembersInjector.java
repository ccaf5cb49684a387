package com.belsadex.presentation.home.home.view;

/** Sets the injected members of {@link HomeFragment} (the form Dagger gives its members injectors). */
public final class HomeFragment_MembersInjector {
    private HomeFragment_MembersInjector() {
    }

    public static void injectMPresenter(HomeFragment instance, home.HomePresenter presenter) {
        instance.mPresenter = presenter;
    }

    public static void injectMRouter(HomeFragment instance, navigation.Router router) {
        instance.mRouter = router;
    }
}
