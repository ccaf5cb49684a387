package com.belsadex.presentation.messaging.service;

/** Sets the injected members of {@link VpnMessagingService} (the form Dagger gives its members injectors). */
public final class VpnMessagingService_MembersInjector {
    private VpnMessagingService_MembersInjector() {
    }

    public static void injectPresenter(VpnMessagingService instance,
                                       com.belsadex.presenter.messaging.service.MessagingPresenter presenter) {
        instance.presenter = presenter;
    }
}
