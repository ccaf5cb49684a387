/*
 * Styles a CustomButton in place with one static call, setting its fill, text colour, gravity,
 * size and label.
 */
package buttons;

import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.belsadex.R;
import com.belsadex.presentation.widgets.CustomButton;

/** The restore screen's button: "restore" on the accent colour, white and centred. */
public final class ButtonStyler {

    private ButtonStyler() {
    }

    /**
     * Both colours are resolved through the button's own context, so they follow the theme that
     * context carries.
     */
    public static void apply(CustomButton button) {
        button.setBackgroundColor(ContextCompat.getColor(button.getContext(), R.color.colorAccentDark));
        button.setTextColor(ContextCompat.getColor(button.getContext(), R.color.white));
        button.setTextGravity(Gravity.CENTER);
        button.setTextSize(16);
        button.setText(R.string.restore_button);
    }
}
