package app.protocol

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The protocol the user selected, as stored in the VPN library's vpn_protocol table.
 */
@Entity(tableName = "vpn_protocol")
data class VpnProtocolEntity(
    @PrimaryKey val id: Int,
    @ColumnInfo(name = "selected_protocol") val selectedProtocol: String
)
