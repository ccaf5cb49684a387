/*
 * Styles an e-mail field in one static call: e-mail keyboard, a single line, and white 16-sp text.
 */
package inputs;

import android.text.InputType;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.belsadex.R;

/** An e-mail field: one line, e-mail keyboard, white text. */
public final class EditTextStyler {

    /**
     * The constructor is private, so the class is only used through apply.
     */
    private EditTextStyler() {
    }

    public static void apply(EditText view) {
        view.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        view.setSingleLine(true);
        view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));
        // A bare number here is read in scaled pixels.
        view.setTextSize(16);
    }
}
