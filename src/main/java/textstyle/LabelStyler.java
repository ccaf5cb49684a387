/*
 * Sets the label from a string resource, in the light home colour at 13sp and centred; it never
 * sets a typeface.
 */
package textstyle;

import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belsadex.R;

/** Home's label above the address ("Your IP" or "Your location"). */
public final class LabelStyler {

    private LabelStyler() {
    }

    public static void apply(TextView view) {
        // Replaces any text the view already had.
        view.setText(R.string.home_label_ip);
        view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.home_text_light));
        view.setTextSize(13);
        view.setGravity(Gravity.CENTER);
    }
}
