/*
 * Runs one of several fixed UI actions chosen by switchId. Each branch casts arg and receiver to
 * the types it expects, so a wrong pairing only fails with a ClassCastException when invoked, not
 * at construction. Most branches pass an event to a callback or update Compose state and return
 * Unit. Branches 8 and 11 and the fallback return a value the caller reads. The object keeps no
 * state of its own, so one instance can be invoked any number of times.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.settings.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.config.sync.OnPopupButtonClick
import app.home.AlertPopup
import app.home.OpenLink
import app.signin.OnSigninClick
import app.splash.Event
import io.ktor.http.Url
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import kotlinx.serialization.json.internal.namingStrategy

class ActionCallback(
    val switchId: Int,
    val arg: Any?,
    val receiver: Any?
) : () -> Any? {
    /**
     * Takes the callback first and reorders the arguments into the primary constructor, so callers
     * can pass a one-argument function as receiver.
     */
    constructor(
        receiver: (Any?) -> Unit,
        arg: Any?,
        switchId: Int
    ) : this(switchId, arg, receiver)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (switchId) {
        0 -> {
            val value = arg as ProtocolItem
            val callback = receiver as (Any?) -> Unit

            // Only an unselected item is reported, by its id; tapping the item that is already
            // selected does nothing.
            when (value.isSelected) {
                true -> {  }
                else -> callback(value.id)
            }
        }
        1 -> {
            val value = arg as AlertPopup
            val callback = receiver as (Any?) -> Unit
  
            callback(OpenLink(value.link))
        }
        2 -> {
            val value = arg as MutableState<Boolean>
            val action = receiver as () -> Unit

            // The state is flipped before action runs, so action already sees the new value.
            value.value = value.value.not()
            action()
        }
        3 -> {
            val value = arg as ProtocolItem
            val callback = receiver as (Any?) -> Unit

            callback(value)
        }
        4 -> {
            val value = arg as app.splash.AlertPopup
            val callback = receiver as (Any?) -> Unit

            // The splash view model opens the popup's link.
            callback(Event.PopupButtonClicked(value))
        }
        5 -> {
            val value = arg as app.config.sync.AlertPopup
            val callback = receiver as (Any?) -> Unit

            // The home-proxy view model opens the popup's link.
            callback(OnPopupButtonClick(value))
        }
        6 -> {
            val value = arg as EnumSerializer<*>
            receiver as String

            // The enum serializer's descriptor: the overridden one, else an enum descriptor named
            // by the serial name with one element per value. The serializer builds it lazily from
            // its own serial name and values, which it keeps private.
            value.descriptor
        }
        7 -> {
            val value = arg as () -> Unit
            val action = receiver as () -> Unit

            // arg runs before receiver, and each runs once.
            value()
            action()
        }
        8 -> {
            val value = arg as SerialDescriptor
            val json = receiver as Json
            val map = mutableMapOf<String, Int>()
            // The strategy may be null; then only @JsonNames names are collected.
            val strategy = value.namingStrategy(json)

            // Builds a map from each alternative JSON name to its element index; for example,
            // @JsonNames("a", "b") on element 2 gives a to 2 and b to 2.
            for (i in 0 until value.elementsCount) {
                val names = (value.getElementAnnotations(i) as Iterable<*>)
                    .filterIsInstance<JsonNames>()
                    .singleOrNull()?.names
                if (names != null) {
                    for (name in names) {

                        val entityName =
                            if (value.kind == SerialKind.ENUM) {
                                "enum value"
                            } else {
                                "property"
                            }

                        // A name already claimed by an earlier element throws, so one name never
                        // points at two elements; only @JsonNames names pass through this check,
                        // because the strategy's name below is put without it.
                        if (map.containsKey(name)) {

                            throw SerializationException(
                                "The suggested name '$name' for $entityName ${value.getElementName(i)} is already one of the names for $entityName ${value.getElementName(map.getValue(name))} in $value")
                        }
                        map.put(name, i)
                    }
                }
                // The naming strategy's name for the element is matched as well.
                strategy?.serialNameForJson(value, i, value.getElementName(i))?.let { map.put(it, i) }
            }
            // With no names at all, the shared empty map is returned instead of the mutable one.
            if (map.isEmpty()) emptyMap<String, Int>() else map
        }
        9 -> {
            val value = arg as Context
            val text = receiver as String

            Toast.makeText(value, text, Toast.LENGTH_LONG).show()
        }
        10 -> {
            val value = arg as Context
            val callback = receiver as (Any?) -> Unit

            callback(OnSigninClick(value))
        }
        11 -> {
            val value = arg as Regex
            val text = receiver as String
            // matches needs the whole text to fit the pattern, not just a part of it.
            value.matches(text)
        }
        12 -> {
            val value = arg as MutableState<Any?>
            // Stores receiver as the new state; the branch then returns Unit.
            value.value = receiver
            Unit
        }
        else -> {
            // An empty arg list yields an empty string without reading receiver.
            when {
                (arg as ArrayList<*>).isEmpty() -> ""
                else -> {
                    val url = receiver as Url
                    // A Url's string form is the text it was built from.
                    val urlString = url.toString()
                    // The search skips the scheme and the three characters after it; for scheme
                    // https it starts at index 8, and the first '/' found there is where the path
                    // begins.
                    val index: Int = urlString.indexOf('/', startIndex = url.protocol.name.length + 3)

                    when {
                        // No '/' after the host means there is no path.
                        index == -1 -> ""
                        else -> {
                            // The path ends before the first '?' or '#', or runs to the end of the
                            // text; a path of /a/b followed by ?x=1 gives /a/b.
                            val endIndex: Int = urlString.indexOfAny(chars = charArrayOf('?', '#'), startIndex = index, ignoreCase = false)

                            when (endIndex) {
                                -1 -> urlString.substring(startIndex = index)
                                else -> urlString.substring(startIndex = index, endIndex = endIndex)
                            }
                        }
                    }
                }
            }
        }
    }
}
