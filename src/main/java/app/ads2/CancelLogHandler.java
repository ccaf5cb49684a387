/*
 * Logs a warning when the coroutine it is attached to ends, choosing the message by kind: 0 logs a
 * cancelled interstitial load, any other value logs a cancelled app-open show(). The two shared
 * instances cover both cases, and the Throwable is never read.
 */
package app.ads2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.logging.AdLogger;
import app.logging.LogCategory;
import app.logging.LogSource;

/**
 * Handlery anulowania coroutine.
 *
 * Jeden handler z rozróżnikiem:
 *  - kind=0 — anulowanie ładowania reklamy pełnoekranowej,
 *  - pozostałe — anulowanie show() reklamy otwarcia aplikacji.
 */
public final class CancelLogHandler implements Function1<Throwable, Unit> {
    public final int kind;

    public static final CancelLogHandler INTERSTITIAL_HANDLER = new CancelLogHandler(0);
    public static final CancelLogHandler OPEN_APP_HANDLER = new CancelLogHandler(1);

    public CancelLogHandler(final int kind) {
		this.kind = kind;
	}

    @Override
    public final Unit invoke(final Throwable obj) {
		final Throwable th = obj;
		// Only 0 selects the interstitial message; 1 and any other kind fall to the default
		// branch.
		switch (this.kind) {
            case 0: {
                final LogCategory category = LogCategory.INTERSTITIAL;
                final LogSource source = LogSource.Google;
                AdLogger.log(category, source, "⚠️ Coroutine cancelled during load");
                break;
            }
            default: {
                final LogCategory category2 = LogCategory.OPEN_APP;
                final LogSource source2 = LogSource.Google;
                AdLogger.log(category2, source2, "⚠️ show() cancelled");
                break;
            }
        }
		return Unit.INSTANCE;
	}

}
