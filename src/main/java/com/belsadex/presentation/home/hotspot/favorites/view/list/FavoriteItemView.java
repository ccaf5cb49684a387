package com.belsadex.presentation.home.hotspot.favorites.view.list;

import android.content.Context;

import com.belsadex.presentation.home.hotspot.countries.view.list.CountryItemView;

/** One row of the favourites tab: a country's row with its star always shown. */
public class FavoriteItemView extends CountryItemView {

    public FavoriteItemView(Context context) {
        super(context);
        setIsFavoriteVisibility(true);
    }
}
