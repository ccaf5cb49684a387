package com.belsadex.presentation.splash.view;

import callback.ResultCallback;

/**
 * The splash screen's contract with its presenter (the name the screen implements): the intro
 * animation, the consent, update and server-refresh dialogs, the store link and the routes on.
 */
public interface FavoriteItemView {
    void closeApp();

    void openDownloadLink(String path);

    void routeToMainScreen();

    void routeToMainScreenWithLogout(boolean isImmediateToLogin, String email);

    void showDialog();

    void showForceUpdateDialog(ResultCallback positiveButtonCallback, ResultCallback negativeButtonCallback, boolean cancelable);

    void showRefreshDialog(String serverName);

    void startAnimation(long delay);

    void cancelAnimation();
}
