package textstyle;

import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belsadex.R;

/** Home's line under the connect button while connecting (the protocol tried). */
public final class InfoTextStyler {

    private InfoTextStyler() {
    }

    public static void apply(TextView view) {
        view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.home_text_light));
        view.setTextSize(14);
        view.setGravity(Gravity.CENTER);
    }
}
