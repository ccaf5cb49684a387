/*
 * Forwards every received broadcast to an injected boot presenter, without checking the intent's
 * action. The constructor injects the presenter and attaches the receiver as its listener before
 * any broadcast can arrive.
 */
package com.belsadex.presentation.vpn.receiver.boot.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import di.AppComponent;

import boot.BootPresenter;

import bootview.BootListener;

public class BootBroadcastReceiver extends BroadcastReceiver implements BootListener {
    BootPresenter bootPresenter;

    public BootBroadcastReceiver() {
        AppComponent.bootComponent().inject(this);
        bootPresenter.attachView(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        bootPresenter.onBootCompleted();
    }
}
