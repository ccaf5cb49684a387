package com.belsadex.presenter.referrer.receiver;

import preferences.AppPreferences;

/** Keeps the install referrer that the store hands the app, for the account's attribution. */
public class ReferrerPresenter {
    public static final String KEY_REFERRER = "KEY_INSTALL_REFERRER";

    public void saveReferrer(String referrer) {
        if (referrer != null) {
            AppPreferences.getInstance().putString(KEY_REFERRER, referrer);
        }
    }
}
