/*
 * Navigation drawer header assembled entirely in code: a deep-blue ConstraintLayout holds an email
 * label, a subtitle, a time-left label and a premium CustomButton, each positioned by constraints
 * against the header's own id. The constructor builds everything; the email label, the time-left
 * label and the button start GONE and are revealed through the visibility setters. Each setter
 * checks its view for null and forwards text, visibility or a click listener to it.
 */
package com.belsadex.presentation.widgets;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static utils.DimensionUtils.dp;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.belsadex.R;

import f3.TimeFormatter;

import l3.PremiumButtonStyle;
import s3.EmailTextStyle;
import s3.SubtitleTextStyle;
import s3.TimeLeftTextStyle;

public class DrawerHeader extends ConstraintLayout {

	private static final int ZERO = 0;

	private CustomButton mButtonGoPremium;
	private AppCompatTextView mEmail;
	private AppCompatTextView mSubtitle;
	private AppCompatTextView mTimeLeft;

	public DrawerHeader(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		// The id is set before the children are added, because each child's constraints name
		// drawer_header_parent.
		setId(R.id.drawer_header_parent);
		setBackgroundColor(ContextCompat.getColor(getContext(), R.color.deep_blue));
		int paddingVertical = dp(40);
		// Only vertical padding is set; the horizontal edges come from each child's constraints.
		setPadding(ZERO, paddingVertical, ZERO, paddingVertical);

		mEmail = new AppCompatTextView(getContext());
		mEmail.setVisibility(View.GONE);
		mEmail.setId(R.id.drawer_header_email);
		EmailTextStyle.apply(mEmail);
		LayoutParams email = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
		// Only horizontal constraints are given; with no vertical constraint, ConstraintLayout
		// places the email at the top of the header.
		email.leftToLeft = R.id.drawer_header_parent;
		email.startToStart = R.id.drawer_header_parent;
		email.rightToRight = R.id.drawer_header_parent;
		email.endToEnd = R.id.drawer_header_parent;
		mEmail.setLayoutParams(email);
		addView(mEmail);

		mSubtitle = new AppCompatTextView(getContext());
		mSubtitle.setId(R.id.drawer_header_subtitle);
		SubtitleTextStyle.apply(mSubtitle);
		LayoutParams subtitle = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
		subtitle.leftToLeft = R.id.drawer_header_parent;
		subtitle.startToStart = R.id.drawer_header_parent;
		subtitle.rightToRight = R.id.drawer_header_parent;
		subtitle.endToEnd = R.id.drawer_header_parent;
		// Anchored to the top with a 20 margin; the time-left label and the button both hang below
		// it through topToBottom.
		subtitle.topToTop = R.id.drawer_header_parent;
		subtitle.topMargin = dp(20);
		mSubtitle.setLayoutParams(subtitle);
		addView(mSubtitle);

		mTimeLeft = new AppCompatTextView(getContext());
		mTimeLeft.setId(R.id.drawer_header_time_left);
		mTimeLeft.setVisibility(View.GONE);
		TimeLeftTextStyle.apply(mTimeLeft);
		LayoutParams timeLeft = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
		timeLeft.leftToLeft = R.id.drawer_header_parent;
		timeLeft.startToStart = R.id.drawer_header_parent;
		timeLeft.rightToRight = R.id.drawer_header_parent;
		timeLeft.endToEnd = R.id.drawer_header_parent;
		// Sits between the subtitle and the header's bottom edge, so when visible it also sets the
		// header's bottom bound.
		timeLeft.topToBottom = R.id.drawer_header_subtitle;
		timeLeft.bottomToBottom = R.id.drawer_header_parent;
		mTimeLeft.setLayoutParams(timeLeft);
		addView(mTimeLeft);

		mButtonGoPremium = new CustomButton(getContext());
		// initViews creates the button's background and text view, so it must run before the style
		// is applied or any text is set; the single-argument form leaves the inner text without an
		// id.
		mButtonGoPremium.initViews(R.id.drawer_header_btn_go_premium);
		PremiumButtonStyle.apply(mButtonGoPremium);
		mButtonGoPremium.setVisibility(View.GONE);
		LayoutParams params = new LayoutParams(MATCH_PARENT, WRAP_CONTENT);
		// Width MATCH_PARENT with 20 margins on every side, and no bottom constraint.
		params.topToBottom = R.id.drawer_header_subtitle;
		params.setMargins(dp(20), dp(20), dp(20), dp(20));
		mButtonGoPremium.setLayoutParams(params);
		addView(mButtonGoPremium);
	}

	/**
	 * Expects a View visibility constant such as View.VISIBLE or View.GONE.
	 */
	public void setEmailLabelVisibility(int visibleState) {
		if (mEmail != null) {
			mEmail.setVisibility(visibleState);
		}
	}

	public void setEmailText(String text) {
		if (mEmail != null) {
			mEmail.setText(text);
		}
	}

	public void setGoPremiumButtonText(String text) {
		if (mButtonGoPremium != null) {
			mButtonGoPremium.setText(text);
		}
	}

	public void setGoPremiumButtonVisibility(int visibleState) {
		if (mButtonGoPremium != null) {
			mButtonGoPremium.setVisibility(visibleState);
		}
	}

	public void setOnGoPremiumButtonClickListener(OnClickListener listener) {
		if (mButtonGoPremium != null) {
			mButtonGoPremium.setOnClickListener(listener);
		}
	}

	public void setSubtitleText(String text) {
		if (mSubtitle != null) {
			mSubtitle.setText(text);
		}
	}

	public void setTimeLeftLabelVisibility(int visibleState) {
		if (mTimeLeft != null) {
			mTimeLeft.setVisibility(visibleState);
		}
	}

	public void setTimeLeftText(Integer seconds) {
		// A null seconds value leaves the previous text unchanged.
		if (mTimeLeft != null && seconds != null) {
			mTimeLeft.setText(TimeFormatter.format(seconds));
		}
	}
}
