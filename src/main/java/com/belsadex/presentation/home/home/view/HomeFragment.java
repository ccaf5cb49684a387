/*
 * Runs the VPN home screen. It builds a HomeView, injects HomePresenter and Router, forwards
 * clicks and lifecycle events to the presenter, and carries out the presenter's callbacks: server
 * and IP data, connection state, banners, dialogs and navigation. Many callbacks may arrive off
 * the main thread after the view is destroyed, so they post to the UI thread and re-check mView.
 * VPN consent goes through navigateToRequestVpn. Depending on a stored flag, it either routes away
 * or runs VpnService.prepare and launches the system consent screen. Approval repeats the connect
 * click, and a cancel within 300 ms shows a tip leading to the VPN settings.
 */
package com.belsadex.presentation.home.home.view;

import navigation.Router;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.belsadex.R;
import com.belsadex.presentation.main.view.MainActivity;
import com.belsadex.presentation.rate.rate_dialog.view.RateStartDialogFragment;

import java.util.Objects;

import javax.inject.Inject;

import preferences.AppPreferences;

import utils.NetworkErrorHelper;

import servers.ServerInfo;

import logging.Logger;

import home.HomePresenter;

import region.AccountRegion;

import di.AppComponent;

public class HomeFragment extends Fragment implements HomeContract {
	/**
	 * Milliseconds. A consent result that comes back CANCELED within this window triggers the
	 * settings tip.
	 */
	private static final long PERMISSION_AUTO_CANCEL_DURATION = 300;
	/**
	 * Stamped in checkConfig just before the consent intent launches, and compared against when
	 * the result arrives.
	 */
	private long vpnPermissionDialogStartTime = 0;

	@Inject
	HomePresenter mPresenter;

	private HomeView mView;

	@Inject
	Router mRouter;

	/**
	 * The launcher is registered at field initialisation, before the fragment starts, as the
	 * Activity Result API requires.
	 */
	private final ActivityResultLauncher<Intent> checkPermissionLauncher =
		registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(),
			result -> {
				if (result.getResultCode() == Activity.RESULT_CANCELED) {
					// Example: launched at t=1000 ms and cancelled at t=1200 gives 200 ≤ 300, so
					// the tip shows. A cancel at t=2000 gives 1000 and shows nothing.
					if (System.currentTimeMillis() - vpnPermissionDialogStartTime <= PERMISSION_AUTO_CANCEL_DURATION) {
						new AlertDialog.Builder(requireContext())
							.setTitle(R.string.vpn_permission_denied_tip_title)
							.setMessage(R.string.vpn_permission_denied_tip_message)
							.setPositiveButton(R.string.vpn_permission_denied_positive_button, (dialog, which) -> {
								dialog.dismiss();
								// Opens the system VPN settings screen, where the user can change
								// the VPN setup by hand.
								startActivity(new Intent(Settings.ACTION_VPN_SETTINGS));
							})
							.show();
					}

				} else if (result.getResultCode() == Activity.RESULT_OK) {
					// Permission granted, reconnect you VPN Connection here
					handleConnectClick(mView.getButtonConnectView());
				}
			}
		);

	@Override
	public @Nullable
	View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mView = new HomeView(getActivity());
		return mView;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Presenter and router are injected only here, so onResume, onPause and onStop rely on the
		// view having been created first.
		AppComponent.getHomeComponent().inject(this);
		mPresenter.attachView(this);
		setListeners();
		Logger.log("HomeFragment.onViewCreated()");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After the presenter is released and mView is cleared, the posted UI callbacks below find
		// mView null and do nothing.
		if(Objects.nonNull(mPresenter)) {
			mPresenter.release();
		}
		mPresenter = null;
		mView = null;
		mRouter = null;
	}

	private void setListeners() {
		mView.setOnMenuItemClickListener(l -> {
			if (Objects.nonNull(mPresenter)) mPresenter.onMenuItemClick();
			return false;
		});

		mView.setOnToolbarNavIconClickListener(v -> {
			if (Objects.nonNull(mPresenter)) mPresenter.onToolbarNavIconClick();
		});

		mView.setOnSelectServerButtonClickListener(v -> {
			if (Objects.nonNull(mPresenter)) mPresenter.onSelectServerClick();
		});

		mView.setOnConnectButtonClickListener(v -> handleConnectClick(v));

		mView.setOnChangeServerButtonClickListener(v -> {
			if (Objects.nonNull(mPresenter)) mPresenter.onChangeServerClick();
			// The button is disabled for 500 ms, so rapid taps cannot queue several server
			// changes.
			v.setEnabled(false);
			v.postDelayed(() -> v.setEnabled(true), 500);
		});

		mView.setOnGetPremiumButtonClickListener(v -> {
			if (Objects.nonNull(mPresenter)) mPresenter.onGetPremiumClick();
		});

		mView.setOnBannerStubClickListener(v -> {
			if (Objects.nonNull(mPresenter)) mPresenter.onGetPremiumClick();
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		mPresenter.onViewResumed();
		// The activity is attached on every resume, after onViewResumed, so the presenter always
		// holds the current activity.
		mPresenter.attachActivity(requireActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		mPresenter.onViewPaused();
	}

	@Override
	public void onStop() {
		super.onStop();
		mPresenter.onViewStopped();
	}

	@Override
	public void openDrawer() {
		((MainActivity) requireActivity()).toggleSideMenu();
	}

	@Override
	public void openServers() {
		mRouter.navigateToServers();
	}

	@Override
	public void setServerData(ServerInfo serverInfo) {
		// mView is checked once here and again inside the runnable, because the view can be
		// destroyed between posting and running.
		if (mView == null) {
			return;
		}

		try {
			// requireActivity throws when the fragment is detached; that exception is caught and
			// only its message is logged.
			requireActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (mView != null) {
						mView.setServer(serverInfo);
					}
				}
			});
		} catch (Exception e) {
			Logger.log(e.getMessage());
		}
	}

	@Override
	public void showAuth() {
		mRouter.showAuth(null);
	}

	@Override
	public void setChangeProtocol(String protocol){
		// The "no_connection" value opens a non-cancellable dialog, and its button only dismisses
		// it. Any other value goes to the view.
		if (protocol.equals("no_connection")) {
			requireActivity().runOnUiThread(() -> {
				AlertDialog.Builder alert = new AlertDialog.Builder(requireContext(), R.style.Base_Theme_AppCompat_Dialog);

				alert.setCancelable(false);
				alert.setMessage(getString(R.string.attempt_to_find_a_connection_again));
				alert.setPositiveButton(getString(R.string.speed_test_change_protocol_positive_button), null);
				alert.create().show();
			});
		} else if (getActivity() != null) {
			getActivity().runOnUiThread(() -> {
				if (mView != null) {
					mView.setChangeProtocol(protocol);
				}
			});
		}
	}

	@Override
	public void showPremiumFeaturesDialog() {
		mRouter.showPremiumFeaturesDialog();
	}

	@Override
	public void setDisconnectTime(String disconnectTime){
		mView.setDisconnectTime(disconnectTime);
	}

	@Override
	public void showConnectionState(int state, boolean isFree) {
		// Only for state 2 on Android 13 or later is the notification permission handled: nothing
		// happens if it is granted, the rationale case only logs, and otherwise the permission is
		// requested.
		if (state == 2 && (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU)) {
			if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
				Logger.log("permission granted");
			} else if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
				Logger.log("show rationale");
			} else {
				// The request goes through the activity with request code 1, so the result reaches
				// the activity, not this fragment.
				requireActivity().requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
			}
		}
		if (getActivity() != null) {
			getActivity().runOnUiThread(() -> {
				if (mView != null) {
					mView.changeViewWithConnectionState(state, isFree);
				}
			});
		}
	}

	@Override
	public void setIPData(AccountRegion model) {
		if (getActivity() == null) {
			return;
		}

		// The region's IP, country, city, flag and protection status are applied together in one
		// posted runnable.
		getActivity().runOnUiThread(() -> {
			if (mView != null) {
				mView.setIp(model.getIp(), model.getCountry(), model.getCity());
				mView.setFlagImage(model.getFlag());
				mView.setProtectionStatus(model.getProtectionStatus());
			}
		});
	}

	@Override
	public void updateToolbarIcon(boolean active) {
		mView.updateToolbarIcon(active);
	}

	@Override
	public void setBannerAdvertVisibility(boolean visible) {
		mView.setBannerAdvertVisibility(visible);
	}

	@Override
	public void setBannerStubVisibility(boolean visible) {
		mView.setBannerStubVisibility(visible);
	}

	@Override
	public void updateRelatedToAccountFields(boolean active) {
		mView.updateRelatedToAccountFields(active);
	}

	@Override
	public void showNetworkError() {
		NetworkErrorHelper.show(requireContext());
	}

	@Override
	public void showPopup(String text, String url) {
		mRouter.showPopup(text, url);
	}

	@Override
	public ViewGroup getBannerGroup() {
		return mView.getBannerGroup();
	}

	@Override
	public Integer getWithBanner() {
		// Banner width and height come from the view's size helper.
		return mView.getSizeHelper().getWidth();
	}

	@Override
	public Integer getHeightBanner() {
		return mView.getSizeHelper().getHeight();
	}

	@Override
	public Context getViewContext() {
		return requireContext();
	}

	@Override
	public void clearAnimationFrame() {
		mView.clearAnimationFrame();
	}

	public void showConnectionError() {
		// The dialog is built on the UI thread, so this method can be called from background
		// threads.
		requireActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(getActivity())
					.setTitle(R.string.dialog_connection_error_title)
					.setMessage(R.string.dialog_connection_error_message)
					.setPositiveButton(android.R.string.ok, null)
					.create()
					.show();
			}
		});
	}

	@Override
	public void showVerificationFailure() {
		new AlertDialog.Builder(getActivity())
			.setTitle(R.string.dialog_verification_failure_title)
			.setMessage(R.string.dialog_verification_failure_message)
			.setPositiveButton(android.R.string.ok, null)
			.show();
	}

	@Override
	public void showVerificationSuccess() {
		new AlertDialog.Builder(getActivity())
			.setTitle(R.string.dialog_verification_success_title)
			.setMessage(R.string.dialog_verification_success_message)
			.setPositiveButton(android.R.string.ok, null)
			.show();
	}

	@Override
	public void navigateToRequestVpn() {
		// A stored preference decides the path: when it is set, consent is checked in place;
		// otherwise the router handles the request.
		if (AppPreferences.getInstance().getBoolean("KEY_IS_CONFIG_SETUP", false)) {
			checkConfig();
		} else {
			mRouter.navigateToRequestVpn();
		}
	}

	@Override
	public void showRateDialog() {
		// show the rate dialog only while the fragment is started or resumed
		if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED &&
			getLifecycle().getCurrentState() != Lifecycle.State.STARTED) {
			return;
		}

		// The dialog is shown on the child fragment manager, after a back stack entry is committed
		// with commitAllowingStateLoss.
		RateStartDialogFragment dialog = new RateStartDialogFragment();
		final FragmentManager fragmentManager = getChildFragmentManager();

		final FragmentTransaction ft = fragmentManager.beginTransaction()
			.addToBackStack(RateStartDialogFragment.class.getName());
		ft.commitAllowingStateLoss();
		dialog.show(fragmentManager, RateStartDialogFragment.class.getName());
	}

	@Override
	public void routeToStore() {
		mRouter.navigateToStore();
	}

	private void handleConnectClick(View view) {
		// This path also runs after the consent result is OK. The button is then disabled for 1500
		// ms, so repeat taps cannot fire several connects.
		if (Objects.nonNull(mPresenter)) mPresenter.onConnectClick();
		view.setEnabled(false);
		view.postDelayed(() -> view.setEnabled(true), 1500);
	}

	private void checkConfig() {
		Intent intent = null;
		try {
			// prepare returns null when consent already exists; in that case nothing is launched
			// and no connect is triggered from here.
			intent = VpnService.prepare(requireActivity());
			if (intent != null) {
				vpnPermissionDialogStartTime = System.currentTimeMillis();
				checkPermissionLauncher.launch(intent);
			}
		} catch (Throwable e) {
			// Any failure from prepare or launch is logged, and the method returns quietly.
			Log.e("RequestVpnRouter", e.getMessage());
		}
	}

}
