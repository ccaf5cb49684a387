package app.account

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The signed-in account as stored in the account table; the access fields are null without a
 * subscription.
 */
@Entity(tableName = "account")
data class AccountEntity(
    @PrimaryKey val id: Int,
    @ColumnInfo(name = "backend_id") val backendId: Long,
    val email: String,
    @ColumnInfo(name = "access_days_left") val accessDaysLeft: Int?,
    @ColumnInfo(name = "access_type") val accessType: String?,
    @ColumnInfo(name = "ends_at") val endsAt: Long?,
    @ColumnInfo(name = "subscription_offer_access_month") val subscriptionOfferAccessMonth: Int?,
    @ColumnInfo(name = "subscription_gateway_key") val subscriptionGatewayKey: String?
)
