package com.belsadex.presentation.vpn.receiver.boot.receiver;

/** Sets the injected members of {@link BootBroadcastReceiver} (the form Dagger gives its members injectors). */
public final class BootBroadcastReceiver_MembersInjector {
    private BootBroadcastReceiver_MembersInjector() {
    }

    public static void injectBootPresenter(BootBroadcastReceiver instance, boot.BootPresenter presenter) {
        instance.bootPresenter = presenter;
    }
}
