/*
 * attachView registers for favourite changes and starts a load on the background thread. Each
 * result is posted to the main thread and applied only while a view is attached. mFavorites
 * mirrors the list the view shows: it sets the empty and content states and blocks duplicate ids.
 * release unregisters the presenter and drops the view, after which callbacks change nothing.
 */
package presenter;

import com.belsadex.R;
import com.belsadex.VpnApplication;
import com.belsadex.presentation.home.hotspot.favorites.view.FavoriteScreen;
import com.belsadex.presentation.home.hotspot.favorites.view.FavoriteView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import favorites.Favorite;
import home.HomePresenter;
import logging.Logger;
import repository.RepositoryManager;
import servers.ServerInfo;

/**
 * The picker's favourites tab: the account's favourites (kept in the database), pull to refresh
 * and retry load them again; a favourite's server becomes the selected one and the picker closes;
 * its star removes it. Favourites added elsewhere in the picker show here at once.
 */
public class FavoritePresenter implements RepositoryManager.FavoritesListener {
    private FavoriteScreen mView;
    private final List<Favorite> mFavorites = new ArrayList<>();

    public void attachView(FavoriteScreen view) {
        mView = view;
        RepositoryManager.get().addFavoritesListener(this);
        load(false, true);
    }

    private void load(boolean reload, boolean withProgress) {
        // The first load and retry show the spinner; a pull refresh passes false, because the
        // swipe loader is already showing.
        if (mView != null && withProgress) {
            mView.setErrorVisible(false);
            mView.setEmptyVisible(false);
            mView.setProgressVisible(true);
        }
        VpnApplication.getInstance().getBackgroundThread().post(() -> {
            RepositoryManager repository = RepositoryManager.get();
            List<Favorite> favorites;
            try {
                // Servers are loaded when a reload is asked or none are cached, because
                // selectFavorite looks up a favourite's server in that list.
                if (reload || repository.getServers().isEmpty()) {
                    repository.loadServers();
                }
                favorites = repository.loadFavorites();
            } catch (IOException e) {
                Logger.error(e);
                VpnApplication.getInstance().getBackgroundThread().postOnMain(this::showError);
                return;
            }
            VpnApplication.getInstance().getBackgroundThread().postOnMain(() -> show(favorites));
        });
    }

    private void show(List<Favorite> favorites) {
        if (mView == null) {
            return;
        }
        mFavorites.clear();
        mFavorites.addAll(favorites);
        mView.setProgressVisible(false);
        mView.hideSwipeLoader();
        mView.setErrorVisible(false);
        // The view gets a copy of the list, along with the selected server so it can mark that
        // server.
        mView.setFavorites(new ArrayList<>(favorites), RepositoryManager.get().getSelectedServer());
        showContentState();
    }

    private void showContentState() {
        // Exactly one of the empty and content states shows; every caller has already checked the
        // view.
        mView.setEmptyVisible(mFavorites.isEmpty());
        mView.setContentVisibility(!mFavorites.isEmpty());
    }

    private void showError() {
        if (mView == null) {
            return;
        }
        mView.setProgressVisible(false);
        mView.hideSwipeLoader();
        mView.setContentVisibility(false);
        mView.setEmptyVisible(false);
        mView.setErrorVisible(true);
    }

    public void refresh() {
        load(true, false);
    }

    public void onRetryClick() {
        load(true, true);
    }

    public void selectFavorite(Favorite favorite) {
        if (mView == null) {
            return;
        }
        for (ServerInfo server : RepositoryManager.get().getServers()) {
            // Matched by id; a favourite with no matching server does nothing, and the picker
            // stays open.
            if (server.getId() != favorite.getId()) {
                continue;
            }
            // A premium server picked without premium gets only a toast, and nothing is selected.
            if (server.isPremium() && !HomePresenter.isPremium()) {
                mView.showToast(VpnApplication.getInstance().getString(R.string.hotspot_premium_only));
                return;
            }
            RepositoryManager.get().selectServer(server);
            mView.setSelectedServer(server);
            mView.navigateBack();
            return;
        }
    }

    public void removeFavorite(Favorite favorite) {
        RepositoryManager.get().removeFavorite(favorite, success -> {
            // Only failure is handled here: the view restores the item and shows a toast. The view
            // may be gone by then.
            if (!success && mView != null) {
                mView.onRemoveFavoriteFailed(favorite);
                mView.showToast(FavoriteView.FAVE_FAILED);
            }
        });
    }

    @Override
    public void onFavoriteAdded(Favorite favorite) {
        if (mView == null) {
            return;
        }
        // An id already kept is skipped; for example, favourite 7 added elsewhere after a load
        // returned 7 is not shown twice.
        for (Favorite kept : mFavorites) {
            if (kept.getId() == favorite.getId()) {
                return;
            }
        }
        mFavorites.add(favorite);
        mView.addFavorite(favorite);
        showContentState();
    }

    @Override
    public void onFavoriteRemoved(Favorite favorite) {
        if (mView == null) {
            return;
        }
        for (int i = 0; i < mFavorites.size(); i++) {
            if (mFavorites.get(i).getId() == favorite.getId()) {
                mFavorites.remove(i);
                break;
            }
        }
        // The view is told to remove the favourite even when no kept entry matched.
        mView.removeFavorite(favorite);
        showContentState();
    }

    public void release() {
        RepositoryManager.get().removeFavoritesListener(this);
        mView = null;
    }
}
