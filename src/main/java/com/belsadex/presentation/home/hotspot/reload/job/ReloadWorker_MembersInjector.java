package com.belsadex.presentation.home.hotspot.reload.job;

/** Sets the injected members of {@link ReloadWorker} (the form Dagger gives its members injectors). */
public final class ReloadWorker_MembersInjector {
    private ReloadWorker_MembersInjector() {
    }

    public static void injectPresenter(ReloadWorker instance,
                                       com.belsadex.presenter.home.hotspot.reload.job.ReloadPresenter presenter) {
        instance.presenter = presenter;
    }
}
