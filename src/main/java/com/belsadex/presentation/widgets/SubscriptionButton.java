/*
 * CustomButton variant that shows a title on the start side and a price with its billing period on
 * the end side, both inside the same ripple layout. Only initViews(int) performs this setup, and
 * setPrice needs the price view it creates.
 */
package com.belsadex.presentation.widgets;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static utils.DimensionUtils.dp;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.annotation.IdRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.belsadex.R;

import java.util.Locale;

import v3.ButtonTextStyle;
import v3.PriceTextStyle;

public class SubscriptionButton extends CustomButton {

	private static final int ID_TEXT_PRICE = 1;
	private static final String PRICE_FORMATTER = "%s / %s";
	private static final int ZERO = 0;

	private AppCompatTextView mTvPrice;

	public SubscriptionButton(Context context) {
		super(context);
	}

	@Override
	public void initViews(@IdRes int id) {
		// super runs first: it creates mText and mRippleLayout, which the steps below restyle and
		// extend.
		super.initViews(id);

		setBackgroundColor(ContextCompat.getColor(getContext(), R.color.soft_orange));

		int paddingVertical = dp(15);
		// Goes to the inner RelativeLayout through CustomButton.setPadding.
		setPadding(ZERO, paddingVertical, ZERO, paddingVertical);

		ButtonTextStyle.apply(mText);
		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
		lParams.addRule(RelativeLayout.CENTER_VERTICAL);
		lParams.addRule(RelativeLayout.ALIGN_PARENT_START);
		// Keeps the title from running under the price; the rule can name ID_TEXT_PRICE before
		// that view is added, as long as both share the same parent.
		lParams.addRule(RelativeLayout.START_OF, ID_TEXT_PRICE);
		int margin = dp(25);
		lParams.setMarginStart(margin);
		// Replaces the centered layout params set in CustomButton.initViews.
		mText.setLayoutParams(lParams);

		mTvPrice = new AppCompatTextView(getContext());
		mTvPrice.setId(ID_TEXT_PRICE);
		PriceTextStyle.apply(mTvPrice);
		RelativeLayout.LayoutParams priceParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
		priceParams.addRule(RelativeLayout.CENTER_VERTICAL);
		priceParams.addRule(RelativeLayout.ALIGN_PARENT_END);
		priceParams.setMarginEnd(margin);
		mTvPrice.setLayoutParams(priceParams);
		mRippleLayout.addView(mTvPrice);
	}

	public void setPrice(String price) {
		// For price "4.99" the text becomes "4.99 / " followed by the billing period string.
		mTvPrice.setText(String.format(Locale.getDefault(), PRICE_FORMATTER, price, getResources().getString(R.string.subscription_billing_period)));
	}

	public void setTitle(String title) {
		// Uses CustomButton.setText(CharSequence), which ignores calls made before initViews.
		super.setText(title);
	}
}
