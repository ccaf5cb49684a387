/*
 * Same 16sp centred layout as the protected status, but with the unprotected string in the red
 * colour resource; the typeface is left as is.
 */
package textstyle;

import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belsadex.R;

/** Home's status while unprotected. */
public final class StatusStyler {

    private StatusStyler() {
    }

    public static void apply(TextView view) {
        view.setText(R.string.home_status_unprotected);
        view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.red));
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
    }
}
