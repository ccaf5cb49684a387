/*
 * Rounded, tappable button built in code: a ConstraintLayout whose background is a rectangular
 * GradientDrawable holds a full-size RelativeLayout carrying the theme's borderless selectable
 * background, and inside that sits one centered text view. The constructor creates nothing;
 * initViews builds the views, and most setters dereference mBackground or mText, so initViews must
 * run first. Padding goes to the inner RelativeLayout rather than the outer layout, so it insets
 * the text within the ripple area. Subclasses reach the inner layout and the text through the
 * protected fields.
 */
package com.belsadex.presentation.widgets;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static utils.DimensionUtils.dp;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.IntRange;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public class CustomButton extends ConstraintLayout {

	/**
	 * Passed through dp when the background is built.
	 */
	private static final int CORNER_RADIUS = 5;
	private static final int ZERO = 0;

	/**
	 * Kept so that colour, stroke and radius changes edit the same drawable instead of replacing
	 * the background.
	 */
	private GradientDrawable mBackground;
	protected RelativeLayout mRippleLayout;
	protected AppCompatTextView mText;

	public CustomButton(Context context) {
		super(context);
	}

	private GradientDrawable createBackground() {
		GradientDrawable gd = new GradientDrawable();
		gd.setShape(GradientDrawable.RECTANGLE);
		gd.setCornerRadius(dp(CORNER_RADIUS));
		return gd;
	}

	public void initViews(@IdRes int id) {
		initViews(id, null);
	}

	@Override
	public void setBackgroundColor(int color) {
		// Recolours the drawable set in initViews, so the rounded corners and the stroke stay in
		// place.
		mBackground.setColor(color);
	}

	public void setCompoundDrawablePadding(int padding) {
		mText.setCompoundDrawablePadding(padding);
	}

	public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
		mText.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
	}

	public void setCornerRadius(float radius) {
		// The radius is truncated to int before dp, so 2.7 is treated as 2.
		mBackground.setCornerRadius(dp((int) radius));
	}

	public void setMaxLines(@IntRange(from = ZERO) int count) {
		mText.setMaxLines(count);
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		// Calls made before initViews are ignored.
		if (mRippleLayout != null) {
			mRippleLayout.setPadding(left, top, right, bottom);
		}
	}

	public void setStroke(int width, @ColorInt int color) {
		mBackground.setStroke(width, color);
	}

	public void setText(@StringRes int resId) {
		mText.setText(resId);
	}

	public void setTextColor(@ColorInt int color) {
		mText.setTextColor(color);
	}

	public void setTextGravity(int gravity) {
		mText.setGravity(gravity);
	}

	public void setTextSize(int size) {
		mText.setTextSize(size);
	}

	public void setTypeface(Typeface tf) {
		mText.setTypeface(tf);
	}

	public void initViews(int id, @Nullable Integer textId) {

		setId(id);
		mBackground = createBackground();
		setBackground(mBackground);

		mRippleLayout = new RelativeLayout(getContext());
		int[] attrs = new int[] { android.R.attr.selectableItemBackgroundBorderless };
		// obtainStyledAttributes resolves the attribute against the context theme; getResourceId
		// yields 0 when the theme lacks it, and recycle returns the array to the pool.
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs);
		int backgroundResource = typedArray.getResourceId(0, 0);
		typedArray.recycle();
		// A failure while setting the background is only printed, so the button is still built
		// without it.
		try {
			mRippleLayout.setBackgroundResource(backgroundResource);
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
		mRippleLayout.setLayoutParams(new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT));
		addView(mRippleLayout);

		mText = new AppCompatTextView(getContext());
		// With no textId the text view keeps no id.
		if (textId != null) {
			mText.setId(textId);
		}
		// Text that exceeds the line limit set through setMaxLines ends in an ellipsis.
		mText.setEllipsize(TextUtils.TruncateAt.END);
		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
		lParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mText.setLayoutParams(lParams);
		mRippleLayout.addView(mText);
	}

	public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
		mText.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
	}

	public void setText(CharSequence text) {
		// Unlike setText(int), this overload tolerates a call made before initViews.
		if (mText != null)
			mText.setText(text);
	}

	public void setPadding(int padding) {
		if (mRippleLayout != null) {
			mRippleLayout.setPadding(padding, padding, padding, padding);
		}
	}

}
