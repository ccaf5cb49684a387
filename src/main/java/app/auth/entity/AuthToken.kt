package app.auth.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Row of the auth_token table: the account token kept under a fixed id (1), so a new token
 * replaces the old one.
 */
@Entity(tableName = "auth_token")
data class AuthToken(
    @PrimaryKey val id: Int,
    val token: String,
)
