/*
 * Styles a sign-in password field in one static call: one line, hidden characters, 16-sp text.
 */
package inputstyle;

import android.text.InputType;
import android.widget.EditText;

/** The sign-in password field: one line, hidden characters. */
public final class PasswordEditTextStyler {

    private PasswordEditTextStyler() {
    }

    public static void apply(EditText view) {
        // The password variation makes the field mask what is typed.
        view.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        view.setSingleLine(true);
        view.setTextSize(16);
    }
}
