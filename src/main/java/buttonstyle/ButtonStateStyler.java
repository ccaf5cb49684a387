/*
 * Restyles a CustomButton in place with one static call; stroke and text share the accent colour,
 * so the button reads as an outline on a white fill.
 */
package buttonstyle;

import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.belsadex.R;
import com.belsadex.presentation.widgets.CustomButton;

/** Home's connect button while connected: "Disconnect", outlined on white. */
public final class ButtonStateStyler {

    private ButtonStateStyler() {
    }

    /**
     * It sets the same seven properties as the other home connect-button stylers, so switching to
     * this look overwrites everything the previous one set.
     */
    public static void apply(CustomButton button) {
        button.setBackgroundColor(ContextCompat.getColor(button.getContext(), R.color.white));
        button.setStroke(2, ContextCompat.getColor(button.getContext(), R.color.accentColor));
        button.setTextColor(ContextCompat.getColor(button.getContext(), R.color.accentColor));
        button.setTextGravity(Gravity.CENTER);
        button.setTextSize(18);
        button.setCornerRadius(28);
        button.setText(R.string.home_button_disconnect);
    }
}
