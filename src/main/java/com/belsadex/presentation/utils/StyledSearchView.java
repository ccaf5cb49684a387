/*
 * A SearchView whose code-only constructor passes no attributes and a fixed style argument to the
 * parent.
 */
package com.belsadex.presentation.utils;

import android.content.Context;

import androidx.appcompat.widget.SearchView;

public class StyledSearchView extends SearchView {
    public StyledSearchView(Context context) {
        super(context, null, 2132017575);
    }
}
