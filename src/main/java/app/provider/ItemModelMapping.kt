/*
 * Converts an ItemEntity into an ItemModel, turning its id into a string and its type into that
 * type's key.
 */
package app.provider

import item.ItemEntity
import model.ItemModel

public fun toItemModel(item: ItemEntity): ItemModel {
    val id = item.id.toString()
    val typeKey = item.type.key
    return ItemModel(
        id,
        item.name,
        item.code,
        item.amount,
        typeKey,
        item.isEnabled,
        item.isVisible,
        item.order
    )
}
