/*
 * Lists what the main presenter can ask of its screen: the loading state, the side menu and its
 * header, the screens it opens, the market and store links, sharing, a forced update and closing
 * the app.
 */
package com.belsadex.presentation.main.view;

import callback.ResultCallback;
import header.HeaderData;
import update.UpdateInfo.UpdateType;

/** The main screen's contract with its presenter: the drawer, its header and the screens it opens. */
public interface MainScreen {
    void showAuth(String param);

    void endLoadingVisible();

    void showSupport(String anonymousEmail);

    void navigateToMarket();

    void navigateToStore();

    void setLoadingVisible(boolean visible);

    void showAbout();

    void showAdInfoFragment();

    void showRateStartDialog();

    void showSettings();

    void closeApp();

    void showForceUpdateDialog(ResultCallback result, ResultCallback error, UpdateType updateType);

    void toggleSideMenu();

    void handleMenuItemShareClick(String message);

    void setHeaderData(HeaderData headerData);

    void restoreViewStateOrShowHome();
}
