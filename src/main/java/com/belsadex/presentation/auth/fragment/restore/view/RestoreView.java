/*
 * Builds the restore screen's layout entirely in code as a ConstraintLayout. A toolbar sits at the
 * top, and a shield image, title label, email input and restore button are chained downward, each
 * constrained to the previous child's ID. The constructor also colours the host activity's status
 * bar. The fragment uses the public setters and getters, and these only work between construction
 * and detachment, because onDetachedFromWindow nulls the child fields.
 */
package com.belsadex.presentation.auth.fragment.restore.view;

import android.app.Activity;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.belsadex.R;
import com.belsadex.VpnApplication;
import com.belsadex.presentation.widgets.CustomButton;
import com.google.android.material.textfield.TextInputLayout;

import utils.DimensionUtils;
import utils.ScreenUtils;

import buttons.ButtonStyler;

import inputs.EditTextStyler;

import labels.TextStyler;

public class RestoreView extends ConstraintLayout {

	/**
	 * Serves both as a fully transparent ARGB colour and as the zero bottom margin.
	 */
	private static final int ZERO = 0;

	/**
	 * These IDs are the anchors of the vertical chain: the title points at the shield, the input
	 * at the title, and the button at the input. Changing one ID without its dependents breaks the
	 * layout.
	 */
	private static final @IdRes int ID_ROOT = R.id.restore_view_id_root;
	private static final @IdRes int ID_ET_EMAIL = R.id.restore_view_id_et_email;
	private static final @IdRes int ID_TOOLBAR_VIEW = R.id.restore_view_id_toolbar;
	private static final @IdRes int ID_TIL_EMAIL = R.id.restore_view_id_til_email;
	private static final @IdRes int ID_IMAGE_SHIELD = R.id.restore_view_id_image_shield;
	private static final @IdRes int ID_LABEL_TITLE = R.id.restore_view_id_label_title;
	private static final @IdRes int ID_BTN_AUTH = R.id.restore_view_id_btn_restore;

	private Toolbar mToolbar;
	private AppCompatEditText mEtEmail;
	private CustomButton mBtnRestore;

	public RestoreView(Activity activity) {
		super(activity);
		initViews(activity);
	}

	private void initViews(Activity activity) {
		// The root must carry ID_ROOT before children are constrained to it, because every child's
		// parent constraints reference that ID.
		setId(ID_ROOT);
		setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white33));
		// A clickable root consumes touches, so taps on empty areas do not fall through to views
		// underneath.
		setClickable(true);

		Window window = activity.getWindow();
		// setStatusBarColor only takes effect when the window draws system bar backgrounds, so
		// this flag is added first.
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.colorAccentDark));

		mToolbar = new Toolbar(getContext());
		mToolbar.setId(ID_TOOLBAR_VIEW);
		mToolbar.setBackgroundColor(ZERO);
		mToolbar.setNavigationIcon(R.drawable.ic_back_white);
		mToolbar.setTitleTextAppearance(VpnApplication.getInstance(), R.style.toolbar_title);
		// The toolbar is pinned only to the top, at the height ScreenUtils reports, and spans the
		// full width.
		LayoutParams toolbarLP = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.getToolbarHeight());
		toolbarLP.topToTop = ID_ROOT;
		mToolbar.setLayoutParams(toolbarLP);
		addView(mToolbar);

		ImageView imageShield = new ImageView(getContext());
		imageShield.setId(ID_IMAGE_SHIELD);
		imageShield.setImageResource(R.drawable.ic_shield);
		// The shield is a 130dp square, centred horizontally by paired left/right and start/end
		// constraints. It sits 56dp below the root's top, not below the toolbar.
		LayoutParams imageShieldLP = new LayoutParams(DimensionUtils.dpToPx(130), DimensionUtils.dpToPx(130));
		imageShieldLP.topToTop = ID_ROOT;
		imageShieldLP.leftToLeft = ID_ROOT;
		imageShieldLP.startToStart = ID_ROOT;
		imageShieldLP.rightToRight = ID_ROOT;
		imageShieldLP.endToEnd = ID_ROOT;
		imageShieldLP.topMargin = DimensionUtils.dpToPx(56);
		imageShield.setLayoutParams(imageShieldLP);
		addView(imageShield);

		AppCompatTextView labelTitle = new AppCompatTextView(getContext());
		labelTitle.setId(ID_LABEL_TITLE);
		TextStyler.apply(labelTitle);
		LayoutParams labelTitleLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		labelTitleLP.topToBottom = ID_IMAGE_SHIELD;
		labelTitleLP.leftToLeft = ID_ROOT;
		labelTitleLP.startToStart = ID_ROOT;
		labelTitleLP.rightToRight = ID_ROOT;
		labelTitleLP.endToEnd = ID_ROOT;
		labelTitleLP.topMargin = DimensionUtils.dpToPx(15);
		labelTitle.setLayoutParams(labelTitleLP);
		addView(labelTitle);

		// The theme overlay is applied through a ContextThemeWrapper, because the TextInputLayout
		// takes its style from the context it is constructed with.
		TextInputLayout taEmail = new TextInputLayout(new ContextThemeWrapper(getContext(), R.style.ThemeOverlay_Belsadex_InputLayout));
		taEmail.setId(ID_TIL_EMAIL);
		taEmail.setHint(getResources().getString(R.string.your_email));
		taEmail.setHintAnimationEnabled(true);
		LayoutParams taEmailParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		taEmailParams.topToBottom = ID_LABEL_TITLE;
		taEmailParams.rightToRight = ID_ROOT;
		taEmailParams.endToEnd = ID_ROOT;
		taEmailParams.leftToLeft = ID_ROOT;
		taEmailParams.startToStart = ID_ROOT;
		// Horizontal 35dp and top 30dp margins are shared by the input and the button, so their
		// edges line up.
		int hMargin = DimensionUtils.dpToPx(35);
		int vMargin = DimensionUtils.dpToPx(30);
		taEmailParams.setMargins(hMargin, vMargin, hMargin, ZERO);
		taEmailParams.setMargins(hMargin, vMargin, hMargin, ZERO);
		taEmail.setLayoutParams(taEmailParams);
		addView(taEmail);

		mEtEmail = new AppCompatEditText(getContext());
		mEtEmail.setId(ID_ET_EMAIL);
		EditTextStyler.apply(mEtEmail);
		// TextInputLayout is a LinearLayout, so its child needs LinearLayout params. Adding the
		// edit text inside it is what lets the floating hint belong to this field.
		LinearLayout.LayoutParams emailParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mEtEmail.setLayoutParams(emailParams);
		taEmail.addView(mEtEmail);

		mBtnRestore = new CustomButton(getContext());
		// The button's ID is handed to CustomButton.initViews rather than set with setId; nothing
		// else is constrained to it.
		mBtnRestore.initViews(ID_BTN_AUTH);
		ButtonStyler.apply(mBtnRestore);
		LayoutParams btnRestoreParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The button hangs below the input layout, not below the edit text, which lives inside
		// that layout.
		btnRestoreParams.topToBottom = ID_TIL_EMAIL;
		btnRestoreParams.leftToLeft = ID_ROOT;
		btnRestoreParams.startToStart = ID_ROOT;
		btnRestoreParams.rightToRight = ID_ROOT;
		btnRestoreParams.endToEnd = ID_ROOT;
		btnRestoreParams.setMargins(hMargin, vMargin, hMargin, ZERO);
		mBtnRestore.setLayoutParams(btnRestoreParams);
		addView(mBtnRestore);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Dropping the child references on detach means the accessors below must not be called
		// afterwards.
		mToolbar = null;
		mEtEmail = null;
		mBtnRestore = null;
	}

	public String getEmailText() {
		return mEtEmail.getText().toString();
	}

	public void setOnToolbarNavIconClickListener(View.OnClickListener l) {
		mToolbar.setNavigationOnClickListener(l);
	}

	public void setOnRestoreClickListener(View.OnClickListener l) {
		mBtnRestore.setOnClickListener(l);
	}

	public void setEmailText(String email) {
		mEtEmail.setText(email);
	}

	public void showEmailError(String text) {
		// The error is shown on the edit text itself, not on the surrounding TextInputLayout.
		mEtEmail.setError(text);
	}

}
