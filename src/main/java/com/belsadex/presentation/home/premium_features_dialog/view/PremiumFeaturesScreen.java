package com.belsadex.presentation.home.premium_features_dialog.view;

/** The premium-features dialog as its presenter drives it. */
public interface PremiumFeaturesScreen {

    void openSubscribeStore();

    void closeDialog();
}
