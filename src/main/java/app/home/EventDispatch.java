/*
 * Maps an integer chosen at construction to a fixed event object and passes it to the handler each
 * time invoke runs. Cases 0 to 14 send home screen events, 15 sends a fresh String, and 16 onward
 * send splash, about, all-apps, exception and config sync events from other packages. Only Unit is
 * returned, and the handler's result is ignored.
 */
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
import ui.AllAppsBackClicked;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Sends a fixed event, chosen by variant, to the handler.
public final class EventDispatch implements Function0 {
    /**
     * Read on every invoke and never changed; values 29 and up and every negative value fall to
     * the default branch.
     */
    public final int variant;
    public final Function1 onEvent;

    /**
     * Any int is accepted with no range check, so an unlisted value silently sends ConfigSyncIdle.
     */
    public EventDispatch(Function1 eventHandler, int i) {
        this.variant = i;
        this.onEvent = eventHandler;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.onEvent.invoke(OpenSettings.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                // Variants 1 and 7 both send OpenServers, so the event alone can't tell which
                // variant fired.
                this.onEvent.invoke(OpenServers.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                this.onEvent.invoke(OpenSupport.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                this.onEvent.invoke(OpenAbout.INSTANCE);
                return Unit.INSTANCE;
            case 4:
                this.onEvent.invoke(OpenStatistics.INSTANCE);
                return Unit.INSTANCE;
            case 5:
                this.onEvent.invoke(OpenConnectivityNotice.INSTANCE);
                return Unit.INSTANCE;
            case 6:
                this.onEvent.invoke(OpenPremium.INSTANCE);
                return Unit.INSTANCE;
            case 7:
                this.onEvent.invoke(OpenServers.INSTANCE);
                return Unit.INSTANCE;
            case 8:
                // 8 and 9 both dismiss the dialog; 10 and 11, 13 and 14, and 25 and 28 are
                // likewise pairs that send the same event.
                this.onEvent.invoke(DismissDialog.INSTANCE);
                return Unit.INSTANCE;
            case 9:
                this.onEvent.invoke(DismissDialog.INSTANCE);
                return Unit.INSTANCE;
            case 10:
                this.onEvent.invoke(CloseConnectivityNotice.INSTANCE);
                return Unit.INSTANCE;
            case 11:
                this.onEvent.invoke(CloseConnectivityNotice.INSTANCE);
                return Unit.INSTANCE;
            case 12:
                this.onEvent.invoke(OpenLanguages.INSTANCE);
                return Unit.INSTANCE;
            case 13:
                this.onEvent.invoke(RetryLoading.INSTANCE);
                return Unit.INSTANCE;
            case 14:
                this.onEvent.invoke(RetryLoading.INSTANCE);
                return Unit.INSTANCE;
            case 15:
                // The only case that builds a new object per call instead of passing a shared
                // INSTANCE, so each call sends a distinct String object.
                this.onEvent.invoke(new String());
                return Unit.INSTANCE;
            case 16:
                // From here on the events come from the splash, about, ui, exceptions and sync
                // packages instead of this one.
                this.onEvent.invoke(SplashStarted.INSTANCE);
                return Unit.INSTANCE;
            case 17:
                this.onEvent.invoke(SplashCompleted.INSTANCE);
                return Unit.INSTANCE;
            case 18:
                this.onEvent.invoke(SplashFailed.INSTANCE);
                return Unit.INSTANCE;
            case 19:
                this.onEvent.invoke(AboutOpened.INSTANCE);
                return Unit.INSTANCE;
            case 20:
                this.onEvent.invoke(AboutRateClicked.INSTANCE);
                return Unit.INSTANCE;
            case 21:
                this.onEvent.invoke(AboutShareClicked.INSTANCE);
                return Unit.INSTANCE;
            case 22:
                this.onEvent.invoke(AllAppsBackClicked.INSTANCE);
                return Unit.INSTANCE;
            case 23:
                this.onEvent.invoke(ExceptionRetry.INSTANCE);
                return Unit.INSTANCE;
            case 24:
                this.onEvent.invoke(ExceptionShown.INSTANCE);
                return Unit.INSTANCE;
            case 25:
                this.onEvent.invoke(ConfigSyncStarted.INSTANCE);
                return Unit.INSTANCE;
            case 26:
                this.onEvent.invoke(ConfigSyncFinished.INSTANCE);
                return Unit.INSTANCE;
            case 27:
                this.onEvent.invoke(ConfigSyncFailed.INSTANCE);
                return Unit.INSTANCE;
            case 28:
                this.onEvent.invoke(ConfigSyncStarted.INSTANCE);
                return Unit.INSTANCE;
            default:
                // Reached by 29 and by any value not listed above, so ConfigSyncIdle is also the
                // fallback event.
                this.onEvent.invoke(ConfigSyncIdle.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
