package authstyle;

import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.belsadex.R;
import com.belsadex.presentation.widgets.CustomButton;

/** The sign-in button: white on the accent colour, "continue" until the screen says otherwise. */
public final class AuthButtonStyler {

    private AuthButtonStyler() {
    }

    public static void apply(CustomButton button) {
        button.setBackgroundColor(ContextCompat.getColor(button.getContext(), R.color.colorAccentDark));
        button.setTextColor(ContextCompat.getColor(button.getContext(), R.color.white));
        button.setTextGravity(Gravity.CENTER);
        button.setTextSize(16);
        button.setText(R.string.auth_button_continue);
    }
}
