package com.belsadex.presentation.home.premium_features_dialog.view;

import navigation.Router;
import premium.PremiumFeaturesPresenter;

/** Sets the injected members of {@link PremiumFeaturesDialog} (the form Dagger gives its members injectors). */
public final class PremiumFeaturesDialog_MembersInjector {
    private PremiumFeaturesDialog_MembersInjector() {
    }

    public static void injectMPresenter(PremiumFeaturesDialog instance, PremiumFeaturesPresenter presenter) {
        instance.mPresenter = presenter;
    }

    public static void injectMRouter(PremiumFeaturesDialog instance, Router router) {
        instance.mRouter = router;
    }
}
