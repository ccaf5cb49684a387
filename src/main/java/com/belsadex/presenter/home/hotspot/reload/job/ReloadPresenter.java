package com.belsadex.presenter.home.hotspot.reload.job;

import com.belsadex.presentation.home.hotspot.reload.job.ReloadListener;

import logging.Logger;
import repository.RepositoryManager;

/** Reloads the server list from the API for the reload worker (on the worker's thread). */
public class ReloadPresenter {
    private ReloadListener mView;

    public void attachView(ReloadListener view) {
        mView = view;
    }

    public void reload() {
        try {
            RepositoryManager.get().loadServers();
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public void dispose() {
        mView = null;
    }
}
