package app.home

import androidx.datastore.preferences.core.Preferences
import app.settings.PreferenceKeys
import app.settings.PreferenceValue
import kotlinx.coroutines.flow.FlowCollector

/** Mode 1 of [MappingCollector], moved into a class of its own (see [PreferenceValueFlow]). */
class PreferenceValueCollector(
    val downstream: FlowCollector<Any?>,
    val target: Any?,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val preferences = value as Preferences
        // A missing key passes null into PreferenceValue instead of dropping the emission.
        downstream.emit(PreferenceValue(preferences[PreferenceKeys.storedValue]))
    }
}
