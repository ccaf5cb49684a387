/*
 * Styles one custom button as an outlined one: white fill, a stroke 2 wide in the accent colour,
 * accent text centred at size 16 and corner radius 24.
 */
package buttonstyles;

import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.belsadex.R;
import com.belsadex.presentation.widgets.CustomButton;

/** The server lists' retry button: accent text and outline on white, centred. */
public final class ButtonStyler {

    private ButtonStyler() {
    }

    public static void style(CustomButton button) {
        button.setBackgroundColor(ContextCompat.getColor(button.getContext(), R.color.white));
        // The stroke and the text share the accent colour, so the outline and the label always
        // match.
        button.setStroke(2, ContextCompat.getColor(button.getContext(), R.color.accentColor));
        button.setTextColor(ContextCompat.getColor(button.getContext(), R.color.accentColor));
        button.setTextGravity(Gravity.CENTER);
        button.setTextSize(16);
        button.setCornerRadius(24);
    }
}
