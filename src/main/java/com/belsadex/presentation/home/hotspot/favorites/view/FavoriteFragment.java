/*
 * A fragment that hosts a FavoriteView built in code and connects it to FavoritePresenter.
 * onCreateView builds the view. onViewCreated injects the router and presenter, attaches this
 * fragment as the presenter's FavoriteScreen, and then wires the view's refresh, item and retry
 * events to the presenter. The presenter sends state back through the FavoriteScreen methods,
 * which pass it to the view. onDestroy releases the presenter and the view and clears every
 * reference.
 */
package com.belsadex.presentation.home.hotspot.favorites.view;

import navigation.Router;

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

import javax.inject.Inject;

import di.AppComponent;
import servers.ServerInfo;
import favorites.Favorite;
import presenter.FavoritePresenter;

public class FavoriteFragment extends Fragment implements FavoriteScreen {
    @Inject
    Router mRouter;
    @Inject
    FavoritePresenter mPresenter;

    private FavoriteView mView;

    /**
     * Turns each user gesture on the view (pull to refresh, removing or selecting a favorite,
     * retry) into a presenter call. This needs mView and mPresenter, so it runs last in
     * onViewCreated.
     */
    private void setListeners() {
        mView.setOnRefreshListener(() -> {
            if (mPresenter != null) {
                mPresenter.refresh();
            }
        });

        mView.setOnListItemClickListeners(new FavoriteItemListener() {
            @Override
            public void onRemoveRequested(Favorite favorite) {
                mPresenter.removeFavorite(favorite);
            }

            @Override
            public void onSelectRequested(Favorite favorite) {
                if (mPresenter != null) {
                    mPresenter.selectFavorite(favorite);

                }
            }
        });

        mView.setOnRetryClickListener(event -> {
            if (mPresenter != null) {
                mPresenter.onRetryClick();
            }
        });
    }

    @Override
    public void addFavorite(Favorite favorite) {
        if (mView != null) {
            mView.addFavorite(favorite);
        }
    }

    /**
     * This method reads mView without a null check, so it may be called only while the view
     * exists.
     */
    @Override
    public void hideSwipeLoader() {
        mView.hideSwipeLoader();
    }

    @Override
    public void navigateBack() {
        if (mRouter != null) {
            mRouter.navigateBack();
        }
    }

    /**
     * Entering uses the default animation. Leaving loads an animator resource by its numeric id.
     */
    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        if (enter) {
            return super.onCreateAnimator(transit, true, nextAnim);
        } else {
            return AnimatorInflater.loadAnimator(getActivity(), 2130837507);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view is built in code rather than inflated from a layout. The result of the super
        // call is not used.
        mView = new FavoriteView(getActivity());

        return mView;
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the view. All fields are then cleared so nothing
        // outlives the fragment.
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
    public void onRemoveFavoriteFailed(Favorite favorite) {
        if (mView != null) {
            mView.onRemoveFavoriteFailed();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fields are injected here, so mRouter and mPresenter stay null until the view is
        // created.
        AppComponent.getInstance().inject(this);

        // The presenter gets this fragment as its screen and pushes state back through the methods
        // below.
        mPresenter.attachView(this);

        setListeners();
    }

    @Override
    public void removeFavorite(Favorite favorite) {
        if (mView != null) {
            mView.removeFavorite(favorite);
        }
    }

    /**
     * Only the RecyclerView is hidden or shown, not the surrounding swipe layout. mView must exist
     * when this is called.
     */
    @Override
    public void setContentVisibility(boolean visible) {
        mView.setListVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setEmptyVisible(boolean visible) {
        if (mView != null) {
            mView.setEmptyViewVisible(visible);
        }
    }

    @Override
    public void setErrorVisible(boolean visible) {
        if (mView != null) {
            mView.setErrorViewVisible(visible);
        }
    }

    @Override
    public void setFavorites(List<Favorite> favorites, ServerInfo selectedServer) {
        if (mView != null) {
            mView.setFavorites(favorites, selectedServer);
        }
    }

    @Override
    public void setProgressVisible(boolean visible) {
        if (mView != null) {
            mView.setProgressVisible(visible);
        }
    }

    @Override
    public void setSelectedServer(ServerInfo country) {
        if (mView != null) {
            mView.setSelectedServer(country);
        }
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * FavoriteView calls this listener when its adapter reports a remove or select request. The
     * fragment implements it in setListeners.
     */
    public interface FavoriteItemListener {
        void onRemoveRequested(Favorite favorite);

        void onSelectRequested(Favorite favorite);
    }

}
