/*
 * Fragment form of the web view screen: it builds a fresh WebViewLayout for each view creation,
 * takes over the host activity's action bar with the layout's toolbar, and attaches a Presenter to
 * itself in onViewCreated. The URL comes from the fragment arguments under
 * WebViewActivity.PARAM_URL. Back handling is split three ways: the toolbar's navigation icon pops
 * the host's fragment back stack, navigateBack forwards to the host activity's back handling, and
 * onBackPressed lets a caller step back through page history first.
 */
package com.belsadex.presentation.webview.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.belsadex.R;

import d4.Presenter;
import d4.PresenterImpl;
import logging.Logger;

public class WebViewFragment extends Fragment implements WebViewContract {

	private Presenter mPresenter;
	private WebViewLayout mWebView;

	private WebView getWebView() {
		return mWebView.getWebView();
	}

	private void initListeners() {
		// Registered after setupActionBar, because setSupportActionBar installs its own navigation
		// listener on the toolbar; this one replaces it.
		mWebView.getToolbar().setNavigationOnClickListener(v -> {
			if (getActivity() != null) {
				getActivity().getSupportFragmentManager().popBackStack();
			}
		});
	}

	@SuppressLint("RestrictedApi")
	private void setupActionBar() {
		// The host must be an AppCompatActivity; with no attached activity the toolbar is left
		// unconfigured.
		if (getActivity() != null) {
			((AppCompatActivity) getActivity()).setSupportActionBar(mWebView.getToolbar());
			((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
			((AppCompatActivity) getActivity()).getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
			((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
			((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.webview_activity_title);
		}
	}

	@Override
	public boolean canShowPreviousPage() {
		return mWebView != null && mWebView.canGoBack();
	}

	@Override
	public void navigateBack() {
		if (getActivity() != null) {
			getActivity().onBackPressed();
		}
	}

	/**
	 * Goes back in the WebView history if possible.
	 * Returns true when there is no history left and the host should handle the back press.
	 */
	public boolean onBackPressed() {
		// Checks the inner WebView directly; a false result means a history step was taken and the
		// caller should go no further back.
		if (getWebView().canGoBack()) {
			getWebView().goBack();
			return false;
		} else {
			return true;
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// When the view is recreated, for example on return from the back stack, the previous
		// layout is destroyed before a new one replaces it.
		if (mWebView != null)
			mWebView.destroy();
		mWebView = new WebViewLayout(getActivity());
		return mWebView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		Logger.log("WebViewFragment destroyed");

		if (mPresenter != null)
			mPresenter.release();

		mWebView.destroy();

		mPresenter = null;
		mWebView = null;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setupActionBar();

		// A new presenter is created for each view creation.
		mPresenter = new PresenterImpl();
		mPresenter.attachView(this);
		initListeners();
	}

	@Override
	public void parseAndShowIncomeUrl() {
		if (getArguments() != null) {
			// Callers must store the URL under the activity's key; a missing or empty value loads
			// nothing.
			String url = getArguments().getString(WebViewActivity.PARAM_URL);
			if (!TextUtils.isEmpty(url)) {
				if (mWebView != null)
					mWebView.loadUrl(url);
			}
		}
	}

	@Override
	public void showPreviousPage() {
		if (mWebView != null)
			mWebView.goBack();
	}
}
