package com.belsadex.presentation.home.hotspot.container.view;

/** Sets the injected members of {@link HotspotFragment} (the form Dagger gives its members injectors). */
public final class HotspotFragment_MembersInjector {
    private HotspotFragment_MembersInjector() {
    }

    public static void injectMPresenter(HotspotFragment instance, hotspot.HotspotPresenter presenter) {
        instance.mPresenter = presenter;
    }

    public static void injectMRouter(HotspotFragment instance, navigation.Router router) {
        instance.mRouter = router;
    }
}
