/*
 * Styles a TextView as a subscription button price: white from the app's colours, 14 sp.
 */
package v3;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belsadex.R;

/** A subscription button's price: white, regular weight. */
public final class PriceTextStyle {

    private PriceTextStyle() {
    }

    public static void apply(TextView view) {
        view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));
        // The typeface is left as the view already has it.
        view.setTextSize(14);
    }
}
