/*
 * Static helper that sets the caller's address as the view's text, then 18sp bold type centred in
 * the view.
 */
package textstyle;

import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

/** The address the sign-up notice names, bold. */
public final class EmailTitleFormatter {

    private EmailTitleFormatter() {
    }

    public static void apply(TextView view, String email) {
        view.setText(email);
        view.setTextSize(18);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setGravity(Gravity.CENTER);
    }
}
