/*
 * Shows the user's favorite servers as a list with one row per country, built for Android's
 * RecyclerView. The full favorites list is kept in mFavorites, and a grouped copy holding the
 * first favorite for each country code (in list order) is kept in mGroupedServers. Only the
 * grouped copy feeds the rows. addFavorite and removeFavorite edit the full list, re-sort it with
 * Favorite.sort and rebuild the grouping through setFavorites. Row clicks and heart clicks go to
 * the registered FavoriteCallback, and the row whose id matches mSelected is highlighted.
 */
package com.belsadex.presentation.home.hotspot.favorites.view.list;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import servers.ServerInfo;
import favorites.Favorite;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.HotspotHolder> {

    /**
     * The list passed to setFavorites is kept by reference, so addFavorite and removeFavorite
     * change the caller's list in place.
     */
    private List<Favorite> mFavorites = new ArrayList<>();
    /**
     * Derived from mFavorites on every setFavorites call and never edited directly; its size is
     * the row count.
     */
    private List<Favorite> mGroupedServers = new ArrayList<>();

    private static final int ZERO = 0;
    private ServerInfo mSelected = null;
    private FavoriteCallback mCallback = null;

    @Override
    @NonNull
    public HotspotHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        return new HotspotHolder(new FavoriteItemView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull final HotspotHolder holder, final int position) {
        holder.bind(mGroupedServers.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mGroupedServers.size();
    }

    /**
     * Drops every reference, including the callback, so rows bound later can no longer reach the
     * listener; addFavorite and removeFavorite do nothing afterwards.
     */
    public void release() {
        mFavorites = null;
        mSelected = null;
        mCallback = null;
        mGroupedServers = null;
    }

    /**
     * favorites must not be null, because grouping iterates it. The full rebind is needed because
     * one added or removed favorite can change which entry represents a country.
     */
    public void setFavorites(final List<Favorite> favorites) {
        mFavorites = favorites;
        mGroupedServers = groupFavoriteServers(favorites);
        notifyDataSetChanged();
    }

    public void addFavorite(final Favorite favorite) {
        if (mFavorites == null) {
            return;
        }

        // Duplicates are detected by id only, so a second favorite with a new id but the same
        // country is kept in the full list and merged into that country's row.
        for (Favorite fav : mFavorites) {
            if (fav.getId() == favorite.getId()) {
                return;
            }
        }

        mFavorites.add(favorite);
        Favorite.sort(mFavorites);

        setFavorites(mFavorites);
    }

    public void removeFavorite(final Favorite favorite) {
        if (mFavorites == null) {
            return;
        }

        // The iterator's remove avoids a ConcurrentModificationException, and the early return
        // means only the first favorite with that id is removed.
        for (final Iterator<Favorite> iterator = mFavorites.iterator(); iterator.hasNext(); ) {
            final Favorite fav = iterator.next();
            if (fav.getId() == favorite.getId()) {
                iterator.remove();
                Favorite.sort(mFavorites);
                setFavorites(mFavorites);
                return;
            }
        }
    }

    /**
     * Rebinds all rows because the highlight may move between any two rows; rows compare their
     * favorite's id with this server's id.
     */
    public void setSelectedServer(final ServerInfo selectedServer) {
        mSelected = selectedServer;
        notifyDataSetChanged();
    }

    /**
     * Rebinding makes each row call setIsFavorite(true) again, which restores hearts that were
     * switched off by a heart click.
     */
    public void restoreFaveState() {
        notifyDataSetChanged();
    }

    public void setCallbackListener(final FavoriteCallback favoriteCallback) {
        mCallback = favoriteCallback;
    }


    /**
     * Matches on country code only, with equals; the first match found ends the scan.
     */
    private boolean contains(final List<Favorite> groupedFavorites, final Favorite fav) {
        for (Favorite favorite : groupedFavorites) {
            if (favorite.getCountryCode().equals(fav.getCountryCode())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Keeps the first favorite seen for each country code. For example, [A(US,id1), B(DE,id2),
     * C(US,id3)] becomes [A, B], so two rows are shown and C is reached only through mFavorites.
     */
    private List<Favorite> groupFavoriteServers(final List<Favorite> favorites) {
        final List<Favorite> groupedFavorites = new ArrayList<>();

        for (Favorite fav : favorites) {
            if (!contains(groupedFavorites, fav)) {
                groupedFavorites.add(fav);
            }
        }

        return groupedFavorites;
    }

    public interface FavoriteCallback {
        void onFavoriteRemoved(final Favorite favorite);

        void onServerSelected(final Favorite favorite);
    }

    public class HotspotHolder extends RecyclerView.ViewHolder {

        private final FavoriteItemView favoriteView;

        public HotspotHolder(@NonNull View itemView) {
            super(itemView);
            favoriteView = (FavoriteItemView) itemView;
        }

        /**
         * Listeners are set again on every bind because holders are recycled, so each lambda must
         * capture the favorite of the row being bound now.
         */
        public void bind(final Favorite favorite, final int position) {
            itemView.setOnClickListener((view) -> {
                if (mCallback != null) {
                    mCallback.onServerSelected(favorite);
                }
            });

            favoriteView.setIsSelected(mSelected != null && favorite.getId() == mSelected.getId());

            favoriteView.setTextCountry(favorite.getCountryName());
            favoriteView.setFlagImage(favorite.getCountryCode());
            favoriteView.setIsFavorite(true);

            // The heart switches off at once. The callback then gets every favorite in the full
            // list with this row's country code, so in the example above, tapping row A reports
            // both A and C.
            favoriteView.setOnFavoriteClickListener((view) -> {
                favoriteView.setIsFavorite(false);
                if (mCallback != null) {
                    for (Favorite fav : mFavorites) {
                        if (fav.getCountryCode().equals(favorite.getCountryCode())) {
                            mCallback.onFavoriteRemoved(fav);
                        }
                    }
                }
            });

            // The first row has no top divider, and every later row shows one.
            if (position > ZERO) {
                favoriteView.setTopDividerVisibility(View.VISIBLE);
            } else {
                favoriteView.setTopDividerVisibility(View.GONE);
            }
        }
    }
}
