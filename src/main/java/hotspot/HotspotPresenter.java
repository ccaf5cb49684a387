package hotspot;

import com.belsadex.VpnApplication;
import com.belsadex.presentation.home.hotspot.container.view.HotspotListView;
import com.belsadex.presentation.home.hotspot.countries.view.CountryView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import favorites.Favorite;
import home.HomePresenter;
import logging.Logger;
import repository.RepositoryManager;
import servers.ServerInfo;

/**
 * The server picker around its tabs: its search over all servers (with the favourites and the
 * selected server), the favourites changed from the search, and the toolbar's back, which closes
 * an open search first. A premium-only server leads a free user to sign in (anonymous) or to the
 * store; a server the user may use becomes the selected one and the picker closes.
 */
public class HotspotPresenter implements RepositoryManager.FavoritesListener {
    private HotspotListView mView;

    public void attach(HotspotListView view) {
        mView = view;
        RepositoryManager.get().addFavoritesListener(this);
        mView.setIsPremium(HomePresenter.isPremium());
        VpnApplication.getInstance().getBackgroundThread().post(() -> {
            RepositoryManager repository = RepositoryManager.get();
            List<ServerInfo> servers = repository.getServers();
            List<Favorite> favorites;
            try {
                if (servers.isEmpty()) {
                    servers = repository.loadServers();
                }
                favorites = repository.loadFavorites();
            } catch (IOException e) {
                Logger.error(e);
                favorites = repository.getFavorites();
            }
            List<ServerInfo> data = servers;
            List<Favorite> shownFavorites = favorites;
            VpnApplication.getInstance().getBackgroundThread().postOnMain(() -> {
                if (mView != null) {
                    mView.setSearchFavorites(new ArrayList<>(shownFavorites));
                    mView.setSearchHotspotData(data, RepositoryManager.get().getSelectedServer());
                }
            });
        });
    }

    /** The toolbar's back: [query] is the open search's text (null while no search is open). */
    public void search(String query) {
        if (mView == null) {
            return;
        }
        mView.hideKeyboard();
        if (query != null) {
            mView.cancelSearch();
        } else {
            mView.navigateBack();
        }
    }

    public void onServerSelected(ServerInfo server) {
        if (mView == null) {
            return;
        }
        if (server.isPremium() && !HomePresenter.isPremium()) {
            if (HomePresenter.isAnonymous()) {
                mView.navigateToAuth();
            } else {
                mView.navigateToStore();
            }
            return;
        }
        RepositoryManager.get().selectServer(server);
        mView.setSearchSelectedServer(server);
        mView.hideKeyboard();
        mView.navigateBack();
    }

    public void addFavorite(ServerInfo server) {
        RepositoryManager.get().addFavorite(server, success -> {
            if (!success && mView != null) {
                mView.onAddFavoriteFailed(server);
                mView.showToast(CountryView.FAVE_FAILED);
            }
        });
    }

    public void removeFavorite(Favorite favorite) {
        RepositoryManager.get().removeFavorite(favorite, success -> {
            if (!success && mView != null) {
                mView.onRemoveFavoriteFailed(favorite);
                mView.showToast(CountryView.FAVE_FAILED);
            }
        });
    }

    @Override
    public void onFavoriteAdded(Favorite favorite) {
        if (mView != null) {
            mView.addFavorite(favorite);
        }
    }

    @Override
    public void onFavoriteRemoved(Favorite favorite) {
        if (mView != null) {
            mView.removeFavorite(favorite);
        }
    }

    public void onStop() {
        if (mView != null) {
            mView.hideKeyboard();
        }
    }

    public void release() {
        RepositoryManager.get().removeFavoritesListener(this);
        mView = null;
    }
}
