/*
 * Styles one custom button as a filled call to action: the home premium colour behind white
 * centred text at size 16, corner radius 24 and the get-premium label.
 */
package buttonstyle;

import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.belsadex.R;
import com.belsadex.presentation.widgets.CustomButton;

/** Home's "Get premium" button. */
public final class GetPremiumButtonStyler {

    private GetPremiumButtonStyler() {
    }

    /**
     * Each call sets every property again, so it can restyle a button that was styled before.
     */
    public static void apply(CustomButton button) {
        button.setBackgroundColor(ContextCompat.getColor(button.getContext(), R.color.home_premium));
        button.setTextColor(ContextCompat.getColor(button.getContext(), R.color.white));
        button.setTextGravity(Gravity.CENTER);
        button.setTextSize(16);
        button.setCornerRadius(24);
        button.setText(R.string.home_button_get_premium);
    }
}
