/*
 * Defines one server node record that is both a Room row in the "server_node" table and a
 * kotlinx.serialization type, so the same fields can be stored locally and encoded with snake_case
 * keys.
 */
package app.server

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class SerialName fixes the encoded type name; id is the table's primary key, and the
 * "server_id" key maps to nodeServerId.
 */
@Serializable
@SerialName("com.brivofen.persistent.persistent.server.ServerNodePersistent")
@Entity(tableName = "server_node")
data class ServerNodePersistent(
  @PrimaryKey val id: Int,
  @SerialName("country_code") val countryCode: String,
  val name: String,
  val type: String,
  val load: Double,
  @SerialName("is_ike2_node_switch_available") val isIke2SwitchAvailable: Boolean,
  @SerialName("nearest") val isNearest: Boolean,
  @SerialName("favourite") val isFavourite: Boolean,
  @SerialName("server_id") val nodeServerId: Int
)
