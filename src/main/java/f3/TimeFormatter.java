package f3;

import java.util.Locale;

/** Time left of a subscription, from seconds: days, hours and minutes ("12d 05h 30m"). */
public final class TimeFormatter {

    private static final int MINUTE = 60;
    private static final int HOUR = 60 * MINUTE;
    private static final int DAY = 24 * HOUR;

    private TimeFormatter() {
    }

    public static String format(int seconds) {
        int rest = Math.max(seconds, 0);
        int days = rest / DAY;
        int hours = rest % DAY / HOUR;
        int minutes = rest % HOUR / MINUTE;
        return String.format(Locale.getDefault(), "%dd %02dh %02dm", days, hours, minutes);
    }
}
