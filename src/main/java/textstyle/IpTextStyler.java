/*
 * Restyles a caller's TextView in the dark home colour at 18sp, bold and centred; it never sets
 * the text, so the caller fills in the address.
 */
package textstyle;

import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belsadex.R;

/** Home's address (or city) line, bold and centred. */
public final class IpTextStyler {

    private IpTextStyler() {
    }

    public static void apply(TextView view) {
        view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.home_text_dark));
        view.setTextSize(18);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setGravity(Gravity.CENTER);
    }
}
