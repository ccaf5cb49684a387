package com.belsadex.presentation.connectivity.job;

/** The connectivity worker's side of its presenter: the warning about an open Wi-Fi network. */
public interface ConnectivityListener {
    void showUnsecureNotification();
}
