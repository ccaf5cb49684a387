/*
 * Restyles a given TextView in place: white text from the app's colours, a 14 sp size
 * (single-argument setTextSize takes sp) and centred gravity.
 */
package s3;

import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belsadex.R;

/** The drawer header's email text: white, 14 sp, centred. */
public final class EmailTextStyle {

    private EmailTextStyle() {
    }

    public static void apply(TextView view) {
        view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));
        view.setTextSize(14);
        view.setGravity(Gravity.CENTER);
    }
}
