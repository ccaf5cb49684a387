/*
 * Lays out the premium dialog in code as one vertical column on a deep blue background: a close
 * icon, a centred title, one white line for each FEATURES entry, then a full-width proceed button.
 * The view only builds its widgets and exposes its two buttons. What a click does is supplied from
 * outside through the two listener setters.
 */
package com.belsadex.presentation.home.premium_features_dialog.view;

import static utils.DimensionUtils.dp;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.belsadex.R;

/**
 * What premium gives (no ads, all servers, faster speed, excluded apps), with a close button and
 * a button that goes on to the store.
 */
public class PremiumFeaturesView extends LinearLayout {

    /**
     * This array sets the order of the lines. Adding a string resource here adds one more line
     * with the same style and a 12 dp gap above it.
     */
    private static final int[] FEATURES = {
            R.string.premium_feature_no_ads,
            R.string.premium_feature_all_servers,
            R.string.premium_feature_speed,
            R.string.premium_feature_exclude_apps,
    };

    private final ImageView mCloseButton;
    private final AppCompatButton mProceedButton;

    public PremiumFeaturesView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.deep_blue));
        setPadding(dp(20), dp(20), dp(20), dp(20));

        mCloseButton = new ImageView(context);
        // Only the two buttons get fixed resource ids; the title and the feature lines are created
        // without one.
        mCloseButton.setId(R.id.premium_features_close);
        mCloseButton.setImageResource(R.drawable.ic_close);
        mCloseButton.setContentDescription(context.getString(R.string.premium_features_close));
        // As the first child, the 32 dp close icon sits at the top start of the column, above the
        // title.
        addView(mCloseButton, new LayoutParams(dp(32), dp(32)));

        TextView title = new TextView(context);
        title.setText(R.string.premium_features);
        title.setTextColor(ContextCompat.getColor(context, R.color.white));
        title.setTextSize(22);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setGravity(Gravity.CENTER);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        for (int feature : FEATURES) {
            TextView line = new TextView(context);
            // setText with an int looks up a string resource, so each FEATURES entry must be a
            // string id.
            line.setText(feature);
            line.setTextColor(ContextCompat.getColor(context, R.color.white));
            line.setTextSize(16);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = dp(12);
            addView(line, params);
        }

        mProceedButton = new AppCompatButton(context);
        mProceedButton.setId(R.id.premium_features_proceed);
        mProceedButton.setText(R.string.premium_features_proceed);
        LayoutParams buttonParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A 24 dp gap separates the button from the last feature line, twice the gap between the
        // lines.
        buttonParams.topMargin = dp(24);
        addView(mProceedButton, buttonParams);
    }

    public void setOnCloseButtonClickListener(OnClickListener listener) {
        mCloseButton.setOnClickListener(listener);
    }

    public void setOnProceedToOrderButtonClickListener(OnClickListener listener) {
        mProceedButton.setOnClickListener(listener);
    }
}
