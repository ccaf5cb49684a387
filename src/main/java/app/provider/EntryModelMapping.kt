/*
 * Maps an EntryEntity to an EntryModel, passing id, name, description, value and isEnabled by
 * position.
 */
package app.provider

import entry.EntryEntity
import model.EntryModel

public fun toEntryModel(entry: EntryEntity): EntryModel {
    val isEnabled = entry.isEnabled
    val value = entry.value
    return EntryModel(
        entry.id,
        entry.name,
        entry.description,
        value,
        isEnabled
    )
}
