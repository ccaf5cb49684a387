package com.belsadex.presentation.home.hotspot.countries.view;

/** Sets the injected members of {@link CountryFragment} (the form Dagger gives its members injectors). */
public final class CountryFragment_MembersInjector {
    private CountryFragment_MembersInjector() {
    }

    public static void injectMPresenter(CountryFragment instance, countries.CountryPresenter presenter) {
        instance.mPresenter = presenter;
    }

    public static void injectMRouter(CountryFragment instance, navigation.Router router) {
        instance.mRouter = router;
    }
}
