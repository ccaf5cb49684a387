package app.mediation

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback
import com.mbridge.msdk.out.MBSplashHandler

/**
 * Mintegral splash ad adapter.
 *
 * [showAd] adds a [RelativeLayout] container to the activity's content view and
 * shows the [MBSplashHandler] splash in it with [bidToken].
 */
class MintegralSplashAdapter(
    callback: MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback>,
    config: AdLoadConfig,
) : BaseSplashAdapter(callback, config) {
    var bidToken: String? = null

    /**
     * context must be an Activity, or the cast throws. When no holder is loaded, this returns
     * before any container is added.
     */
    override fun showAd(context: Context) {
        val activity = context as Activity
        val h = holder ?: return
        val container =
            RelativeLayout(activity).also { layout ->
                activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)!!
                    .addView(layout)
            }
        // bidToken must be set before showAd, or this throws. By then the empty container is
        // already attached to the content view.
        val token = bidToken!!
        (h.payload as MBSplashHandler?)?.show(container, token)
    }
}
