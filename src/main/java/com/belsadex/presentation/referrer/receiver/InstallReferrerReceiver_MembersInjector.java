package com.belsadex.presentation.referrer.receiver;

/** Sets the injected members of {@link InstallReferrerReceiver} (the form Dagger gives its members injectors). */
public final class InstallReferrerReceiver_MembersInjector {
    private InstallReferrerReceiver_MembersInjector() {
    }

    public static void injectPresenter(InstallReferrerReceiver instance,
                                       com.belsadex.presenter.referrer.receiver.ReferrerPresenter presenter) {
        instance.presenter = presenter;
    }
}
