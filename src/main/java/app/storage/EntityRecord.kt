package app.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A purchase as stored in the transactions table, keyed by product id.
 */
@Entity(tableName = "transactions")
data class EntityRecord(
    @PrimaryKey @ColumnInfo(name = "product_id") val productId: String,
    @ColumnInfo(name = "user_id") val userId: String?,
    val token: String?,
    val gateway: String?,
    val currency: String?,
    val recurring: Boolean?,
    @ColumnInfo(name = "is_trial") val trial: String?
) {
    /** The trial flag ("0" or "1") under the name the purchase sync reads it by. */
    val isTrial: String? get() = trial
}
