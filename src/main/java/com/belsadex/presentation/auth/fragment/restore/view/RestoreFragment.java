/*
 * Runs the account-restore screen. It builds a RestoreView in code, injects RestorePresenter once
 * the view exists, attaches itself as that presenter's view, hands it the fragment arguments, and
 * forwards toolbar and restore clicks to it. The presenter then calls back to fill the email,
 * toggle a progress dialog, show errors or show a success dialog whose confirmation returns to the
 * presenter. onDestroy closes the dialog and releases the presenter.
 */
package com.belsadex.presentation.auth.fragment.restore.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.belsadex.R;

import java.util.Objects;

import javax.inject.Inject;

import di.AppComponent;
import restore.RestorePresenter;

public class RestoreFragment extends Fragment implements RestoreContract {

	/**
	 * Argument key for an email. This class never reads the key; it passes the whole arguments
	 * bundle to the presenter.
	 */
	public static final String EXTRA_EMAIL = "RestoreFragment.EXTRA_EMAIL";

	private RestoreView mView;

	private ProgressDialog mProgressDialog;

	@Inject
	RestorePresenter mPresenter;

	@Override
	public @Nullable
	View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mView = new RestoreView(getActivity());
		return mView;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Injection happens here, not in onCreate, so mPresenter stays null until the view exists.
		// That is why the click lambdas and onDestroy check it for null.
		AppComponent.getRestoreComponent().inject(this);
		// The view is attached before handleArguments, so a setEmail callback made while handling
		// the arguments already has a view to reach.
		mPresenter.attachView(this);
		Bundle args = getArguments();
		mPresenter.handleArguments(args);
		setListeners();
	}

	@Override
	public void navigateBack() {
		if (getActivity() != null) getActivity().onBackPressed();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A dialog that was never shown is null here; tryCloseDialog catches the resulting
		// exception and only logs it.
		tryCloseDialog();
		mProgressDialog = null;
		mView = null;
		if(Objects.nonNull(mPresenter)) {
			mPresenter.release();
		}
		mPresenter = null;
	}

	@Override
	public void setEmail(String email) {
		mView.setEmailText(email);
	}

	@Override
	public void setLoadingVisible(boolean visible) {
		if (visible) {
			// A dialog that is still showing is closed first, so only one progress dialog is
			// tracked at a time.
			if (mProgressDialog != null && mProgressDialog.isShowing()) tryCloseDialog();
			mProgressDialog = new ProgressDialog(getContext());
			mProgressDialog.setMessage(getString(R.string.loading));
			mProgressDialog.show();
		} else {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
		}
	}

	@Override
	public void showCommonError(String text) {
		mView.showEmailError(getString(R.string.restore_common_error));
	}

	@Override
	public void showEmptyEmailError() {
		mView.showEmailError(getString(R.string.auth_error_empty_email));
	}

	@Override
	public void showIncorrectEmailError() {
		mView.showEmailError(getString(R.string.auth_error_incorrect_email));
	}

	@Override
	public void showSuccess() {
		new AlertDialog.Builder(getContext())
			.setTitle(R.string.restore_success_title)
			.setMessage(R.string.restore_success_text)
			.setPositiveButton(android.R.string.ok, (dialog, which) -> {
				dialog.dismiss();
				// The presenter may already be released if the fragment was destroyed while this
				// dialog was open.
				if (Objects.nonNull(mPresenter)) {
					mPresenter.onSuccessDialogConfirmed();
				}
			}).show();
	}

	private void setListeners() {
		mView.setOnToolbarNavIconClickListener(v -> {
			if (mPresenter != null) mPresenter.onToolbarNavIconClick();
		});

		mView.setOnRestoreClickListener(v -> {
			// The email text is read at click time, so the presenter gets whatever is typed now.
			if (mPresenter != null) mPresenter.onRestoreClick(mView.getEmailText());
		});
	}

	/**
	 * Swallows any failure, including a null dialog or a dismiss on a window that has gone.
	 */
	private void tryCloseDialog() {
		try {
			mProgressDialog.dismiss();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

}
