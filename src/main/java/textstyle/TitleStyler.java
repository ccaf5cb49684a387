package textstyle;

import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

/** The sign-in screen's title (its text is set by the screen). */
public final class TitleStyler {

    private TitleStyler() {
    }

    public static void apply(TextView view) {
        view.setTextSize(20);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setGravity(Gravity.CENTER);
    }
}
