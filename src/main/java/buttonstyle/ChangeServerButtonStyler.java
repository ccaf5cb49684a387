/*
 * Styles a CustomButton as a white button outlined in the dark home text colour, with the text in
 * that same colour.
 */
package buttonstyle;

import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.belsadex.R;
import com.belsadex.presentation.widgets.CustomButton;

/** Home's "Change server" button, shown while connected with auto-reconnect. */
public final class ChangeServerButtonStyler {

    private ChangeServerButtonStyler() {
    }

    public static void apply(CustomButton button) {
        button.setBackgroundColor(ContextCompat.getColor(button.getContext(), R.color.white));
        button.setStroke(2, ContextCompat.getColor(button.getContext(), R.color.home_text_dark));
        button.setTextColor(ContextCompat.getColor(button.getContext(), R.color.home_text_dark));
        button.setTextGravity(Gravity.CENTER);
        button.setTextSize(16);
        // Size 16 and radius 24 are smaller than the 18 and 28 that the connect-button stylers
        // use, so this button sits visibly below the main one.
        button.setCornerRadius(24);
        button.setText(R.string.home_button_change_server);
    }
}
