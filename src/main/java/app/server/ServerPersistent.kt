/*
 * Describes a server as a Room row in the "server" table that kotlinx.serialization can also
 * encode, with per-field key names.
 */
package app.server

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * isTorrent and hasAds default to false, so decoding input that lacks those keys still succeeds;
 * "node_id" maps to nodeId.
 */
@Serializable
@SerialName("com.brivofen.persistent.persistent.server.ServerPersistent")
@Entity(tableName = "server")
data class ServerPersistent(
  @PrimaryKey val id: Int,
  @SerialName("country_code") val countryCode: String,
  val name: String,
  val type: String,
  val load: Double,
  @SerialName("is_ike2_node_switch_available") val isIke2SwitchAvailable: Boolean,
  @SerialName("nearest") val isNearest: Boolean,
  @SerialName("favourite") val isFavourite: Boolean,
  @SerialName("node_id") val nodeId: Int,
  @SerialName("is_torrent") val isTorrent: Boolean = false,
  @SerialName("has_ads") val hasAds: Boolean = false
)
