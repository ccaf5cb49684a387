/*
 * Styles a TextView as a subscription button title: white from the app's colours, bold, 16 in
 * size.
 */
package v3;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belsadex.R;

/** A subscription button's title: white, bold. */
public final class ButtonTextStyle {

    private ButtonTextStyle() {
    }

    public static void apply(TextView view) {
        view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));
        // The unit is sp, setTextSize's default.
        view.setTextSize(16);
        view.setTypeface(Typeface.DEFAULT_BOLD);
    }
}
