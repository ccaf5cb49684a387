package app.drawer

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.brivofen.R

/**
 * The steps of the config guide (how to add an own VPN configuration), in the order the guide
 * shows them: each step's icon (a vector drawable), its title and its text, as resources.
 */
enum class GuideItem(
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val textRes: Int,
) {
    /** Get a vless:// or conf:// link or an .ovpn file from the provider and copy it. */
    COPY_CONFIG(R.drawable.ic_guide_copy, R.string.guide_step_copy_title, R.string.guide_step_copy_text),

    /** Paste the link in the add-config sheet, or pick the .ovpn file in the file manager. */
    ADD_CONFIG(R.drawable.ic_guide_add, R.string.guide_step_add_title, R.string.guide_step_add_text),

    /** Connect with the config's button and allow the VPN request. */
    CONNECT(R.drawable.ic_guide_connect, R.string.guide_step_connect_title, R.string.guide_step_connect_text);

    companion object {
        /** The steps in the order they are shown. */
        val all: List<GuideItem> = entries

        /** The steps as the guide's lazy list takes them, one item each; the same as [all]. */
        val groups: List<GuideItem>
            get() = all
    }
}
