package textstyle;

import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belsadex.R;

/**
 * A screen's title: bold, dark and centred, with the app's name (Home's toolbar keeps it; the
 * sign-in screen sets its own text after).
 */
public final class TitleStyler {

    private TitleStyler() {
    }

    public static void apply(TextView view) {
        view.setText(R.string.belsadex_app_name);
        view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.home_text_dark));
        view.setTextSize(20);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setGravity(Gravity.CENTER);
    }
}
