package app.push

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The push registration as stored in push_persistent: the active token (null before one is
 * issued) and the locale and geo it was registered with.
 */
@Entity(tableName = "push_persistent")
data class PushPersistent(
    @PrimaryKey val id: Int,
    @ColumnInfo(name = "active_token") val activeToken: String?,
    val locale: String,
    val geo: String
)
