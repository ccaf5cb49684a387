@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.provider

import com.google.common.base.Supplier
import com.google.common.base.Suppliers
import java.io.Serializable

/**
 * Branch order matters: an s_2 or q_2 is returned as is even if it is Serializable, so it
 * is not wrapped again.
 */
fun <T> wrapSerializable(delegate: Supplier<T>): Supplier<T> {
    return when (delegate) {
        is Suppliers.NonSerializableMemoizingSupplier<*> -> delegate
        is Suppliers.MemoizingSupplier<*> -> {
            delegate
        }
        is Serializable -> {
            Suppliers.MemoizingSupplier(delegate)
        }
        else -> Suppliers.NonSerializableMemoizingSupplier(delegate)
    }
}
