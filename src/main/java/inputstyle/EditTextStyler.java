package inputstyle;

import android.text.InputType;
import android.widget.EditText;

/** The sign-in e-mail field: one line, e-mail keyboard. */
public final class EditTextStyler {

    private EditTextStyler() {
    }

    public static void apply(EditText view) {
        view.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        view.setSingleLine(true);
        view.setTextSize(16);
    }
}
