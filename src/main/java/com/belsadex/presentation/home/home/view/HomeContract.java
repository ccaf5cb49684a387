/*
 * Declares what the Home presenter asks of its screen: navigation to the drawer, servers, sign-in
 * and store, the selected server and protocol, the connection state and disconnect time, the
 * banner area and its sizes, the account-related fields, and the dialogs for rating, premium
 * features, popups and verification results.
 */
package com.belsadex.presentation.home.home.view;

import android.content.Context;
import android.view.ViewGroup;

import region.AccountRegion;
import servers.ServerInfo;

/**
 * Home's contract with its presenter. Connection states: 1 disconnected, 2 connecting,
 * 4 connected, 512 while the state is not known yet.
 */
public interface HomeContract {
    void openDrawer();

    void openServers();

    void setServerData(ServerInfo serverInfo);

    void showAuth();

    void setChangeProtocol(String protocol);

    void showPremiumFeaturesDialog();

    void setDisconnectTime(String disconnectTime);

    /**
     * state is one of the codes listed above, and the screen chooses its look from it together
     * with isFree.
     */
    void showConnectionState(int state, boolean isFree);

    void setIPData(AccountRegion model);

    void updateToolbarIcon(boolean active);

    void setBannerAdvertVisibility(boolean visible);

    void setBannerStubVisibility(boolean visible);

    void updateRelatedToAccountFields(boolean active);

    void showNetworkError();

    void showPopup(String text, String url);

    ViewGroup getBannerGroup();

    Integer getWithBanner();

    Integer getHeightBanner();

    Context getViewContext();

    void clearAnimationFrame();

    void showVerificationFailure();

    void showVerificationSuccess();

    void navigateToRequestVpn();

    void showRateDialog();

    void routeToStore();
}
