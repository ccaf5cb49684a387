/*
 * Sets the protected status text and its matching colour resource on a caller's TextView, at 16sp
 * and centred; the typeface is left unchanged.
 */
package textstyle;

import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belsadex.R;

/** Home's status while the VPN protects the traffic. */
public final class StatusActiveStyler {

    private StatusActiveStyler() {
    }

    public static void apply(TextView view) {
        view.setText(R.string.home_status_protected);
        view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.home_status_protected));
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
    }
}
