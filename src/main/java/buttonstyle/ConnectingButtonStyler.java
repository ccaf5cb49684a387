/*
 * Restyles a CustomButton in place with one static call: a filled connecting colour with white,
 * centred text.
 */
package buttonstyle;

import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.belsadex.R;
import com.belsadex.presentation.widgets.CustomButton;

/** Home's connect button while connecting: "Cancel", which stops the attempt. */
public final class ConnectingButtonStyler {

    private ConnectingButtonStyler() {
    }

    public static void apply(CustomButton button) {
        button.setBackgroundColor(ContextCompat.getColor(button.getContext(), R.color.home_button_connecting));
        // A zero-width stroke clears the width-2 outline the connected look sets, since this call
        // does not reset the button first.
        button.setStroke(0, ContextCompat.getColor(button.getContext(), R.color.home_button_connecting));
        button.setTextColor(ContextCompat.getColor(button.getContext(), R.color.white));
        button.setTextGravity(Gravity.CENTER);
        button.setTextSize(18);
        button.setCornerRadius(28);
        button.setText(R.string.home_button_connecting);
    }
}
