package buttonstyle;

import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.belsadex.R;
import com.belsadex.presentation.widgets.CustomButton;

/** The "I understand" button under the sign-up notice: white on the accent colour. */
public final class ProtocolAdapter {

    private ProtocolAdapter() {
    }

    public static void apply(CustomButton button) {
        button.setBackgroundColor(ContextCompat.getColor(button.getContext(), R.color.colorAccentDark));
        button.setTextColor(ContextCompat.getColor(button.getContext(), R.color.white));
        button.setTextGravity(Gravity.CENTER);
        button.setTextSize(16);
    }
}
