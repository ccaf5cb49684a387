/*
 * Builds a fixed stack of views once, in the constructor, and then only changes their visibility,
 * text, alpha and images through setters, so a list adapter can reuse one instance for any row.
 * The outer column holds the divider, the section title and a horizontal row. The row holds the
 * flag, the name and three trailing icons. Every view except the row, the flag and the name starts
 * GONE, so a freshly built item shows only a flag slot and a name until its setters are called.
 */
package com.belsadex.presentation.home.hotspot.countries.view.list;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.belsadex.R;
import com.squareup.picasso.Picasso;

import utils.DimensionUtils;

import java.util.Locale;

/**
 * One row of the server lists, built in code: an optional section title (with a divider above it
 * when it follows another section), then the country's flag and name, a lock while the server is
 * closed to the account, the favourite star and a check on the selected server.
 */
public class CountryItemView extends LinearLayout {
    /**
     * Its visibility is set by showSectionTitle, hideSectionTitle and setTopDividerVisibility, and
     * whichever of them runs last decides it.
     */
    private final View mDivider;
    private final AppCompatTextView mSectionTitle;
    private final LinearLayout mRow;
    private final AppCompatImageView mFlag;
    private final AppCompatTextView mCountry;
    private final AppCompatImageView mLock;
    private final AppCompatImageView mFavorite;
    private final AppCompatImageView mSelected;

    public CountryItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mDivider = new View(context);
        mDivider.setBackgroundColor(ContextCompat.getColor(context, R.color.home_text_light));
        mDivider.setVisibility(GONE);
        // The divider is 1 dp tall, converted to pixels, at full width, and it is added before the
        // title so it sits above it.
        addView(mDivider, new LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(1)));

        mSectionTitle = new AppCompatTextView(context);
        mSectionTitle.setTextColor(ContextCompat.getColor(context, R.color.home_text_light));
        mSectionTitle.setTextSize(14);
        mSectionTitle.setTypeface(Typeface.DEFAULT_BOLD);
        // The same 16 dp is reused for the row's side padding and the name's start margin, so the
        // title text and the flag share one left edge.
        int padding = DimensionUtils.dpToPx(16);
        // Only 4 dp of padding below the title keeps it close to the first row of its section.
        mSectionTitle.setPadding(padding, padding, padding, DimensionUtils.dpToPx(4));
        mSectionTitle.setVisibility(GONE);
        addView(mSectionTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mRow = new LinearLayout(context);
        mRow.setOrientation(HORIZONTAL);
        mRow.setGravity(Gravity.CENTER_VERTICAL);
        mRow.setPadding(padding, DimensionUtils.dpToPx(12), padding, DimensionUtils.dpToPx(12));
        addView(mRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        int iconSize = DimensionUtils.dpToPx(24);
        mFlag = new AppCompatImageView(context);
        mFlag.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The flag slot is 24 dp square, the same size setFlagImage resizes the image to.
        mRow.addView(mFlag, new LayoutParams(iconSize, iconSize));

        mCountry = new AppCompatTextView(context);
        mCountry.setTextColor(ContextCompat.getColor(context, R.color.home_text_dark));
        mCountry.setTextSize(16);
        mCountry.setMaxLines(1);
        // A width of 0 with weight 1 gives the name all the width left over by the flag and the
        // trailing icons. Together with setMaxLines(1), a long name stays on one line and the
        // icons keep their place.
        LayoutParams countryParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        countryParams.setMarginStart(padding);
        mRow.addView(mCountry, countryParams);

        // icon appends each view to mRow, so the order of these three calls is the order at the
        // end of the row: lock, star, check.
        mLock = icon(context, android.R.drawable.ic_lock_lock, iconSize);
        mFavorite = icon(context, android.R.drawable.btn_star_big_off, iconSize);
        mFavorite.setVisibility(GONE);
        mSelected = icon(context, android.R.drawable.checkbox_on_background, iconSize);
        mSelected.setContentDescription(context.getString(R.string.hotspot_selected));
    }

    /**
     * Builds a hidden icon of size by size pixels with an 8 dp gap before it and appends it to
     * mRow. It needs mRow to exist already, which the constructor's order ensures.
     */
    private AppCompatImageView icon(Context context, int drawable, int size) {
        AppCompatImageView view = new AppCompatImageView(context);
        view.setImageResource(drawable);
        view.setVisibility(GONE);
        LayoutParams params = new LayoutParams(size, size);
        params.setMarginStart(DimensionUtils.dpToPx(8));
        mRow.addView(view, params);
        return view;
    }

    public void setTextCountry(String country) {
        mCountry.setText(country);
    }

    /** The country's flag, an asset named by its code ("de" gives "de.png"). */
    public void setFlagImage(String countryCode) {
        // A null code returns without touching the flag, so the flag keeps whatever image it held
        // before.
        if (countryCode == null) {
            return;
        }
        // Locale.ROOT lowercases the same way under every device locale, so "TR" gives "tr.png"
        // even where the default locale's rules would change the letter i.
        String uri = "file:///android_asset/" + countryCode.toLowerCase(Locale.ROOT) + ".png";
        // Picasso loads the file asynchronously, resizes it to 24 dp and centre-crops it into the
        // flag.
        Picasso.get().load(uri).resize(DimensionUtils.dpToPx(24), DimensionUtils.dpToPx(24)).centerCrop().into(mFlag);
    }

    public void setIsSelected(boolean isSelected) {
        mSelected.setVisibility(isSelected ? VISIBLE : GONE);
        // The selected row's name also turns bold, and false resets both the check and the weight,
        // so a reused row drops an earlier selection.
        mCountry.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    /** [afterOtherSection]: the section follows another one, so a divider separates them. */
    public void showSectionTitle(@StringRes int title, boolean afterOtherSection) {
        mSectionTitle.setText(title);
        mSectionTitle.setVisibility(VISIBLE);
        // Each call sets the divider one way or the other, so a reused row never keeps a divider
        // it no longer needs.
        mDivider.setVisibility(afterOtherSection ? VISIBLE : GONE);
    }

    public void hideSectionTitle() {
        mSectionTitle.setVisibility(GONE);
        mDivider.setVisibility(GONE);
    }

    /**
     * Takes a raw View visibility constant (VISIBLE, INVISIBLE or GONE) and overrides whatever the
     * section methods set.
     */
    public void setTopDividerVisibility(int visibility) {
        mDivider.setVisibility(visibility);
    }

    /** A closed server (premium-only for a free account) shows a lock and is dimmed. */
    public void setIsClosed(boolean isClosed) {
        mLock.setVisibility(isClosed ? VISIBLE : GONE);
        // Only the name is dimmed; the flag and the icons keep full opacity. For example, true
        // shows the lock and draws the name at alpha 0.5.
        mCountry.setAlpha(isClosed ? 0.5f : 1f);
    }

    public void setIsFavoriteVisibility(boolean isVisible) {
        mFavorite.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setIsFavorite(boolean isFavorite) {
        // The activated state, the star image and the spoken description change together, so a
        // screen reader offers add or remove to match the star shown.
        mFavorite.setActivated(isFavorite);
        mFavorite.setImageResource(isFavorite ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        mFavorite.setContentDescription(getContext().getString(isFavorite ? R.string.hotspot_favorite_remove : R.string.hotspot_favorite_add));
    }

    /**
     * This listener is attached to the star alone, not to the whole row.
     */
    public void setOnFavoriteClickListener(OnClickListener listener) {
        mFavorite.setOnClickListener(listener);
    }
}
