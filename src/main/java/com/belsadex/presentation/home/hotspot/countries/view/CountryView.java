/*
 * Builds the country list screen entirely in code as a ConstraintLayout. It stacks a
 * swipe-to-refresh container holding a vertical RecyclerView, an "open all servers" button pinned
 * to the bottom, full-size empty and error overlays, and a centred progress bar. Public setters
 * let the fragment toggle each part and pass click and refresh listeners. List data and favorite
 * changes go through CountryAdapter, and each data setter rebinds the whole list. release() drops
 * the adapter and child references, after which the setters that null-check those references do
 * nothing.
 */
package com.belsadex.presentation.home.hotspot.countries.view;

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
import com.belsadex.presentation.home.hotspot.countries.view.list.CountryAdapter;
import com.belsadex.presentation.widgets.CustomButton;

import utils.DimensionUtils;
import utils.ScreenUtils;

import buttonstyles.ButtonStyler;

import java.util.List;

import primarystyles.PrimaryButtonStyler;

import textstyles.TextStyler;

import servers.ServerInfo;

import favorites.Favorite;

@SuppressLint("ViewConstructor")
public class CountryView extends ConstraintLayout {

    public static final String FAVE_FAILED = "Operation failed. Check connection and try again";
    /**
     * Fraction of the screen width given to the open button: a 1080 px wide screen gives
     * (int)(1080 * 0.8) = 864 px.
     */
    private static final float WIDTH_MULTIPLIER = 0.8f;

    /**
     * Fixed ids let the constraints refer to the root and let the retry button be placed below the
     * error text by id.
     */
    private static final int ID_ROOT = R.id.id_country_view_root;
    private static final int ID_SWIPE_TO_REFRESH = R.id.id_country_view_swipe_to_refresh;
    private static final int ID_RV_COUNTRIES = R.id.id_country_view_rv_countries;

    private static final int ID_ERROR = R.id.id_country_view_error_view;
    private static final int ID_ERROR_TEXT = R.id.id_country_view_error_text;
    private static final int ID_RETRY = R.id.id_country_view_error_retry;

    private static final int ID_EMPTY = R.id.id_country_view_empty_view;
    private static final int ID_EMPTY_TEXT = R.id.id_country_view_empty_text;
    private static final int ID_BUTTON_OPEN = R.id.id_country_view_button_open;
    private static final int ID_PROGRESS_BAR = R.id.id_country_view_progress_bar;


    /**
     * Holds the countries, selection, premium flag and favorites, and receives every data change
     * passed into this view.
     */
    private CountryAdapter mAdapter;

    private SwipeRefreshLayout mContentRoot;
    private RecyclerView mRvCountries;

    private RelativeLayout mErrorView;
    private RelativeLayout mEmptyView;
    private CustomButton mButtonOpen;
    private CustomButton mRetryButton;
    private ProgressBar mProgress;

    public CountryView(Activity activity) {
        super(activity);
        initViews();
    }

    @SuppressLint("RestrictedApi")
    private void initViews() {
        // Children are constrained to ID_ROOT, so the root must carry that id before their layout
        // params are resolved.
        setId(ID_ROOT);
        // A clickable root takes the touches itself, so they do not fall through to views
        // underneath this screen.
        setClickable(true);
        setBackgroundColor(ContextCompat.getColor(getContext(), 2131099801));
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mContentRoot = new SwipeRefreshLayout(getContext());
        mContentRoot.setId(ID_SWIPE_TO_REFRESH);
        addView(mContentRoot);
        // Full-size area pinned to the top, filling the root behind the other children.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.topToTop = ID_ROOT;
        mContentRoot.setLayoutParams(params);


        // Added after the refresh container, so ConstraintLayout draws it over the list.
        mButtonOpen = new CustomButton(getContext());
        mButtonOpen.initViews(ID_BUTTON_OPEN);
        PrimaryButtonStyler.style(mButtonOpen);
        int width = (int) (ScreenUtils.getScreenWidth(getContext()) * WIDTH_MULTIPLIER);
        LayoutParams buttonParams = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
        // Constraining both sides and the bottom centres the button horizontally, 40 dp above the
        // bottom edge.
        buttonParams.bottomMargin = DimensionUtils.dpToPx(40);
        buttonParams.rightToRight = ID_ROOT;
        buttonParams.endToEnd = ID_ROOT;
        buttonParams.leftToLeft = ID_ROOT;
        buttonParams.startToStart = ID_ROOT;
        buttonParams.bottomToBottom = ID_ROOT;
        mButtonOpen.setLayoutParams(buttonParams);
        addView(mButtonOpen);


        mRvCountries = new RecyclerView(getContext());
        mRvCountries.setId(ID_RV_COUNTRIES);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRvCountries.setLayoutManager(layoutManager);
        // The recycler is the refresh layout's only child, so pulling down at the top of the list
        // triggers the refresh listener.
        mContentRoot.addView(mRvCountries);
        mAdapter = new CountryAdapter();
        mRvCountries.setAdapter(mAdapter);

        // The overlays are added after the button, and the progress bar after them, so each later
        // child is drawn over the earlier ones.
        initEmptyView();
        initErrorView();

        mProgress = new ProgressBar(getContext());
        mProgress.setId(ID_PROGRESS_BAR);
        mProgress.setVisibility(GONE);
        mProgress.setIndeterminate(false);

        LayoutParams progressParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Constraining all four sides to the root centres the progress bar.
        progressParams.topToTop = ID_ROOT;
        progressParams.bottomToBottom = ID_ROOT;
        progressParams.leftToLeft = ID_ROOT;
        progressParams.startToStart = ID_ROOT;
        progressParams.rightToRight = ID_ROOT;
        progressParams.endToEnd = ID_ROOT;
        mProgress.setLayoutParams(progressParams);
        addView(mProgress);
    }

    private void initEmptyView() {
        mEmptyView = new RelativeLayout(getContext());
        mEmptyView.setVisibility(GONE);
        mEmptyView.setId(ID_EMPTY);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mEmptyView.setLayoutParams(params);
        addView(mEmptyView);

        // Styled text stretched to the overlay's width and centred vertically inside it.
        AppCompatTextView textView = new AppCompatTextView(getContext());
        TextStyler.style(textView);
        textView.setText(R.string.hotspot_list_empty);
        textView.setId(ID_EMPTY_TEXT);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textView.setLayoutParams(textParams);
        mEmptyView.addView(textView);
    }

    private void initErrorView() {
        mErrorView = new RelativeLayout(getContext());
        mErrorView.setVisibility(GONE);
        mErrorView.setId(ID_ERROR);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mErrorView.setLayoutParams(params);
        addView(mErrorView);

        AppCompatTextView textView = new AppCompatTextView(getContext());
        TextStyler.style(textView);
        textView.setText(R.string.hotspot_list_error);
        textView.setId(ID_ERROR_TEXT);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textView.setLayoutParams(textParams);
        mErrorView.addView(textView);

        // Placed below the error text with 7 dp margins on every side, so the text and the button
        // read as one block.
        mRetryButton = new CustomButton(getContext());
        mRetryButton.initViews(ID_RETRY);
        ButtonStyler.style(mRetryButton);
        mRetryButton.setText(R.string.hotspot_retry);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int margin = DimensionUtils.dpToPx(7);
        buttonParams.setMargins(margin, margin, margin, margin);
        buttonParams.addRule(RelativeLayout.BELOW, ID_ERROR_TEXT);
        mRetryButton.setLayoutParams(buttonParams);
        mErrorView.addView(mRetryButton);
    }

    /**
     * The adapter is null after release(), and then favorite updates are ignored.
     */
    public void removeFavorite(Favorite favorite) {
        if (mAdapter != null) {
            mAdapter.removeFavorite(favorite);
        }
    }

    public void onRemoveFavoriteFailed() {
        if (mAdapter != null) {
            // Both add and remove failures use the same rollback, which undoes the adapter's last
            // optimistic favorite change.
            mAdapter.restoreFaveState();
        }
    }

    public void addFavorite(Favorite favorite) {
        if (mAdapter != null) {
            mAdapter.addFavorite(favorite);
        }
    }

    public void onAddFavoriteFailed() {
        if (mAdapter != null) {
            mAdapter.restoreFaveState();
        }
    }

    public void hideSwipeLoader() {
        // Stops the spinner that a pull-down gesture started.
        mContentRoot.setRefreshing(false);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setFavorites(List<Favorite> favorites) {
        if (mAdapter != null) {
            mAdapter.setFavorites(favorites);
            // A full notify rebinds every row, so each row's favorite marker reflects the new
            // list.
            mAdapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<ServerInfo> downloadList, ServerInfo serverInfo, boolean isPremium) {
        mAdapter.setCountries(downloadList);
        mAdapter.setSelectedCountry(serverInfo);
        mAdapter.setIsPremium(isPremium);
        mAdapter.notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelectedServer(ServerInfo server) {
        if (mAdapter != null) {
            mAdapter.setSelectedCountry(server);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setProgressVisible(boolean isVisible) {
        if (mProgress != null) {
            mProgress.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    public void setEmptyViewVisible(boolean isVisible) {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    public void setErrorViewVisible(boolean isVisible) {
        if (mErrorView != null) {
            mErrorView.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    /**
     * Takes a raw visibility constant, so the caller decides between GONE and INVISIBLE.
     */
    public void setListVisibility(int visibility) {
        mRvCountries.setVisibility(visibility);
    }

    public void setOnListItemClickListeners(CountryFragment.ListItemListener listener) {
        // Adapts the adapter's callback names to the fragment's listener and passes each event
        // through unchanged.
        mAdapter.setCallback(new CountryAdapter.CountryActionListener() {
            @Override
            public void onCountrySelected(ServerInfo server) {
                listener.onServerSelected(server);
            }

            @Override
            public void onFavoriteAdded(ServerInfo server) {
                listener.onAddFavorite(server);
            }

            @Override
            public void onFavoriteRemoved(Favorite favorite) {
                listener.onRemoveFavorite(favorite);
            }
        });
    }

    public void setOnOpenAllServersClickListener(OnClickListener onOpenAllServersClickListener) {
        if (mButtonOpen != null) {
            mButtonOpen.setOnClickListener(onOpenAllServersClickListener);
        }
    }

    /**
     * The fragment shows this only for non-premium users, as set in setContent.
     */
    public void setOpenAllServersVisible(boolean visible) {
        if (mButtonOpen != null) {
            mButtonOpen.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setOnRetryClickListener(OnClickListener onRetryClick) {
        if (mRetryButton != null) {
            mRetryButton.setOnClickListener(onRetryClick);
        }
    }

    /**
     * Refreshes started by the user reach the presenter through this listener, and hideSwipeLoader
     * ends them.
     */
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        mContentRoot.setOnRefreshListener(onRefreshListener);
    }

    public void release() {
        // The adapter is released before the reference is dropped, so it can free its own state
        // while it is still reachable.
        if (mAdapter != null) {
            mAdapter.release();
        }
        mAdapter = null;
        mRvCountries = null;
        mContentRoot = null;
        mErrorView = null;
        mEmptyView = null;
        mRetryButton = null;
        mProgress = null;
    }

}
