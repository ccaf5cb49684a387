/*
 * Styles a caller's TextView as the heading: resource text at 22sp, bold and centred, with the
 * view's existing colour left untouched.
 */
package textstyle;

import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

import com.belsadex.R;

/** The sign-up notice's heading. */
public final class TextStyler {

    private TextStyler() {
    }

    public static void apply(TextView view) {
        view.setText(R.string.auth_registered_title);
        view.setTextSize(22);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setGravity(Gravity.CENTER);
    }
}
