package textstyle;

import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

import com.belsadex.R;

/** Under the e-mail field: that an unknown address gets a new account. */
public final class PremiumFeaturesView {

    private PremiumFeaturesView() {
    }

    public static void apply(TextView view) {
        view.setText(R.string.auth_registration_suggestion);
        view.setTextSize(14);
        view.setTypeface(Typeface.DEFAULT);
        view.setGravity(Gravity.CENTER);
    }
}
