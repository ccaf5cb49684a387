/*
 * Turns untyped UI values into typed events for config, FAQ and server screens. An EventMapper is
 * built with a callback and a kind number. Each call casts the argument to the type that kind
 * expects, wraps it and forwards it. Because it is itself a (Any?) -> Unit, it can be passed
 * wherever such a handler is needed.
 */
package debug.panel.components

import androidx.compose.ui.text.AnnotatedString
import app.config4.LastPositiveIntervalChanged
import app.config4.LastNegativeIntervalChanged
import app.config4.ConfigExpirationRangeChanged
import app.config4.ConfigDelayRangeChanged
import app.config4.UseVersionNameChanged
import app.config4.VersionNameChanged
import app.config4.SelectShowFullScreenAds
import app.faq.OpenEmail
import app.faq.OpenUrl
import app.faq.SocialNetworkClick
import app.faq.UpdateName
import app.faq.UpdateEmail
import app.faq.UpdateMessage
import app.servers.ui.UpdateQuery
import app.servers.ui.OnServerClick
import app.servers.ui.ServerItem
import app.servers.ui.ServersEvent

/**
 * Wraps the value passed to it into the event selected by [kind] and forwards it to [callback].
 */
class EventMapper(
    private val callback: (Any?) -> Unit,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?): Unit {
        // If the argument does not fit the kind, the cast throws. For example, kind 4 given a
        // String fails the Boolean cast. A null argument also throws in every branch, because all
        // targets are non-null types.
        when (kind) {
            0 -> callback.invoke(LastPositiveIntervalChanged(arg as String))
            1 -> callback.invoke(LastNegativeIntervalChanged(arg as String))
            2 -> callback.invoke(ConfigExpirationRangeChanged(arg as String))
            3 -> callback.invoke(ConfigDelayRangeChanged(arg as String))
            4 -> callback.invoke(UseVersionNameChanged(arg as Boolean))
            5 -> callback.invoke(VersionNameChanged(arg as String))
            6 -> callback.invoke(SelectShowFullScreenAds(arg as Boolean))
            // Kinds 7, 8, 9 and 16 forward the string itself without wrapping it.
            7 -> callback.invoke(arg as String)
            8 -> callback.invoke(arg as String)
            9 -> callback.invoke(arg as String)
            10 -> callback.invoke(OpenEmail(arg as String))
            11 -> callback.invoke(OpenUrl(arg as String))
            12 -> callback.invoke(SocialNetworkClick(arg as String))
            13 -> callback.invoke(UpdateName(arg as String))
            14 -> callback.invoke(UpdateEmail(arg as String))
            15 -> callback.invoke(UpdateMessage(arg as String))
            16 -> callback.invoke(arg as String)
            17 -> callback.invoke(UpdateQuery(arg as String))
            18 -> callback.invoke(OnServerClick(arg as ServerItem))
            19 -> callback.invoke(ServersEvent.IntEvent(arg as Int))
            20 -> callback.invoke(faq.OpenEmail(arg as String))
            // Every other kind, negatives included, falls to else, which forwards the item of an
            // AnnotatedString.Range.
            21 -> callback.invoke(faq.OpenExternalLink(arg as String))
            else -> callback.invoke((arg as AnnotatedString.Range<*>).item)
        }
    }
}
