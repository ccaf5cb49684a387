/*
 * Restyles a given TextView in place: white text from the app's colours, 18 sp, centred, and the
 * default bold typeface, which replaces any typeface set before.
 */
package s3;

import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belsadex.R;

/** The drawer header's subtitle text: white, 18 sp, centred. */
public final class SubtitleTextStyle {

    private SubtitleTextStyle() {
    }

    public static void apply(TextView view) {
        view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));
        view.setTextSize(18);
        view.setGravity(Gravity.CENTER);
        view.setTypeface(Typeface.DEFAULT_BOLD);
    }
}
