package app.home;

import about.AboutOpened;
import about.AboutRateClicked;
import about.AboutShareClicked;
import exceptions.ExceptionRetry;
import exceptions.ExceptionShown;
import splash.SplashCompleted;
import splash.SplashFailed;
import splash.SplashStarted;
import sync.ConfigSyncFailed;
import sync.ConfigSyncFinished;
import sync.ConfigSyncIdle;
import sync.ConfigSyncStarted;
import ui.IconView;

// Sends a fixed event, chosen by variant, to the handler.
public final class EventDispatch implements ad.a_2 {
    public final int variant;
    public final ad.c onEvent;

    public EventDispatch(ad.c eventHandler, int i) {
        this.variant = i;
        this.onEvent = eventHandler;
    }

    /**
     * The variant number decides which event a call site sends, so renumbering cases changes every
     * caller. Several numbers share an event: 1 and 7 send OpenServers, 8 and 9 send
     * DismissDialog, 10 and 11 send CloseConnectivityNotice, 13 and 14 send RetryLoading, and 25
     * and 28 send ConfigSyncStarted.
     */
    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.onEvent.invoke(OpenSettings.INSTANCE);
                return Mc.A_2.a;
            case 1:
                this.onEvent.invoke(OpenServers.INSTANCE);
                return Mc.A_2.a;
            case 2:
                this.onEvent.invoke(OpenSupport.INSTANCE);
                return Mc.A_2.a;
            case 3:
                this.onEvent.invoke(OpenAbout.INSTANCE);
                return Mc.A_2.a;
            case 4:
                this.onEvent.invoke(OpenStatistics.INSTANCE);
                return Mc.A_2.a;
            case 5:
                this.onEvent.invoke(OpenConnectivityNotice.INSTANCE);
                return Mc.A_2.a;
            case 6:
                this.onEvent.invoke(OpenPremium.INSTANCE);
                return Mc.A_2.a;
            case 7:
                this.onEvent.invoke(OpenServers.INSTANCE);
                return Mc.A_2.a;
            case 8:
                this.onEvent.invoke(DismissDialog.INSTANCE);
                return Mc.A_2.a;
            case 9:
                this.onEvent.invoke(DismissDialog.INSTANCE);
                return Mc.A_2.a;
            case 10:
                this.onEvent.invoke(CloseConnectivityNotice.INSTANCE);
                return Mc.A_2.a;
            case 11:
                this.onEvent.invoke(CloseConnectivityNotice.INSTANCE);
                return Mc.A_2.a;
            case 12:
                this.onEvent.invoke(OpenLanguages.INSTANCE);
                return Mc.A_2.a;
            case 13:
                this.onEvent.invoke(RetryLoading.INSTANCE);
                return Mc.A_2.a;
            case 14:
                this.onEvent.invoke(RetryLoading.INSTANCE);
                return Mc.A_2.a;
            case 15:
                // Unlike the other cases, this passes a new String object rather than a shared
                // singleton event.
                this.onEvent.invoke(new String());
                return Mc.A_2.a;
            case 16:
                this.onEvent.invoke(SplashStarted.INSTANCE);
                return Mc.A_2.a;
            case 17:
                this.onEvent.invoke(SplashCompleted.INSTANCE);
                return Mc.A_2.a;
            case 18:
                this.onEvent.invoke(SplashFailed.INSTANCE);
                return Mc.A_2.a;
            case 19:
                this.onEvent.invoke(AboutOpened.INSTANCE);
                return Mc.A_2.a;
            case 20:
                this.onEvent.invoke(AboutRateClicked.INSTANCE);
                return Mc.A_2.a;
            case 21:
                this.onEvent.invoke(AboutShareClicked.INSTANCE);
                return Mc.A_2.a;
            case 22:
                this.onEvent.invoke(IconView.INSTANCE);
                return Mc.A_2.a;
            case 23:
                this.onEvent.invoke(ExceptionRetry.INSTANCE);
                return Mc.A_2.a;
            case 24:
                this.onEvent.invoke(ExceptionShown.INSTANCE);
                return Mc.A_2.a;
            case 25:
                this.onEvent.invoke(ConfigSyncStarted.INSTANCE);
                return Mc.A_2.a;
            case 26:
                this.onEvent.invoke(ConfigSyncFinished.INSTANCE);
                return Mc.A_2.a;
            case 27:
                this.onEvent.invoke(ConfigSyncFailed.INSTANCE);
                return Mc.A_2.a;
            case 28:
                this.onEvent.invoke(ConfigSyncStarted.INSTANCE);
                return Mc.A_2.a;
            // Variant 29 and any value outside 0 to 28, negatives included, send ConfigSyncIdle.
            default:
                this.onEvent.invoke(ConfigSyncIdle.INSTANCE);
                return Mc.A_2.a;
        }
    }
}
