/*
 * One comparator whose meaning depends on kind, which also fixes what argument must be: a selected
 * id for connection configs, a toggle group for its buttons, a list of title prefixes for server
 * items, or another SortComparator to wrap. Argument or element types that do not match the kind
 * throw ClassCastException when compare runs.
 */
package app.config.sync

import app.connection.ConnectionConfig
import app.servers.ui.ServerItem
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup

class SortComparator(private val argument : Any?,
                     private var kind: Int) :
    Comparator<Any> {



    override fun compare(o1: Any?, o2: Any?): Int {
        return when (kind) {
            // Puts the config whose id equals argument first: when only o1 matches,
            // compareValues(false, true) gives -1, and two configs that both miss compare equal.
            0 -> compareValues((o2 as ConnectionConfig).id == argument as Long?, (o1 as ConnectionConfig).id == argument)
            1 -> {
                // Unchecked buttons sort before checked ones, then unpressed before pressed, and
                // remaining ties fall back to each button's child index in the toggle group.
                var result = (o1 as MaterialButton).isChecked.compareTo((o2 as MaterialButton).isChecked)
                if (result == 0) {
                    result = (o1 as MaterialButton).isPressed.compareTo((o2 as MaterialButton).isPressed)
                    if (result == 0) {
                        result = (argument as MaterialButtonToggleGroup).indexOfChild(o1 as MaterialButton).compareTo((argument as MaterialButtonToggleGroup).indexOfChild(o2 as MaterialButton))
                    }
                }
                result
            }
            // Ranks a server item by the first prefix in argument that its text starts with, and
            // items that match none get Int.MAX_VALUE and go last. With ["DE", "US"], "US 1" ranks
            // 1, "DE 2" ranks 0 and "FR" ranks last. Any other kind delegates to the wrapped
            // comparator and breaks its ties by item text.
            2 -> compareValues(
                (o1 as ServerItem).let { item ->
                    (argument as List<String>).indexOfFirst { title -> (item.text.startsWith(title)) }
                        .takeIf { it != -1 } ?: Int.MAX_VALUE
                }, (o2 as ServerItem).let { item ->
                    (argument as List<String>).indexOfFirst { title -> (item.text.startsWith(title)) }
                        .takeIf { it != -1 } ?: Int.MAX_VALUE
                }
            )
            else -> (argument as SortComparator).compare(o1, o2).let { result ->
                if (result == 0) compareValues((o1 as ServerItem).text, (o2 as ServerItem).text) else result
            }
        }
    }
}
