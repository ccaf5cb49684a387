package app.settings

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The single row of the settings table: the selected location and the autoconnect, reconnect
 * and app-exceptions switches. The constructor takes autoconnect first and id second.
 */
@Entity(tableName = "settings")
data class LocationUpdateEvent(
    val autoconnect: Boolean,
    @PrimaryKey val id: Int,
    @ColumnInfo(name = "selected_location") val selectedLocation: String,
    val reconnect: Boolean,
    @ColumnInfo(name = "exceptions") val exceptionsEnabled: Boolean
)
