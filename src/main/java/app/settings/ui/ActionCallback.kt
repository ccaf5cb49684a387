package app.settings.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.config.sync.OpenConfigLink
import app.home.AlertPopup
import app.home.OpenLink
import app.signin.OnSigninClick
import app.splash.OpenSplashLink

/**
 * switchId decides what arg and receiver must be. A mismatch throws ClassCastException when
 * invoked.
 */
class ActionCallback(
    val switchId: Int,
    val arg: Any?,
    val receiver: Any?
) : () -> Any? {
    /**
     * Same fields with the receiver first. Only argument order differs.
     */
    constructor(
        receiver: (Any?) -> Unit,
        arg: Any?,
        switchId: Int
    ) : this(switchId, arg, receiver)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (switchId) {
        0 -> {
            val value = arg as LocationItem
            val callback = receiver as (Any?) -> Unit

            // An already selected location is not reported again. Both paths give Unit.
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

            // The flip happens before action runs, so action sees the new value.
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

            callback(OpenSplashLink(value.link))
        }
        5 -> {
            val value = arg as app.config.sync.AlertPopup
            val callback = receiver as (Any?) -> Unit

            callback(OpenConfigLink(value.link))
        }
        6 -> {
            val value = arg as Ed.a_2
            val serialName = receiver as String
  
            (value.c as Id.x?) ?: run {
                val values = value.b as Array<Enum<*>>
                val enumBuilder = Id.x(serialName, values.size)

                values.forEach {
                    enumBuilder.j(it.name, false)
                }
                enumBuilder
            }
        }
        7 -> {
            val value = arg as () -> Unit
            val action = receiver as () -> Unit

            value()
            action()
        }
        8 -> {
            val value = arg as Gd.g
            val json = receiver as Jd.d
            val map = mutableMapOf<String, Int>()
            Kd.w_2.p(value, json)

            for (i in 0 until value.e()) {
                // With no matching entry, or more than one, singleOrNull yields null and the
                // element adds no names.
                val names = (value.g(i) as Iterable<*>)
                    .filterIsInstance<Jd.x>()
                    .singleOrNull()?.names
                if (names != null) {
                    for (name in names) {

                        val entityName =
                            if (value.getKind() == Gd.l_2.c) {
                                "enum value"
                            } else {
                                "property"
                            }

                        if (map.containsKey(name)) {

                            // A name already in the map throws, whether it came from an earlier
                            // element or appeared twice in this element's own list. For example,
                            // names ["a","b"] at index 0 and ["b"] at index 2 fail at index 2,
                            // reporting index 0.
                            throw Ed.n_2(
                                "The suggested name '$name' for $entityName ${value.f(i)} is already one of the names for $entityName ${value.f(map.getValue(name))} in $value")
                        }
                        map.put(name, i)
                    }
                }
            }
            // The empty case returns the shared emptyMap rather than the mutable map.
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
            val value = arg as jd.n_2
            val text = receiver as String
            value.a(text)
        }
        12 -> {
            val value = arg as MutableState<Any?>
            value.value = receiver
            // An assignment is not an expression, so Unit supplies the branch's value.
            Unit
        }
        else -> {
            when {
                (arg as ArrayList<*>).isEmpty() -> ""
                else -> {
                    val url = receiver as tc.F_2
                    val index: Int = url.g.indexOf('/', startIndex = url.i.b.length + 3)

                    when {
                        // No '/' after that point gives an empty string, the same as an empty arg
                        // list.
                        index == -1 -> ""
                        else -> {
                            val endIndex: Int = url.g.indexOfAny(chars = charArrayOf('?', '#'), startIndex = index, ignoreCase = false)

                            when (endIndex) {
                                -1 -> url.g.substring(startIndex = index)
                                else -> url.g.substring(startIndex = index, endIndex = endIndex)
                            }
                        }
                    }
                }
            }
        }
    }
}
