package com.belsadex.presentation.connectivity.job;

/** Sets the injected members of {@link ConnectivityWorker} (the form Dagger gives its members injectors). */
public final class ConnectivityWorker_MembersInjector {
    private ConnectivityWorker_MembersInjector() {
    }

    public static void injectPresenter(ConnectivityWorker instance,
                                       com.belsadex.presenter.connectivity.job.ConnectivityPresenter presenter) {
        instance.presenter = presenter;
    }
}
