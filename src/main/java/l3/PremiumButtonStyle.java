/*
 * Gives the custom premium button its colours, centred text and size in one static call.
 */
package l3;

import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.belsadex.R;
import com.belsadex.presentation.widgets.CustomButton;

/** The drawer header's "go premium" button: white on orange, centred. */
public final class PremiumButtonStyle {

    private PremiumButtonStyle() {
    }

    public static void apply(CustomButton button) {
        // Both colours are resolved against the button's own context, so they follow that
        // context's theme.
        button.setBackgroundColor(ContextCompat.getColor(button.getContext(), R.color.soft_orange));
        button.setTextColor(ContextCompat.getColor(button.getContext(), R.color.white));
        button.setTextGravity(Gravity.CENTER);
        button.setTextSize(16);
    }
}
