package content

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.solrivia.mobile.interstitialads.InterstitialAdActivity

/**
 * Puts one of a full-screen ad's content items into its activity: invoked with the item's index,
 * it wraps the item (a View as it is, a Bitmap or Drawable in an ImageView, anything else as text)
 * in a container, makes that the activity's content, applies the show's orientation and reports
 * the show. [layoutMode] 1 stretches the item over the screen, any other value centres it at its
 * own size.
 */
class ContentRenderer(
    private val layoutMode: Int,
    private val items: List<Any>,
    private val activity: InterstitialAdActivity,
) : (Int) -> Unit {

    override fun invoke(index: Int) {
        val item = items.getOrNull(index)
        if (item == null) {
            activity.showProps.callbacks?.onShowFailed?.invoke("no content at $index")
            activity.finish()
            return
        }
        val view = when (item) {
            is View -> item
            is Bitmap -> ImageView(activity).apply { setImageBitmap(item) }
            is Drawable -> ImageView(activity).apply { setImageDrawable(item) }
            else -> TextView(activity).apply { text = item.toString() }
        }
        (view.parent as? ViewGroup)?.removeView(view)
        val container = FrameLayout(activity)
        val params = if (layoutMode == 1) {
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        } else {
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        }
        container.addView(view, params)
        activity.showProps.orientation?.let {
            activity.savedOrientation = activity.requestedOrientation
            activity.requestedOrientation = it
        }
        activity.setContentView(container)
        activity.contentView = container
        activity.showProps.callbacks?.onShown?.invoke()
    }
}
