package ui

import android.graphics.Typeface
import android.view.Gravity
import android.widget.TextView
import com.belsadex.R

/** The store's title: what to do, large and bold. */
object FavoriteItemView {

    fun applyStyle(view: TextView) {
        view.setText(R.string.store_title)
        view.textSize = 22f
        view.typeface = Typeface.DEFAULT_BOLD
        view.gravity = Gravity.CENTER
    }
}
