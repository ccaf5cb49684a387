package com.belsadex.presentation.home.hotspot.favorites.view;

import java.util.List;

import favorites.Favorite;
import servers.ServerInfo;

/**
 * The favourites tab's contract with its presenter: the favourites with the selected server,
 * their loading, empty and error states, and removals.
 */
public interface FavoriteScreen {
    void addFavorite(Favorite favorite);

    void removeFavorite(Favorite favorite);

    void onRemoveFavoriteFailed(Favorite favorite);

    void hideSwipeLoader();

    void navigateBack();

    void setContentVisibility(boolean visible);

    void setEmptyVisible(boolean visible);

    void setErrorVisible(boolean visible);

    void setFavorites(List<Favorite> favorites, ServerInfo selectedServer);

    void setProgressVisible(boolean visible);

    void setSelectedServer(ServerInfo country);

    void showToast(String message);
}
