/*
 * Shows the list of countries or servers and connects it to its presenter, following the same
 * inject, attach and wire pattern as the hotspot screen. The view's controls feed presenter calls:
 * pull to refresh, retry, open all servers, and item selection or favorite toggles through
 * ListItemListener. The presenter answers through the CountryListView methods, which toggle
 * progress, empty, error and list visibility or push new data. Teardown happens in onDestroy,
 * which releases the presenter and the view and clears the references, so the null checks in most
 * methods make late calls do nothing.
 */
package com.belsadex.presentation.home.hotspot.countries.view;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

import navigation.Router;
import di.AppComponent;
import servers.ServerInfo;
import favorites.Favorite;
import countries.CountryPresenter;

public class CountryFragment extends Fragment implements CountryListView {

    CountryPresenter mPresenter;
    Router mRouter;

    private CountryView mView;

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // Entering uses the default fragment transition, so only the exit is customised.
        if (enter) {
            return super.onCreateAnimator(transit, true, nextAnim);
        }
        // Exit uses the custom animator resource
        return AnimatorInflater.loadAnimator(getActivity(), 2130837507);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView = new CountryView(getActivity());
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppComponent.getInstance().inject(this);
        mPresenter.attach(this);
        setListeners();
    }

    @Override
    public void onDestroy() {
        // Unlike a teardown in onDestroyView, this runs only when the fragment itself is
        // destroyed, and it also releases the view so the adapter is dropped.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.release();
        }
        if (mView != null) {
            mView.release();
        }
        mView = null;
        mPresenter = null;
        mRouter = null;
    }

    @Override
    public void navigateBack() {
        if (mRouter != null) {
            mRouter.navigateBack();
        }
    }

    @Override
    public void navigatePremiumFeatures() {
        if (mRouter != null) {
            mRouter.showPremiumFeaturesDialog();
        }
    }

    @Override
    public void navigateAuth() {
        if (mRouter != null) {
            mRouter.showAuth(null);
        }
    }

    @Override
    public void addFavorite(Favorite favorite) {
        if (mView != null) {
            mView.addFavorite(favorite);
        }
    }

    @Override
    public void onAddFavoriteFailed(ServerInfo favorite) {
        if (mView != null) {
            // The failed server is not passed on, because the view simply rolls back the favorite
            // state the adapter last changed.
            mView.onAddFavoriteFailed();
        }
    }

    @Override
    public void onRemoveFavoriteFailed(Favorite favorite) {
        if (mView != null) {
            mView.onRemoveFavoriteFailed();
        }
    }

    /**
     * Sends the user to the store screen through the router.
     */
    public void navigateStore() {
        if (mRouter != null) {
            mRouter.navigateToStore();
        }
    }

    private void setListeners() {
        // A pull-down gesture asks the presenter to reload, and the presenter later calls
        // hideSwipeLoader to stop the spinner.
        mView.setOnRefreshListener(() -> {
            if (mPresenter != null) {
                mPresenter.refresh();
            }
        });
        // The adapter reports row actions through the view, which adapts them to this interface,
        // and each event then goes to the presenter.
        mView.setOnListItemClickListeners(new CountryFragment.ListItemListener() {
            @Override
            public void onServerSelected(ServerInfo country) {
                if (mPresenter != null) {
                    mPresenter.onServerSelected(country);
                }
            }

            @Override
            public void onAddFavorite(ServerInfo server) {
                mPresenter.addFavorite(server);
            }

            @Override
            public void onRemoveFavorite(Favorite favorite) {
                mPresenter.removeFavorite(favorite);
            }
        });
        // The retry button lives inside the error overlay, so it can only be tapped while
        // setErrorVisible(true) is in effect.
        mView.setOnRetryClickListener(v -> {
            if (mPresenter != null) {
                mPresenter.retry();
            }
        });
        // The button is shown only to non-premium users, as setContent sets its visibility.
        mView.setOnOpenAllServersClickListener(v -> {
            if (mPresenter != null) {
                mPresenter.openAllServers();
            }
        });
    }

    @Override
    public void removeFavorite(Favorite favorite) {
        if (mView != null) {
            mView.removeFavorite(favorite);
        }
    }

    @Override
    public void setFavorites(List<Favorite> favorites) {
        if (mView != null) {
            mView.setFavorites(favorites);
        }
    }

    @Override
    public void setSelectedServer(ServerInfo server) {
        if (mView != null) {
            mView.setSelectedServer(server);
        }
    }

    @Override
    public void setProgressVisible(boolean isVisible) {
        if (mView != null) {
            mView.setProgressVisible(isVisible);
        }
    }


    @Override
    public void setEmptyVisible(boolean isVisible) {
        if (mView != null) {
            mView.setEmptyViewVisible(isVisible);
        }
    }

    @Override
    public void hideSwipeLoader() {
        if (mView != null) {
            mView.hideSwipeLoader();
        }
    }

    @Override
    public void setErrorVisible(boolean isVisible) {
        if (mView != null) {
            mView.setErrorViewVisible(isVisible);
        }
    }

    @Override
    public void setContent(List<ServerInfo> servers, ServerInfo selectedServer, boolean isPremium) {
        if (mView != null) {
            // For example, isPremium true hides the open-all-servers button, while false shows it
            // below the list.
            mView.setOpenAllServersVisible(!isPremium);
            mView.setData(servers, selectedServer, isPremium);
        }
    }

    @Override
    public void setContentVisibility(boolean isVisible) {
        if (mView != null) {
            // GONE rather than INVISIBLE, so the hidden list also gives up its layout space.
            mView.setListVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }


    /**
     * Callback contract for row actions: choosing a server, and adding or removing it as a
     * favorite.
     */
    public interface ListItemListener {

        void onServerSelected(ServerInfo country);

        void onAddFavorite(ServerInfo favorite);

        void onRemoveFavorite(Favorite favorite);
    }
}
