package app.drawer

import androidx.annotation.StringRes
import com.brivofen.R

/**
 * The rows of the premium feature comparison (paywall and premium benefits sheet): the feature's
 * title, what the free tier gets and what premium gets, as string resources. A null resource is
 * drawn as an empty text.
 */
enum class FeatureTextIds(
    @StringRes val titleRes: Int?,
    @StringRes val subtitleRes: Int?,
    @StringRes val descriptionRes: Int?,
) {
    /** Servers: the free servers against all servers. */
    SERVERS(R.string.servers, R.string.free_servers, R.string.all_servers);

    companion object {
        /** The rows in the order they are shown. */
        val items: List<FeatureTextIds> = entries
    }
}
