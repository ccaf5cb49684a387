/*
 * Styles a caller's TextView as the restore link: resource text, 14sp regular type, centred and
 * underlined.
 */
package textstyle;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

import com.belsadex.R;

/** The forgot-password link under the password field (underlined). */
public final class ProfileDaoImpl {

    private ProfileDaoImpl() {
    }

    public static void apply(TextView view) {
        view.setText(R.string.auth_restore_link);
        view.setTextSize(14);
        view.setTypeface(Typeface.DEFAULT);
        view.setGravity(Gravity.CENTER);
        // ORing in the flag keeps the view's existing paint flags rather than replacing them.
        view.setPaintFlags(view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }
}
