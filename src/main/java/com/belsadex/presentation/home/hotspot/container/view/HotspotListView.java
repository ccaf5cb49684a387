package com.belsadex.presentation.home.hotspot.container.view;

import java.util.List;

import favorites.Favorite;
import servers.ServerInfo;

/**
 * The server picker's contract with its presenter: the search over all servers (its data, the
 * favourites and the selected server), the favourites' changes made from it, and where the picker
 * leads (back to Home, sign in, the store).
 */
public interface HotspotListView {
    void addFavorite(Favorite favorite);

    void removeFavorite(Favorite favorite);

    void onAddFavoriteFailed(ServerInfo favorite);

    void onRemoveFavoriteFailed(Favorite favorite);

    void navigateBack();

    void navigateToAuth();

    void navigateToStore();

    void hideKeyboard();

    void cancelSearch();

    void setIsPremium(boolean isPremium);

    void setSearchSelectedServer(ServerInfo server);

    void setSearchFavorites(List<Favorite> favorites);

    void setSearchHotspotData(List<ServerInfo> data, ServerInfo selectedServer);

    void showToast(String text);
}
