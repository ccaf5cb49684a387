/*
 * Styles one custom button as Home's server button: dark single-line text on white at size 16,
 * corner radius 24, with the select-server text as its starting label.
 */
package buttonstyle;

import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.belsadex.R;
import com.belsadex.presentation.widgets.CustomButton;

/** Home's server button: the selected server's name on white, dark and left-aligned. */
public final class SelectServerButtonStyler {

    private SelectServerButtonStyler() {
    }

    public static void apply(CustomButton button) {
        button.setBackgroundColor(ContextCompat.getColor(button.getContext(), R.color.white));
        button.setTextColor(ContextCompat.getColor(button.getContext(), R.color.home_text_dark));
        // START rather than LEFT follows the layout direction, so in right-to-left languages the
        // text sits on the right, still centred vertically.
        button.setTextGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        button.setTextSize(16);
        button.setCornerRadius(24);
        button.setMaxLines(1);
        button.setText(R.string.home_select_server);
    }
}
