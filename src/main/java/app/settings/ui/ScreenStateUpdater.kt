/*
 * Produces updated state or encoded output depending on a kind, a target value and a flag. Kind 0
 * builds the layout options for a ScreenState. Kind 1 puts an update state into a
 * ProxyScreenState. Kind 2 delegates to RecommendedVisibilityUpdater. Any other kind appends one
 * byte to a StringBuilder, percent-encoding bytes outside two alphabet sets.
 */
package app.settings.ui

import app.config.sync.AppUpdateState
import app.config.sync.ProxyScreenState
import app.geo2.ContentMode
import app.servers.ui.RecommendedVisibilityUpdater
import app.servers.ui.ServersState
import com.brivofen.R
import kotlinx.collections.immutable.persistentListOf

internal class ScreenStateUpdater(
    private val kind: Int,
    private val target: Any?,
    private val flag: Boolean,
) : (Any?) -> Any? {

    /**
     * This constructor always fixes kind 0, so objects built with it only ever build layout
     * options.
     */
    constructor(flag: Boolean, target: Any?) : this(0, target, flag)

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val state = p1 as ScreenState
            // Layout options are only offered when the flag is set
            val screenSettings2 = if (!flag) {
                persistentListOf<ProtocolItem>()
            } else {
                // Exactly one item is selected: last-used when target equals Type.NONE, and
                // recommended for any other target, including null.
                immutableListOf(
                    ProtocolItem(
                        R.string.settings_view_layout_last_used,
                        "1",
                        "id_settings_view_layout_last_used",
                        target == Type.NONE
                    ),
                    ProtocolItem(
                        R.string.settings_view_layout_recommended,
                        "2",
                        "id_settings_view_layout_recommended",
                        target != Type.NONE
                    )
                )
            }
            state.copy(screenSettings = screenSettings2)
        }

        1 -> {
            val w = p1 as ProxyScreenState
            // A null target is stored as an empty string.
            val value = (target as String?) ?: ""
            w.copy(appUpdateState = AppUpdateState(value, flag))
        }

        2 -> RecommendedVisibilityUpdater(target as ContentMode?, flag).invoke(p1 as ServersState)

        else -> {
            // URL-encodes one byte; a space becomes '+' when the flag is set
            val b = p1 as Byte
            val builder = target as StringBuilder
            // Bytes found in either alphabet set are appended as the character with the same code.
            if (b in Base64EncodingAlphabetStandard || b in Base64EncodingAlphabetAlt) {
                builder.append(b.toInt().toChar())
            } else if (flag && b == 32.toByte()) {
                builder.append('+')
            } else {
                builder.append(percentEncode(b))
            }
            Unit
        }
    }
}
