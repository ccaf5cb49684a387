/*
 * Shares a download link for the app through the system chooser once the first geolocation
 * supplies a country code; the link depends on the build's install source.
 */
package app.session

import android.content.Intent
import com.brivofen.R
import app.provider.DomainUrls
import com.brivofen.globalconfig.build.FlavorBuildType
import kotlinx.coroutines.flow.first

internal class ShareAppStep(
    private val owner: MenuViewModel,
) {
    suspend operator fun invoke() {
        val geolocation = owner.billingClient.getGeolocationFlow().first()

        geolocation?.isoCode?.let { code ->
            // The shared link depends on where the app was installed from.
            val downloadUri =
                when (owner.analytics.settings.buildConfig.installSource) {
                    FlavorBuildType.FREE_APK -> DomainUrls.getDownloadUrl(code)
                    FlavorBuildType.PLAY_MARKET -> "https://play.google.com/store/apps/details?id=com.example.mainapp&hl=ru"
                    FlavorBuildType.AMAZON -> "amzn://apps/android?asin=AMAZON_ASIN_PLACEHOLDER"
                    FlavorBuildType.HUAWEI -> "https://appgallery.huawei.com/app/APPGALLERY_ID_PLACEHOLDER"
                    FlavorBuildType.NODE -> DomainUrls.getDownloadUrl(code)
                }

            val sendIntent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, downloadUri)
                type = "text/plain"
            }

            // The send intent is wrapped in a single chooser below, which carries the
            // title.
            val shareIntent: Intent = sendIntent
            // FLAG_ACTIVITY_NEW_TASK lets the chooser start from the analytics context, which is
            // not required to be an activity.
            owner.analytics.context.startActivity(Intent.createChooser(shareIntent, owner.analytics.context.getString(R.string.choose_an_app)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
