package countries;

import com.belsadex.VpnApplication;
import com.belsadex.presentation.home.hotspot.countries.view.CountryListView;
import com.belsadex.presentation.home.hotspot.countries.view.CountryView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import favorites.Favorite;
import home.HomePresenter;
import logging.Logger;
import repository.RepositoryManager;
import servers.ServerInfo;

/**
 * The picker's countries tab: the servers from the API with the selected one and the favourites;
 * pull to refresh and retry load them again. A premium-only server or "open all servers" leads a
 * free user to sign in (anonymous) or to the premium features; a server the user may use becomes
 * the selected one and the picker closes.
 */
public class CountryPresenter implements RepositoryManager.FavoritesListener {
    private CountryListView mView;

    public void attach(CountryListView view) {
        mView = view;
        RepositoryManager.get().addFavoritesListener(this);
        load(false, true);
    }

    /** Loads the list (again from the API when [reload], else the one the start loaded, if any). */
    private void load(boolean reload, boolean withProgress) {
        if (mView != null && withProgress) {
            mView.setErrorVisible(false);
            mView.setEmptyVisible(false);
            mView.setProgressVisible(true);
        }
        VpnApplication.getInstance().getBackgroundThread().post(() -> {
            RepositoryManager repository = RepositoryManager.get();
            List<ServerInfo> servers;
            try {
                servers = reload || repository.getServers().isEmpty() ? repository.loadServers() : repository.getServers();
            } catch (IOException e) {
                Logger.error(e);
                VpnApplication.getInstance().getBackgroundThread().postOnMain(this::showError);
                return;
            }
            List<Favorite> favorites;
            try {
                favorites = repository.loadFavorites();
            } catch (IOException e) {
                Logger.error(e);
                favorites = repository.getFavorites();
            }
            List<Favorite> shownFavorites = favorites;
            VpnApplication.getInstance().getBackgroundThread().postOnMain(() -> show(servers, shownFavorites));
        });
    }

    private void show(List<ServerInfo> servers, List<Favorite> favorites) {
        if (mView == null) {
            return;
        }
        mView.setProgressVisible(false);
        mView.hideSwipeLoader();
        mView.setErrorVisible(false);
        mView.setEmptyVisible(servers.isEmpty());
        mView.setContentVisibility(!servers.isEmpty());
        mView.setFavorites(new ArrayList<>(favorites));
        // The list titles its sections above the first free and the first premium server: the free
        // ones go first, then the premium ones, each in the API's order (the sort is stable)
        List<ServerInfo> grouped = new ArrayList<>(servers);
        Collections.sort(grouped, (first, second) -> Boolean.compare(first.isPremium(), second.isPremium()));
        mView.setContent(grouped, RepositoryManager.get().getSelectedServer(), HomePresenter.isPremium());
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

    public void retry() {
        load(true, true);
    }

    public void openAllServers() {
        if (mView != null) {
            mView.navigatePremiumFeatures();
        }
    }

    public void onServerSelected(ServerInfo server) {
        if (mView == null) {
            return;
        }
        if (server.isPremium() && !HomePresenter.isPremium()) {
            if (HomePresenter.isAnonymous()) {
                mView.navigateAuth();
            } else {
                mView.navigatePremiumFeatures();
            }
            return;
        }
        RepositoryManager.get().selectServer(server);
        mView.setSelectedServer(server);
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

    public void release() {
        RepositoryManager.get().removeFavoritesListener(this);
        mView = null;
    }
}
