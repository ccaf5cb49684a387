package com.belsadex.presentation.home.hotspot.reload.job;

import android.content.Context;

import androidx.work.ListenableWorker.Result;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import di.AppComponent;
import com.belsadex.presenter.home.hotspot.reload.job.ReloadPresenter;
import logging.Logger;

import javax.inject.Inject;

/**
 * Runs one reload per doWork. The presenter is released when doWork returns, or by onStopped or finalize, whichever comes
 * first, and clearing it makes the other call a no-op.
 */
public class ReloadWorker extends Worker implements ReloadListener {

    @Inject ReloadPresenter presenter;

    public ReloadWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        AppComponent.reloadComponent().inject(this);
        // The presenter is set only by injection, so injection has to precede attachView.
        presenter.attachView(this);
    }

    private void releasePresenter() {
        if (presenter != null) presenter.dispose();
        presenter = null;
    }

    @Override protected void finalize() throws Throwable {
        super.finalize(); releasePresenter();
    }

    @Override public void onStopped() {
        super.onStopped(); releasePresenter();
    }

    @Override public Result doWork() {
        Logger.debug("Worker created");
        try {
            presenter.reload();
            return Result.success();
        } finally {
            releasePresenter();
        }
    }
}
