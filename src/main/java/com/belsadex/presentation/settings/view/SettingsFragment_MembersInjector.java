package com.belsadex.presentation.settings.view;

/** Sets the injected members of {@link SettingsFragment} (the form Dagger gives its members injectors). */
public final class SettingsFragment_MembersInjector {
    private SettingsFragment_MembersInjector() {
    }

    public static void injectMPresenter(SettingsFragment instance, presenter.SettingsPresenter presenter) {
        instance.mPresenter = presenter;
    }

    public static void injectMRouter(SettingsFragment instance, navigation.Router router) {
        instance.mRouter = router;
    }
}
