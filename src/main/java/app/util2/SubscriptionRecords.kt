/*
 * Turns subscription payment records into the SubscriptionItem entries of an immutable list, which
 * toIndexedList builds from the converted items.
 */
package app.util2

import app.payment.SubscriptionData
import app.purchase.SubscriptionItem
import app.util2.AppUtils.toIndexedList
import kotlinx.collections.immutable.ImmutableList

fun List<SubscriptionData?>.toIndexedListFromRecords(): ImmutableList<*> {
    // Null records are dropped and order is kept. ArrayList is an AbstractList, so
    // toIndexedList applies.
    val transformed = mapNotNullTo(ArrayList<SubscriptionItem>()) { record ->
        record?.let {
            /**
             * Each SubscriptionItem takes the record's seven fields, currency through titleType,
             * unchanged.
             */
            SubscriptionItem(
                currency = it.currency,
                period = it.period,
                price = it.price,
                profitPrice = it.profitPrice,
                isRecurring = it.isRecurring,
                id = it.id,
                titleType = it.titleType
            )
        }
    }
    return transformed.toIndexedList()
}
