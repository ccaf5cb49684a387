/*
 * Builds the server picker's layout in code and switches it between tab mode and search mode. The
 * toolbar's search item calls openSearch, which hides the title, the menu, the tabs and the pager
 * and shows the search field and the search list; cancelSearch undoes these steps. The search list
 * is filtered from mSearchData and mSelected, which setSearchHotspotData sets. Every text change,
 * each opening of the search and each new data set run filter again.
 */
package com.belsadex.presentation.home.hotspot.container.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belsadex.R;
import com.belsadex.presentation.home.hotspot.countries.view.CountryFragment;
import com.belsadex.presentation.home.hotspot.countries.view.list.CountryAdapter;
import com.belsadex.presentation.home.hotspot.favorites.view.FavoriteFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import favorites.Favorite;
import servers.ServerInfo;
import utils.ScreenUtils;

/**
 * The server picker, built in code: a toolbar (back, title, search), the tabs of countries and,
 * for premium accounts, favourites (fragments of the given fragment manager), and the search,
 * which lists the servers whose country matches the typed text in place of the tabs.
 */
@SuppressLint("ViewConstructor")
public class HotspotView extends LinearLayout {

    /** The search list's row actions. */
    public interface SearchListener {
        void onServerSelected(ServerInfo country);

        void onAddFavorite(ServerInfo server);

        void onRemoveFavorite(Favorite favorite);
    }

    private final Toolbar mToolbar;
    private final AppCompatEditText mSearchField;
    private final TabLayout mTabs;
    private final ViewPager mPager;
    private final TabsAdapter mTabsAdapter;
    private final RecyclerView mRvSearch;
    private final CountryAdapter mSearchAdapter = new CountryAdapter();
    /**
     * The full list that filter searches; setSearchHotspotData replaces it, and until then it is
     * empty, so the search lists nothing.
     */
    private List<ServerInfo> mSearchData = new ArrayList<>();
    private ServerInfo mSelected;

    public HotspotView(Activity activity, FragmentManager fragmentManager) {
        super(activity);
        setOrientation(VERTICAL);
        // Clickable, so touches on empty space are taken here instead of reaching views
        // underneath.
        setClickable(true);
        setBackgroundColor(ContextCompat.getColor(activity, R.color.belsadex_background));
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mToolbar = new Toolbar(activity);
        mToolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        mToolbar.setTitle(R.string.hotspot_title);
        // The item goes into menu group 0 by default, the group that openSearch hides and
        // cancelSearch shows again.
        MenuItem search = mToolbar.getMenu().add(R.string.hotspot_search);
        search.setIcon(androidx.appcompat.R.drawable.abc_ic_search_api_material);
        search.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        search.setOnMenuItemClickListener(item -> {
            openSearch();
            return true;
        });
        addView(mToolbar, new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.getToolbarHeight()));

        mSearchField = new AppCompatEditText(activity);
        mSearchField.setHint(R.string.hotspot_search_hint);
        mSearchField.setSingleLine(true);
        mSearchField.setVisibility(GONE);
        mSearchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter();
            }
        });
        mToolbar.addView(mSearchField, new Toolbar.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mTabs = new TabLayout(activity);
        addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        FrameLayout content = new FrameLayout(activity);
        // A height of 0 with weight 1 gives the content all the height left under the toolbar and
        // tabs; the pager and the search list are stacked in it, and one of them shows at a time.
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        mPager = new ViewPager(activity);
        // FragmentPagerAdapter throws when the pager has no id, and it uses the id to tag its page
        // fragments and find them again.
        mPager.setId(R.id.hotspot_pager);
        mTabsAdapter = new TabsAdapter(fragmentManager);
        mPager.setAdapter(mTabsAdapter);
        // setupWithViewPager builds the tabs from the adapter's count and page titles and updates
        // them when the adapter reports a change.
        mTabs.setupWithViewPager(mPager);
        content.addView(mPager, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mRvSearch = new RecyclerView(activity);
        mRvSearch.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        mRvSearch.setAdapter(mSearchAdapter);
        mRvSearch.setVisibility(GONE);
        content.addView(mRvSearch, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void openSearch() {
        mToolbar.setTitle(null);
        mToolbar.getMenu().setGroupVisible(0, false);
        mSearchField.setVisibility(VISIBLE);
        mSearchField.requestFocus();
        mTabs.setVisibility(GONE);
        mPager.setVisibility(GONE);
        mRvSearch.setVisibility(VISIBLE);
        // This runs once when the search opens, while the field is already visible and empty, so
        // the list shows every server before anything is typed.
        filter();
    }

    /** Closes the search: its text is cleared and the tabs come back. */
    public void cancelSearch() {
        // The text is cleared first, while the field is still visible, so the watcher's filter
        // runs once more with an empty query before the list is hidden.
        mSearchField.setText(null);
        mSearchField.setVisibility(GONE);
        mToolbar.setTitle(R.string.hotspot_title);
        mToolbar.getMenu().setGroupVisible(0, true);
        mRvSearch.setVisibility(GONE);
        mTabs.setVisibility(VISIBLE);
        mPager.setVisibility(VISIBLE);
    }

    /** The open search's text, or null while no search is open. */
    public String getSearchQuery() {
        if (mSearchField.getVisibility() != VISIBLE) {
            return null;
        }
        return mSearchField.getText() == null ? "" : mSearchField.getText().toString();
    }

    /** Lists the servers whose country name holds the typed text (any case). */
    @SuppressLint("NotifyDataSetChanged")
    private void filter() {
        String query = getSearchQuery();
        // A closed search (null) and blank text both give an empty needle, and contains with an
        // empty needle matches every name. For example, typing " GER " becomes "ger", which
        // matches "Germany" and "Nigeria" alike.
        String needle = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        List<ServerInfo> found = new ArrayList<>();
        for (ServerInfo server : mSearchData) {
            // Servers with no country name are never listed, not even for an empty query.
            if (server.getCountryName() != null && server.getCountryName().toLowerCase(Locale.ROOT).contains(needle)) {
                found.add(server);
            }
        }
        mSearchAdapter.setCountries(found);
        mSearchAdapter.setSelectedCountry(mSelected);
        mSearchAdapter.notifyDataSetChanged();
    }

    public void setOnToolbarNavIconClickListener(OnClickListener listener) {
        mToolbar.setNavigationOnClickListener(listener);
    }

    public void setSearchListener(SearchListener listener) {
        // The listener is wrapped so that the adapter's three row callbacks map onto
        // SearchListener's three methods.
        mSearchAdapter.setCallback(new CountryAdapter.CountryActionListener() {
            @Override
            public void onFavoriteRemoved(Favorite favorite) {
                listener.onRemoveFavorite(favorite);
            }

            @Override
            public void onFavoriteAdded(ServerInfo country) {
                listener.onAddFavorite(country);
            }

            @Override
            public void onCountrySelected(ServerInfo country) {
                listener.onServerSelected(country);
            }
        });
    }

    public void setSearchHotspotData(List<ServerInfo> data, ServerInfo selectedServer) {
        // The list is kept as given and filtered at once with the current query, so an open search
        // updates straight away.
        mSearchData = data;
        mSelected = selectedServer;
        filter();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSearchFavorites(List<Favorite> favorites) {
        mSearchAdapter.setFavorites(favorites);
        mSearchAdapter.notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setIsPremiumForSearch(boolean isPremium) {
        mSearchAdapter.setIsPremium(isPremium);
        mSearchAdapter.notifyDataSetChanged();
    }

    /** The favourites tab is a premium account's (only it can mark favourites). */
    public void setIsPremium(boolean isPremium) {
        // Only the tabs follow this flag; the search list's premium state is set separately
        // through setIsPremiumForSearch.
        mTabsAdapter.setIsPremium(isPremium);
    }

    public void addFavorite(Favorite favorite) {
        mSearchAdapter.addFavorite(favorite);
    }

    public void removeFavorite(Favorite favorite) {
        mSearchAdapter.removeFavorite(favorite);
    }

    public void onAddFavoriteFailed(ServerInfo server) {
        // Both failures call the same adapter reset of its favourite marks, whichever item failed.
        mSearchAdapter.restoreFaveState();
    }

    public void onRemoveFavoriteFailed(Favorite favorite) {
        mSearchAdapter.restoreFaveState();
    }

    /** The tabs: countries, and favourites for a premium account. */
    private final class TabsAdapter extends FragmentPagerAdapter {
        private boolean mIsPremium;

        TabsAdapter(FragmentManager fragmentManager) {
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        void setIsPremium(boolean isPremium) {
            // The adapter notifies only when the flag really changes, so setting the same value
            // again does not rebuild the tabs.
            if (mIsPremium != isPremium) {
                mIsPremium = isPremium;
                notifyDataSetChanged();
            }
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Position 0 is countries and any other position is favourites. The adapter reuses the
            // fragment it already holds for a position, so getItem runs only when a page is first
            // needed.
            return position == 0 ? new CountryFragment() : new FavoriteFragment();
        }

        @Override
        public int getCount() {
            // A premium account gets 2 tabs and any other gets 1, so the favourites tab appears
            // and disappears with setIsPremium.
            return mIsPremium ? 2 : 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getContext().getString(position == 0 ? R.string.hotspot_tab_countries : R.string.hotspot_tab_favorites);
        }
    }
}
