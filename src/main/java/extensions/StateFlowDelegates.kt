package extensions

import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.MutableStateFlow

/** Lets a property be declared `by` a state flow: reads give its value, writes set (and emit) it. */
operator fun <T> MutableStateFlow<T>.getValue(thisRef: Any?, property: KProperty<*>): T = value

operator fun <T> MutableStateFlow<T>.setValue(thisRef: Any?, property: KProperty<*>, newValue: T) {
    value = newValue
}
