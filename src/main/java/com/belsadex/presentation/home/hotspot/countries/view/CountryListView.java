package com.belsadex.presentation.home.hotspot.countries.view;

import java.util.List;

import favorites.Favorite;
import servers.ServerInfo;

/**
 * The countries tab's contract with its presenter: the server list (with the selected server, the
 * favourites and whether the account is premium), its loading, empty and error states, and where a
 * premium-only choice leads (sign in, the premium features).
 */
public interface CountryListView {
    void navigateBack();

    void navigatePremiumFeatures();

    void navigateAuth();

    void addFavorite(Favorite favorite);

    void removeFavorite(Favorite favorite);

    void onAddFavoriteFailed(ServerInfo favorite);

    void onRemoveFavoriteFailed(Favorite favorite);

    void setFavorites(List<Favorite> favorites);

    void setSelectedServer(ServerInfo server);

    void setProgressVisible(boolean isVisible);

    void setEmptyVisible(boolean isVisible);

    void setErrorVisible(boolean isVisible);

    void hideSwipeLoader();

    void setContent(List<ServerInfo> servers, ServerInfo selectedServer, boolean isPremium);

    void setContentVisibility(boolean isVisible);

    void showToast(String text);
}
