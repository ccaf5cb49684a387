package com.belsadex.presenter.connectivity.job;

import com.belsadex.presentation.connectivity.job.ConnectivityListener;

import home.VpnState;

/** Warns, through the worker's notification, when the device joins an open Wi-Fi without the VPN. */
public class ConnectivityPresenter {
    private ConnectivityListener mView;

    public void attachView(ConnectivityListener view) {
        mView = view;
    }

    public void onConnectivityChanged(boolean isOpenWifi) {
        if (mView != null && isOpenWifi && VpnState.get() != VpnState.CONNECTED) {
            mView.showUnsecureNotification();
        }
    }

    public void dispose() {
        mView = null;
    }
}
