/*
 * Sets the restore screen's title text and its look in one static call: white, 18-sp, bold and
 * centred.
 */
package labels;

import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belsadex.R;

/** The restore screen's title: what to do, white, bold and centred. */
public final class TextStyler {

    private TextStyler() {
    }

    public static void apply(TextView view) {
        // The text comes from a string resource, so a caller passes only the view.
        view.setText(R.string.restore_signin_info);
        view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));
        view.setTextSize(18);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        // This centres the text inside the view, not the view inside its parent.
        view.setGravity(Gravity.CENTER);
    }
}
