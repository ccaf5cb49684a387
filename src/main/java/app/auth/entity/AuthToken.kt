package app.auth.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The stored auth token: the single row (id 1) of the auth_token table.
 */
@Entity(tableName = "auth_token")
data class AuthToken(
    @PrimaryKey val id: Int,
    val token: String
)
