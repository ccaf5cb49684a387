/*
 * A static helper that gives a CustomButton one fixed look, with every colour resolved from the
 * button's own context.
 */
package primarystyles;

import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.belsadex.R;
import com.belsadex.presentation.widgets.CustomButton;

/** The countries tab's "open all servers" button for free users: white on the accent colour. */
public final class PrimaryButtonStyler {

    private PrimaryButtonStyler() {
    }

    public static void style(CustomButton button) {
        button.setBackgroundColor(ContextCompat.getColor(button.getContext(), R.color.accentColor));
        // A zero-width stroke in the fill colour, so the button shows no separate border.
        button.setStroke(0, ContextCompat.getColor(button.getContext(), R.color.accentColor));
        button.setTextColor(ContextCompat.getColor(button.getContext(), R.color.white));
        button.setTextGravity(Gravity.CENTER);
        button.setTextSize(18);
        button.setCornerRadius(28);
        // The label comes from a string resource, so it follows the app's language.
        button.setText(R.string.hotspot_open_all_servers);
    }
}
