/*
 * Calls run attachView, then handleMessage or updateToken as events arrive, then dispose; only
 * handleMessage needs the listener, while updateToken writes to preferences whether or not one is
 * attached.
 */
package com.belsadex.presenter.messaging.service;

import com.belsadex.presentation.messaging.service.MessagingListener;

import preferences.AppPreferences;

/** Shows the push messages the service receives and keeps the device's messaging token. */
public class MessagingPresenter {
    public static final String KEY_PUSH_TOKEN = "KEY_PUSH_TOKEN";

    private MessagingListener mView;

    public void attachView(MessagingListener view) {
        mView = view;
    }

    public void handleMessage(String title, String body) {
        // Drops a message with neither title nor body, and any message that arrives while no
        // listener is attached.
        if (mView != null && (title != null || body != null)) {
            mView.showNotification(title, body);
        }
    }

    public void updateToken(String token) {
        AppPreferences.getInstance().putString(KEY_PUSH_TOKEN, token);
    }

    public void dispose() {
        mView = null;
    }
}
