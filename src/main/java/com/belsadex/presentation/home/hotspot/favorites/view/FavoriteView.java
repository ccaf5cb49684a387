/*
 * A ConstraintLayout screen built fully in code. It holds a SwipeRefreshLayout wrapping a vertical
 * RecyclerView of favorites, hidden empty and error overlays (the error one has a retry button),
 * and a centered progress bar. Fixed view ids let the constraint and relative-layout rules refer
 * to sibling views. The adapter's remove and select events go to the fragment's
 * FavoriteItemListener. The public methods either pass data to the adapter or switch overlay
 * visibility. release() drops the adapter and the child views.
 */
package com.belsadex.presentation.home.hotspot.favorites.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belsadex.R;
import com.belsadex.presentation.home.hotspot.favorites.view.list.FavoriteAdapter;
import com.belsadex.presentation.widgets.CustomButton;

import utils.DimensionUtils;

import buttonstyles.ButtonStyler;

import textstyles.TextStyler;

import servers.ServerInfo;
import favorites.Favorite;

import java.util.List;

/**
 * The only constructor takes an Activity and builds the whole hierarchy at once.
 */
@SuppressLint("ViewConstructor")
public class FavoriteView extends ConstraintLayout {
    public static final String FAVE_FAILED = "Operation failed. Check connection and try again";

    /**
     * Fixed ids are given to the views so rules can point at them. Children constrain to ID_ROOT,
     * and the retry button is placed below ID_ERROR_TEXT.
     */
    private static final int ID_ROOT = 2131362252;
    private static final int ID_EMPTY = 2131362246;
    private static final int ID_ERROR = 2131362248;
    private static final int ID_SWIPE_TO_REFRESH = 2131362254;
    private static final int ID_ERROR_TEXT = 2131362249;
    private static final int ID_EMPTY_TEXT = 2131362247;
    private static final int ID_RV_FAVORITES = 2131362253;
    private static final int ID_PROGRESS_BAR = 2131362250;
    private static final int ID_RETRY = 2131362251;

    private RecyclerView mRvFavorites;
    private SwipeRefreshLayout mContentRoot;
    private RelativeLayout mEmptyView;
    private RelativeLayout mErrorView;
    private CustomButton mRetryButton;
    private ProgressBar mProgress;
    /**
     * This stays null until setOnListItemClickListeners is called. Adapter events that arrive
     * before then are dropped.
     */
    private FavoriteFragment.FavoriteItemListener mFragmentCallback;
    private FavoriteAdapter mAdapter;

    public FavoriteView(Activity activity) {
        super(activity);
        initViews();
    }

    private void initContentAdapter() {
        // A vertical list in normal (not reversed) order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRvFavorites.setLayoutManager(layoutManager);

        mAdapter = new FavoriteAdapter();
        // The fragment's listener is read on each event, so it can be set after the adapter
        // exists.
        mAdapter.setCallbackListener(new FavoriteAdapter.FavoriteCallback() {
            @Override
            public void onFavoriteRemoved(Favorite favorite) {
                if (mFragmentCallback != null) {
                    mFragmentCallback.onRemoveRequested(favorite);
                }
            }

            @Override
            public void onServerSelected(Favorite favorite) {
                if (mFragmentCallback != null) {
                    mFragmentCallback.onSelectRequested(favorite);
                }
            }
        });
        mRvFavorites.setAdapter(mAdapter);
    }

    /**
     * A full-size overlay that starts hidden and holds one centered message. setEmptyViewVisible
     * shows it.
     */
    private void initEmptyView() {
        mEmptyView = new RelativeLayout(getContext());
        mEmptyView.setVisibility(GONE);
        mEmptyView.setId(ID_EMPTY);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mEmptyView.setLayoutParams(layoutParams);
        addView(mEmptyView);

        AppCompatTextView textViewEmpty = new AppCompatTextView(getContext());
        TextStyler.style(textViewEmpty);
        textViewEmpty.setText(R.string.hotspot_list_empty);
        textViewEmpty.setId(ID_EMPTY_TEXT);
        // The text spans the full width and is centered vertically inside the overlay.
        RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textViewEmpty.setLayoutParams(textViewParams);
        mEmptyView.addView(textViewEmpty);
    }

    /**
     * Built like the empty overlay, with a retry button added under the message.
     */
    private void initErrorView() {
        mErrorView = new RelativeLayout(getContext());
        mErrorView.setVisibility(GONE);
        mErrorView.setId(ID_ERROR);
        LayoutParams parentLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mErrorView.setLayoutParams(parentLayoutParams);
        addView(mErrorView);

        AppCompatTextView textViewError = new AppCompatTextView(getContext());
        TextStyler.style(textViewError);
        textViewError.setText(R.string.hotspot_list_error);
        // The id must be set before the button's BELOW rule refers to it.
        textViewError.setId(ID_ERROR_TEXT);
        RelativeLayout.LayoutParams textErrorParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textErrorParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textViewError.setLayoutParams(textErrorParams);
        mErrorView.addView(textViewError);

        mRetryButton = new CustomButton(getContext());
        mRetryButton.initViews(ID_RETRY);
        ButtonStyler.style(mRetryButton);
        mRetryButton.setText(R.string.hotspot_retry);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A 7 dp margin is converted to pixels and applied on all four sides.
        int margins = DimensionUtils.dpToPx(7);
        buttonParams.setMargins(margins, margins, margins, margins);
        buttonParams.addRule(RelativeLayout.BELOW, ID_ERROR_TEXT);
        mRetryButton.setLayoutParams(buttonParams);
        mErrorView.addView(mRetryButton);
    }

    /**
     * The order matters. mRvFavorites must exist before initContentAdapter attaches the adapter.
     * Children added later draw above earlier ones, so the overlays and progress bar sit over the
     * list.
     */
    @SuppressLint("RestrictedApi")
    private void initViews() {
        setId(ID_ROOT);
        // A clickable root consumes touches its children don't handle, so they don't reach views
        // below this screen.
        setClickable(true);
        // The background colour comes from a colour resource given by its numeric id.
        setBackgroundColor(ContextCompat.getColor(getContext(), 2131099801));
        ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(rootParams);

        mContentRoot = new SwipeRefreshLayout(getContext());
        mContentRoot.setId(ID_SWIPE_TO_REFRESH);
        addView(mContentRoot);
        LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Only the top is constrained. The MATCH_PARENT size fills the rest.
        contentParams.topToTop = ID_ROOT;
        mContentRoot.setLayoutParams(contentParams);

        mRvFavorites = new RecyclerView(getContext());
        mRvFavorites.setId(ID_RV_FAVORITES);
        mContentRoot.addView(mRvFavorites);
        initContentAdapter();

        initEmptyView();
        initErrorView();

        mProgress = new ProgressBar(getContext());
        mProgress.setId(ID_PROGRESS_BAR);
        mProgress.setVisibility(GONE);
        mProgress.setIndeterminate(false);
        LayoutParams progressParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Constraining all four sides, in both left/right and start/end forms, centers the bar in
        // the root.
        progressParams.topToTop = ID_ROOT;
        progressParams.bottomToBottom = ID_ROOT;
        progressParams.leftToLeft = ID_ROOT;
        progressParams.startToStart = ID_ROOT;
        progressParams.rightToRight = ID_ROOT;
        progressParams.endToEnd = ID_ROOT;
        mProgress.setLayoutParams(progressParams);
        addView(mProgress);
    }

    public void addFavorite(Favorite fave) {
        if (mAdapter != null) {
            mAdapter.addFavorite(fave);
        }
    }

    public void hideSwipeLoader() {
        mContentRoot.setRefreshing(false);
    }

    public void onRemoveFavoriteFailed() {
        if (mAdapter != null) {
            mAdapter.restoreFaveState();
        }
    }

    /**
     * The adapter is released before the references are cleared. After this the null-guarded
     * methods do nothing, while hideSwipeLoader, setListVisibility and setOnRefreshListener must
     * not be called.
     */
    public void release() {
        if (mAdapter != null) {
            mAdapter.release();
        }

        mAdapter = null;
        mRvFavorites = null;
        mContentRoot = null;
        mErrorView = null;
        mEmptyView = null;
        mRetryButton = null;
        mProgress = null;
    }

    public void removeFavorite(Favorite favorite) {
        if (mAdapter != null) {
            mAdapter.removeFavorite(favorite);
        }
    }

    public void setEmptyViewVisible(boolean visible) {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setErrorViewVisible(boolean visible) {
        if (mErrorView != null) {
            mErrorView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The favorites are given to the adapter first, then the selected server.
     */
    public void setFavorites(List<Favorite> favorites, ServerInfo selectedServer) {
        if (mAdapter != null) {
            mAdapter.setFavorites(favorites);
            mAdapter.setSelectedServer(selectedServer);
        }
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setListVisibility(int visibilityState) {
        mRvFavorites.setVisibility(visibilityState);
    }

    public void setOnListItemClickListeners(FavoriteFragment.FavoriteItemListener listener) {
        mFragmentCallback = listener;
    }

    /**
     * The refresh spinner stays visible until hideSwipeLoader turns it off.
     */
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mContentRoot.setOnRefreshListener(listener);
    }

    /**
     * Ignored when the retry button no longer exists, for example after release().
     */
    public void setOnRetryClickListener(OnClickListener listener) {
        if (mRetryButton != null) {
            mRetryButton.setOnClickListener(listener);
        }
    }

    public void setProgressVisible(boolean visible) {
        if (mProgress != null) {
            mProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Changes only the highlighted server and leaves the favorites list as it is.
     */
    public void setSelectedServer(ServerInfo selectedServer) {
        if (mAdapter != null) {
            mAdapter.setSelectedServer(selectedServer);
        }
    }
}
