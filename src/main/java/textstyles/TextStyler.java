package textstyles;

import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belsadex.R;

/** The server lists' messages (empty list, load error): dark, centred. */
public final class TextStyler {

    private TextStyler() {
    }

    public static void style(TextView view) {
        view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.home_text_dark));
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
    }
}
