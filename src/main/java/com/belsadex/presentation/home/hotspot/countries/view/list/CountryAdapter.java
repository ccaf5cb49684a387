/*
 * A RecyclerView adapter that shows a list of server countries, one CountryItemView per row. Its
 * state is set through setters: the countries, the user's favorites, the selected server, the
 * premium flag and a CountryActionListener. Each bind reads that state to mark the selected row,
 * add free and premium section titles for non-premium users, lock premium rows for them, and show
 * a favorite toggle for premium users. Row and favorite clicks go to the listener. Only
 * addFavorite, removeFavorite and restoreFaveState refresh the list themselves.
 */
package com.belsadex.presentation.home.hotspot.countries.view.list;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belsadex.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import servers.ServerInfo;
import favorites.Favorite;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> {
    private List<ServerInfo> mCountries = new ArrayList<>();
    private List<Favorite> mFavorites = new ArrayList<>();
    private ServerInfo mSelected = null;
    private Boolean mIsPremium;
    private CountryActionListener mCallback;

    /**
     * Premium users may act on any country, others only on free ones.
     */
    private boolean canPerformActionWithCountry(ServerInfo country) {
        return this.mIsPremium || country.isFree();
    }

    /**
     * This linear scan runs again on every bind. It returns the index of the first free entry, or
     * -1 when there is none.
     */
    private int getFirstFreeServerPosition() {
        for (ServerInfo country : mCountries) {
            if (country.isFree()) {
                return mCountries.indexOf(country);
            }
        }

        return -1;
    }

    private int getFirstPremiumServerPosition() {
        for (ServerInfo country : mCountries) {
            if (country.isPremium()) {
                return mCountries.indexOf(country);
            }
        }

        return -1;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addFavorite(Favorite favorite) {
        // After release() the list is null, so the call is ignored.
        if (mFavorites == null) return;

        // Favorites are matched by id, so adding an id that is already present changes nothing.
        for (Favorite fave : mFavorites) {
            if (fave.getId() == favorite.getId()) return;
        }

        mFavorites.add(favorite);
        notifyDataSetChanged();
    }

    public ServerInfo getCountry(int position) {
        return mCountries.get(position);
    }

    @Override
    public int getItemCount() {
        return mCountries.size();
    }

    /**
     * Drops every reference the adapter holds. The adapter must not be bound or given items again
     * after this.
     */
    public void release() {
        mCountries = null;
        mFavorites = null;
        mSelected = null;
        mCallback = null;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void removeFavorite(Favorite favorite) {
        if (mFavorites == null) return;

        // An explicit iterator lets the match be removed during the loop. Only the first favorite
        // with the same id is removed.
        for (Iterator<Favorite> iterator = mFavorites.iterator(); iterator.hasNext(); ) {
            Favorite fave = iterator.next();
            if (fave.getId() == favorite.getId()) {
                iterator.remove();
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Rebinds every row so each favorite icon is redrawn from mFavorites. This undoes the icon
     * flip that handleFavoriteClick made before its request failed.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void restoreFaveState() {
        notifyDataSetChanged();
    }

    public void setCallback(CountryActionListener callback) {
        mCallback = callback;
    }

    /**
     * The list is kept by reference and no refresh is triggered. The caller must notify the
     * adapter.
     */
    public void setCountries(List<ServerInfo> countries) {
        mCountries = countries;
    }

    public void setFavorites(List<Favorite> favorites) {
        mFavorites = favorites;
    }

    /**
     * Until this is called mIsPremium is null. In that case bind hides the section titles and the
     * favorite toggle and never calls setIsClosed.
     */
    public void setIsPremium(boolean isPremium) {
        mIsPremium = isPremium;
    }

    public void setSelectedCountry(ServerInfo selected) {
        mSelected = selected;
    }

    public interface CountryActionListener {
        void onFavoriteRemoved(Favorite favorite);

        void onFavoriteAdded(ServerInfo country);

        void onCountrySelected(ServerInfo country);
    }

    @Override
    public void onBindViewHolder(@NonNull CountryViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    @NonNull
    public CountryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int pos) {
        CountryItemView itemView = new CountryItemView(parent.getContext());
        return new CountryViewHolder(itemView);
    }

    class CountryViewHolder extends RecyclerView.ViewHolder {
        public CountryViewHolder(@NonNull CountryItemView itemView) {
            super(itemView);
        }

        /**
         * The icon flips at once, but mFavorites is left as it is. The listener is told the
         * reverse of the current state, and the list changes only when addFavorite or
         * removeFavorite is called later. A removal builds a Favorite from the server so it can be
         * matched by id.
         */
        private void handleFavoriteClick(ServerInfo country, CountryItemView itemView, View ignored) {
            if (!canPerformActionWithCountry(country)) return;

            itemView.setIsFavorite(!country.isInFavorites(mFavorites));

            if (mCallback != null) {
                if (!country.isInFavorites(mFavorites)) {
                    mCallback.onFavoriteAdded(country);
                } else {
                    Favorite fave = Favorite.fromServer(country);
                    mCallback.onFavoriteRemoved(fave);
                }
            }
        }

        private void handleCountryClick(ServerInfo country, View ignored) {
            if (mCallback != null) {
                mCallback.onCountrySelected(country);
            }
        }
        void bind(int position) {
            ServerInfo country = getCountry(position);
            CountryItemView view = (CountryItemView) itemView;

            // A null entry returns early, so the recycled view keeps whatever it showed before.
            if (country == null) return;

            // With no selected server the highlight is left untouched, so a recycled row may keep
            // its old state.
            if (mSelected != null) {
                view.setIsSelected(country.getId() == mSelected.getId());
            }

            view.setTextCountry(country.getCountryName());
            view.setFlagImage(country.getFlag());

            if (mIsPremium != null) {
                // Non-premium users see section titles above the first free and the first premium entry
                if (!mIsPremium) {
                    // Trace for a non-premium user with [free A, free B, premium C]: the first
                    // free index is 0 and the first premium index is 2. Row 0 shows the free title
                    // with 0 > 2 = false, and row 2 shows the premium title with 0 < 2 = true.
                    // When no premium entry exists the premium index is -1, so row 0 passes 0 > -1
                    // = true.
                    if (position == getFirstFreeServerPosition()) {
                        view.showSectionTitle(R.string.hotspot_free_servers, getFirstFreeServerPosition() > getFirstPremiumServerPosition());
                    } else if (position == getFirstPremiumServerPosition()) {
                        view.showSectionTitle(R.string.hotspot_premium_servers, getFirstFreeServerPosition() < getFirstPremiumServerPosition());
                    } else {
                        view.hideSectionTitle();
                    }
                } else {
                    view.hideSectionTitle();
                }

                // Premium rows are shown as closed to non-premium users.
                view.setIsClosed(!mIsPremium && country.isPremium());
            } else {
                view.hideSectionTitle();
            }

            if (mIsPremium != null && mIsPremium) {
                view.setIsFavoriteVisibility(true);

                view.setIsFavorite(country.isInFavorites(mFavorites));
                // The listener captures this row's country. Rebinding the holder replaces it.
                view.setOnFavoriteClickListener(event -> handleFavoriteClick(country, view, event));
            } else {
                view.setIsFavoriteVisibility(false);
            }

            // Row clicks reach the listener for every user. The premium check applies only to
            // favorite clicks.
            view.setOnClickListener(event -> handleCountryClick(country, event));
        }
    }

}
