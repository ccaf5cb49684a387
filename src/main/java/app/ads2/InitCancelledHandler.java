/*
 * Logs an "Init Cancelled" event when the coroutine it is attached to ends, reporting the time
 * since startTime as a total= entry; the Throwable is ignored.
 */
package app.ads2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import android.os.SystemClock;
import app.logging.AdLogger;
import app.logging.LogCategory;
import app.logging.LogSource;
import app.util.GeneralUtilsKt;
import formatting.ResultHelper;

/**
 * Handler anulowania inicjalizacji.
 * @param startTime Czas startu dla duration logu.
 */
public final class InitCancelledHandler implements Function1<Throwable, Unit> {
    public final long startTime;

    public InitCancelledHandler(final long startTime) {
		this.startTime = startTime;
	}

    @Override
    public final Unit invoke(final Throwable obj) {
		final Throwable th = obj;
		// startTime must come from SystemClock.elapsedRealtime, since the difference is taken on
		// that clock; a start of 1000 and a cancel at 4500 give 3500 ms.
		final long duration = SystemClock.elapsedRealtime() - this.startTime;
		final LogCategory category = LogCategory.INIT;
		final LogSource source = LogSource.Google;
		final String concatPair = GeneralUtilsKt.concatPair("total=", ResultHelper.formatDuration(duration));
		AdLogger.logEvent(
            category,
            "Init Cancelled",
            "-",
                "⚠️", null, source, concatPair);
		return Unit.INSTANCE;
	}
}
