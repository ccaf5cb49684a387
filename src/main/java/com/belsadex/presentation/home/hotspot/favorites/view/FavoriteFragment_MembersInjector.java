package com.belsadex.presentation.home.hotspot.favorites.view;

/** Sets the injected members of {@link FavoriteFragment} (the form Dagger gives its members injectors). */
public final class FavoriteFragment_MembersInjector {
    private FavoriteFragment_MembersInjector() {
    }

    public static void injectMPresenter(FavoriteFragment instance, presenter.FavoritePresenter presenter) {
        instance.mPresenter = presenter;
    }

    public static void injectMRouter(FavoriteFragment instance, navigation.Router router) {
        instance.mRouter = router;
    }
}
