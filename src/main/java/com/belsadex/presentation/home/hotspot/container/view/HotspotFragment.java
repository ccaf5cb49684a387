/*
 * Hosts the hotspot screen and connects it to its presenter. onCreateView builds a HotspotView,
 * and onViewCreated then injects the router and presenter, attaches this fragment as the
 * presenter's HotspotListView and wires the view's callbacks to presenter calls. The presenter
 * drives the screen back through the overridden HotspotListView methods, which forward to the view
 * or the router. onDestroyView releases the presenter and clears all three references, so the null
 * checks in most methods make calls that arrive after teardown do nothing.
 */
package com.belsadex.presentation.home.hotspot.container.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

import navigation.Router;
import di.AppComponent;
import servers.ServerInfo;
import favorites.Favorite;
import hotspot.HotspotPresenter;

public class HotspotFragment extends Fragment implements HotspotListView {

    /**
     * Passed as the flags argument of hideSoftInputFromWindow, meaning no special hide flags.
     */
    private static final int ZERO = 0;
    /**
     * Left non-private and filled by AppComponent.inject in onViewCreated, so this is null before
     * injection and again after onDestroyView.
     */
    Router mRouter;
    HotspotPresenter mPresenter;

    private HotspotView mView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view gets the child fragment manager, so any fragments it adds are tied to this
        // fragment's lifecycle rather than the activity's.
        mView = new HotspotView(getActivity(), getChildFragmentManager());
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come first, because mPresenter is null until it runs and the next two
        // steps use it.
        AppComponent.getInstance().inject(this);
        mPresenter.attach(this);
        setListeners();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Forwards the stop event so the presenter can pause its own work while the screen is
        // hidden.
        mPresenter.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter can still be null if the view was destroyed before onViewCreated injected
        // it.
        if (mPresenter != null) {
            mPresenter.release();
        }
        mView = null;
        mPresenter = null;
        mRouter = null;
    }

    @Override
    public void addFavorite(Favorite favorite) {
        if (mView != null) {
            mView.addFavorite(favorite);
        }
    }

    @Override
    public void navigateBack() {
        if (mRouter != null) {
            mRouter.navigateBack();
        }
    }

    @Override
    public void navigateToAuth() {
        if (mRouter != null) {
            mRouter.showAuth(null);
        }
    }

    @Override
    public void navigateToStore() {
        if (mRouter != null) {
            mRouter.navigateToStore();
        }
    }

    @Override
    public void onAddFavoriteFailed(ServerInfo favorite) {
        if (mView != null) {
            mView.onAddFavoriteFailed(favorite);
        }
    }

    @Override
    public void onRemoveFavoriteFailed(Favorite favorite) {
        if (mView != null) {
            mView.onRemoveFavoriteFailed(favorite);
        }
    }

    @Override
    public void hideKeyboard() {
        // Once the fragment is detached there is no activity to take focus or the input service
        // from, so the call quietly does nothing.
        if (getActivity() == null) {
            return;
        }
        View view = getActivity().getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && imm != null) {
            // The window token comes from whichever view holds focus, so nothing happens when no
            // view is focused.
            imm.hideSoftInputFromWindow(view.getWindowToken(), ZERO);
        }
    }

    @Override
    public void cancelSearch() {
        if (mView != null) {
            mView.cancelSearch();
        }
    }

    private void setListeners() {
        // Tapping the toolbar navigation icon starts a search with the text currently typed in the
        // view.
        mView.setOnToolbarNavIconClickListener(v -> {
            if (mPresenter != null) {
                mPresenter.search(mView.getSearchQuery());
            }
        });
        // Item events from the search list go straight to the presenter, which answers through
        // addFavorite, removeFavorite or the failure callbacks.
        mView.setSearchListener(new HotspotView.SearchListener() {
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
    }

    @Override
    public void removeFavorite(Favorite favorite) {
        if (mView != null) {
            mView.removeFavorite(favorite);
        }
    }

    @Override
    public void setIsPremium(boolean isPremium) {
        // One premium flag updates both the main content and the search results, so the two cannot
        // disagree.
        if (mView != null) {
            mView.setIsPremium(isPremium);
            mView.setIsPremiumForSearch(isPremium);
        }
    }

    @Override
    public void setSearchSelectedServer(ServerInfo server) {

    }

    @Override
    public void setSearchFavorites(List<Favorite> favorites) {
        if (mView != null) {
            mView.setSearchFavorites(favorites);
        }
    }

    @Override
    public void setSearchHotspotData(List<ServerInfo> data, ServerInfo selectedServer) {
        if (mView != null) {
            mView.setSearchHotspotData(data, selectedServer);
        }
    }

    @Override
    public void showToast(String text) {
        // Uses a short duration, with the fragment's current context as the toast's context.
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

}
