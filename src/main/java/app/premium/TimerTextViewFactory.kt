/*
 * Builds the text view for the home timer with the given size, the rainwind font, gray60 text and
 * a software rendering layer.
 */
package app.premium

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.R

class TimerTextViewFactory(private val textSize: Float) : (Context) -> AppCompatTextView {

    override fun invoke(caller: Context): AppCompatTextView {
        val timerView = AppCompatTextView(caller).apply {
            // The qualified this is needed because inside apply a bare textSize refers to the
            // view's own property.
            textSize = this@TimerTextViewFactory.textSize
            typeface = ResourcesCompat.getFont(caller, R.font.rainwind)
            setTextColor(ContextCompat.getColor(caller, R.color.color_gray60))
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }

        return timerView
    }
}
