package textstyle;

import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

import com.belsadex.R;

/** The sign-up notice's text under the address: where the password went. */
public final class FavoriteItemView {

    private FavoriteItemView() {
    }

    public static void apply(TextView view) {
        view.setText(R.string.auth_registered_text);
        view.setTextSize(16);
        view.setTypeface(Typeface.DEFAULT);
        view.setGravity(Gravity.CENTER);
    }
}
