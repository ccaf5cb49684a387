/*
 * Broadcast receiver that takes the "referrer" extra from an incoming intent and hands it to an
 * injected presenter to be saved.
 */
package com.belsadex.presentation.referrer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import di.AppComponent;
import com.belsadex.presenter.referrer.receiver.ReferrerPresenter;

import javax.inject.Inject;

public class InstallReferrerReceiver extends BroadcastReceiver {

    @Inject ReferrerPresenter presenter;

    /**
     * The system creates receivers through the no-argument constructor, so injection has to happen
     * here.
     */
    public InstallReferrerReceiver() {
        AppComponent.referrerComponent().inject(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // This is null when the intent carries no "referrer" extra, and it is passed on as is.
        final String referrer = intent.getStringExtra("referrer");
        presenter.saveReferrer(referrer);
    }
}
