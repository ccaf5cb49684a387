package app.data.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The single row (id 1) of last_known_app_version: the version feedback was last asked for and
 * the newest version found available, with its download URL.
 */
@Entity(tableName = "last_known_app_version")
data class LastKnownAppVersionEntity(
    @PrimaryKey val id: Int,
    @ColumnInfo(name = "version_for_feedback") val versionForFeedback: String?,
    @ColumnInfo(name = "available_new_version") val availableNewVersion: String?,
    @ColumnInfo(name = "available_new_url") val availableNewUrl: String?
)
