/*
 * Full-screen host for a WebViewLayout. onCreate builds the layout, installs its toolbar as the
 * action bar, wires an optional redirect watcher and then hands itself to a Presenter as its view.
 * The page URL and the redirect URL travel in the launching Intent under PARAM_URL and
 * PARAM_REDIRECT, both written by startWebView. The system back button goes through the presenter,
 * while the toolbar's up arrow finishes the activity directly. onDestroy releases the presenter
 * before destroying the layout and nulls both fields, so any later callback falls into its null
 * check.
 */
package com.belsadex.presentation.webview.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.belsadex.R;

import d4.Presenter;
import d4.PresenterImpl;
import logging.Logger;

public class WebViewActivity extends AppCompatActivity implements WebViewContract {

	/**
	 * Intent extra keys; WebViewFragment also reads its URL argument under PARAM_URL.
	 */
	public static final String PARAM_URL = "param_url";
	public static final String PARAM_REDIRECT = "param_redirect";

	private Presenter mPresenter;
	private WebViewLayout mWebView;

	/**
	 * Parses redirect url from activity intent and sets it to WebView.
	 * Once the redirect happens, the activity finishes with RESULT_OK after a short delay.
	 */
	private void parseAndSetRedirectUrl() {
		if (getIntent() == null)
			return;
		String redirectUrl = getIntent().getStringExtra(PARAM_REDIRECT);
		// An absent or empty redirect extra installs no listener, so the activity then closes only
		// by back or up.
		if (redirectUrl != null && !redirectUrl.isEmpty()) {
			mWebView.setRedirectUrl(redirectUrl);
			mWebView.setRedirectListener(onRedirect -> {
				if (onRedirect) {
					// Only a true flag from the layout schedules closing; the page stays on screen
					// for 5000 ms before the activity finishes and the caller receives RESULT_OK.
					mWebView.postDelayed(() -> {
						setResult(RESULT_OK);
						finish();
					}, 5000);
				}
			});
		}
	}

	@SuppressLint("RestrictedApi")
	private void setupActionBar() {
		// setContentView must already have run, because the toolbar comes from the layout; after
		// this call getSupportActionBar is non-null.
		setSupportActionBar(mWebView.getToolbar());
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
		getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setTitle(R.string.webview_activity_title);
	}

	/**
	 * Starts {@link WebViewActivity} and passes it the url to be displayed.
	 */
	public static void startWebView(Activity activity, String url) {
		// With a null redirect and request code 0, no redirect listener is installed and any
		// result arrives under request code 0.
		startWebView(activity, url, null, 0);
	}

	@Override
	public boolean canShowPreviousPage() {
		return mWebView != null && mWebView.canGoBack();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		Logger.log("WebViewActivity destroyed");

		if (mPresenter != null)
			mPresenter.release();

		if (mWebView != null)
			mWebView.destroy();

		mPresenter = null;
		mWebView = null;
	}

	@Override
	public void navigateBack() {
		finish();
	}

	@Override
	public void onBackPressed() {
		// With no presenter, for instance after onCreate failed, back presses are swallowed
		// instead of reaching the default handling.
		if (mPresenter != null)
			mPresenter.onBackPressed();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.log("WebViewActivity created");

		try {
			mWebView = new WebViewLayout(this);

			setContentView(mWebView);

			setupActionBar();
			parseAndSetRedirectUrl();

			// Created last, so the layout, the action bar and the redirect listener all exist
			// before the presenter receives this view.
			mPresenter = new PresenterImpl();
			mPresenter.attachView(this);

		} catch (RuntimeException e) {
			// A runtime failure anywhere in setup is logged and the activity closes; mPresenter
			// may then still be null.
			Logger.logError(e);
			finish();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// The up arrow closes the activity outright even when the WebView has history, unlike
			// the system back button.
			navigateBack();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void parseAndShowIncomeUrl() {
		if (getIntent() == null || getIntent().getExtras() == null)
			return;
		String url = getIntent().getExtras().getString(PARAM_URL);
		// TextUtils.isEmpty treats null and "" alike, so a missing URL loads nothing.
		if (!TextUtils.isEmpty(url)) {
			if (mWebView != null)
				mWebView.loadUrl(url);
		}
	}

	@Override
	public void showPreviousPage() {
		if (mWebView != null)
			mWebView.goBack();
	}

	/**
	 * Starts {@link WebViewActivity} and passes it the url to be displayed.
	 */
	public static void startWebView(Activity activity, String url, String redirectUrl, int requestCode) {
		if (activity == null)
			return;
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra(PARAM_URL, url).putExtra(PARAM_REDIRECT, redirectUrl);
		activity.startActivityForResult(intent, requestCode);
	}

}
