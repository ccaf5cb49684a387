/*
 * Turns the connection_config row into a ConnectionConfigEntity. It serves as the query block that
 * ConnectionConfigDaoImpl.observeConfig hands to Room's createFlow, so it runs again on each
 * change to that table. Each call prepares one statement on the connection it is given and
 * resolves every column index by name. It then steps once, reads each column with the type and
 * nullability of its entity field, and closes the statement. Nothing is kept between calls, so
 * every run prepares and looks up afresh.
 */
package serverdb

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.connection.ConnectionConfigEntity

/**
 * Reads the single stored connection_config row (id 1) of the VPN library database, or null when
 * there is none: the query of the flow ConnectionConfigDaoImpl.observeConfig gives.
 */
class ConnectionConfigQuery : (Any?) -> Any? {
    /**
     * The parameter is Any? only to fit the (Any?) -> Any? shape the flow builder receives. The
     * body treats it as a SQLiteConnection, and anything else fails with ClassCastException at the
     * cast below.
     */
    override fun invoke(p1: Any?): Any? {
            // The WHERE clause pins id to 1, so there is at most one row, and step() is called
            // only once.
            val conn = p1 as SQLiteConnection
            // The statement belongs to this call alone: it is created here, used only inside the
            // try block and closed in finally before the method returns.
            val _stmt0: SQLiteStatement =
                conn.prepare("SELECT * FROM connection_config WHERE id = 1")
            try {
                // Columns are looked up by name, so their order in the table does not matter. A
                // missing column throws here, before any row is read.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt0, "id")
                // Index lookups happen once per run, before step(), and the indexes are then
                // reused to read the single row.
                val _columnIndexOfNodeId: Int = getColumnIndexOrThrow(_stmt0, "node_id")
                val _columnIndexOfIpAddress: Int = getColumnIndexOrThrow(_stmt0, "ip_address")
                val _columnIndexOfHost: Int = getColumnIndexOrThrow(_stmt0, "host")
                val _columnIndexOfScheme: Int = getColumnIndexOrThrow(_stmt0, "scheme")
                val _columnIndexOfSharedKey: Int = getColumnIndexOrThrow(_stmt0, "shared_key")
                val _columnIndexOfCa: Int = getColumnIndexOrThrow(_stmt0, "ca")
                // Four port columns follow. The two OpenVPN ports may be NULL and are checked with
                // isNull below, while ss_port and proxy_port are read directly as numbers.
                val _columnIndexOfOvpnTcpPort: Int = getColumnIndexOrThrow(_stmt0, "ovpn_tcp_port")
                val _columnIndexOfOvpnUdpPort: Int = getColumnIndexOrThrow(_stmt0, "ovpn_udp_port")
                val _columnIndexOfSsPort: Int = getColumnIndexOrThrow(_stmt0, "ss_port")
                val _columnIndexOfProxyPort: Int = getColumnIndexOrThrow(_stmt0, "proxy_port")
                val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt0, "city")
                // access_user and access_key feed accessUser and accessKey, which the entity holds
                // as non-null text, just like city and host.
                val _columnIndexOfAccessUser: Int = getColumnIndexOrThrow(_stmt0, "access_user")
                val _columnIndexOfAccessKey: Int = getColumnIndexOrThrow(_stmt0, "access_key")
                val _columnIndexOfPublicKey: Int = getColumnIndexOrThrow(_stmt0, "public_key")
                val _columnIndexOfPrivateKey: Int = getColumnIndexOrThrow(_stmt0, "private_key")
                // expire_seconds, like node_id, is kept as a Long, so a large seconds count
                // reaches the entity unchanged.
                val _columnIndexOfExpireSeconds: Int = getColumnIndexOrThrow(_stmt0, "expire_seconds")
                val _columnIndexOfOvpnConfig: Int = getColumnIndexOrThrow(_stmt0, "ovpn_config")
                val _columnIndexOfWireguardConfig: Int =
                    getColumnIndexOrThrow(_stmt0, "wireguard_config")
                val _columnIndexOfXrayConfig: Int = getColumnIndexOrThrow(_stmt0, "xray_config")
                // The support flags sit in columns with a field_ prefix, while the entity
                // properties are named isIkeSupported and the like. Only these name strings join
                // the two, so renaming a column means changing its string here.
                val _columnIndexOfIsIkeSupt: Int =
                    getColumnIndexOrThrow(_stmt0, "field_is_ike_supt")
                val _columnIndexOfIsXraySupt: Int =
                    getColumnIndexOrThrow(_stmt0, "field_is_xray_supt")
                val _columnIndexOfIsUdpSupt: Int =
                    getColumnIndexOrThrow(_stmt0, "field_is_udp_supt")
                val _columnIndexOfIsTcpSupt: Int =
                    getColumnIndexOrThrow(_stmt0, "field_is_tcp_supt")
                val _columnIndexOfIsUdpXorSupt: Int =
                    getColumnIndexOrThrow(_stmt0, "field_is_udp_xor_supt")
                val _columnIndexOfIsTcpXorSupt: Int =
                    getColumnIndexOrThrow(_stmt0, "field_is_tcp_xor_supt")
                // When the query finds no row, the result is null rather than an exception.
                val _result: ConnectionConfigEntity? =
                    if (_stmt0.step()) {
                        // Integer columns come back as Long and are narrowed with toInt(), which
                        // keeps only the low 32 bits. For example, a stored 4294967297 becomes 1.
                        val _tmpId: Int = _stmt0.getLong(_columnIndexOfId).toInt()
                        // There is no toInt() here: nodeId is a Long field, so the full 64-bit
                        // value passes through.
                        val _tmpNodeId: Long = _stmt0.getLong(_columnIndexOfNodeId)
                        // Non-nullable fields are read without an isNull check, so these columns
                        // must never hold NULL for the entity to be built.
                        val _tmpIpAddress: String = _stmt0.getText(_columnIndexOfIpAddress)
                        val _tmpHost: String = _stmt0.getText(_columnIndexOfHost)
                        val _tmpScheme: String = _stmt0.getText(_columnIndexOfScheme)
                        val _tmpSharedKey: String = _stmt0.getText(_columnIndexOfSharedKey)
                        // ca, the two keys and the three config texts are the nullable text
                        // columns. Each checks isNull first, so a stored NULL gives null and a
                        // stored empty string stays an empty string.
                        val _tmpCa: String? =
                            if (_stmt0.isNull(_columnIndexOfCa)) {
                                null
                            } else {
                                _stmt0.getText(_columnIndexOfCa)
                            }
                        // isNull is checked first, so a stored NULL stays null here rather than
                        // being read as a number.
                        val _tmpOvpnTcpPort: Int? =
                            if (_stmt0.isNull(_columnIndexOfOvpnTcpPort)) {
                                null
                            } else {
                                // For example, a stored 1194 is read as 1194L and toInt() gives
                                // 1194; any value up to Int.MAX_VALUE, which covers every TCP
                                // port, passes unchanged.
                                _stmt0.getLong(_columnIndexOfOvpnTcpPort).toInt()
                            }
                        // The UDP port follows the same rule: NULL stays null, and a number is
                        // narrowed.
                        val _tmpOvpnUdpPort: Int? =
                            if (_stmt0.isNull(_columnIndexOfOvpnUdpPort)) {
                                null
                            } else {
                                _stmt0.getLong(_columnIndexOfOvpnUdpPort).toInt()
                            }
                        // ss_port has no isNull branch, so its entity field is a plain Int and the
                        // column is expected to hold a number; proxy_port below is read the same
                        // way.
                        val _tmpSsPort: Int = _stmt0.getLong(_columnIndexOfSsPort).toInt()
                        val _tmpProxyPort: Int = _stmt0.getLong(_columnIndexOfProxyPort).toInt()
                        val _tmpCity: String = _stmt0.getText(_columnIndexOfCity)
                        val _tmpAccessUser: String = _stmt0.getText(_columnIndexOfAccessUser)
                        val _tmpAccessKey: String = _stmt0.getText(_columnIndexOfAccessKey)
                        // Either key may be absent, and the two are read independently, so one can
                        // be null while the other is set.
                        val _tmpPublicKey: String? =
                            if (_stmt0.isNull(_columnIndexOfPublicKey)) {
                                null
                            } else {
                                _stmt0.getText(_columnIndexOfPublicKey)
                            }
                        val _tmpPrivateKey: String? =
                            if (_stmt0.isNull(_columnIndexOfPrivateKey)) {
                                null
                            } else {
                                _stmt0.getText(_columnIndexOfPrivateKey)
                            }
                        // Read straight as a Long with no narrowing, so the value needs no range
                        // check.
                        val _tmpExpireSeconds: Long = _stmt0.getLong(_columnIndexOfExpireSeconds)
                        // Each of the three protocol config texts is read independently, so any
                        // mix of them may be present; a missing one reaches the entity as null.
                        val _tmpOvpnConfig: String? =
                            if (_stmt0.isNull(_columnIndexOfOvpnConfig)) {
                                null
                            } else {
                                _stmt0.getText(_columnIndexOfOvpnConfig)
                            }
                        val _tmpWireguardConfig: String? =
                            if (_stmt0.isNull(_columnIndexOfWireguardConfig)) {
                                null
                            } else {
                                _stmt0.getText(_columnIndexOfWireguardConfig)
                            }
                        val _tmpXrayConfig: String? =
                            if (_stmt0.isNull(_columnIndexOfXrayConfig)) {
                                null
                            } else {
                                _stmt0.getText(_columnIndexOfXrayConfig)
                            }
                        // These flags stay Int? so that "not stored" (null) remains distinct from
                        // a stored 0.
                        val _tmpFieldIsIkeSupt: Int? =
                            if (_stmt0.isNull(_columnIndexOfIsIkeSupt)) {
                                null
                            } else {
                                // The stored number is passed on as it is: 1 gives 1, 0 gives 0
                                // and 2 gives 2, since nothing here limits a flag to 0 or 1.
                                _stmt0.getLong(_columnIndexOfIsIkeSupt).toInt()
                            }
                        val _tmpFieldIsXraySupt: Int? =
                            if (_stmt0.isNull(_columnIndexOfIsXraySupt)) {
                                null
                            } else {
                                _stmt0.getLong(_columnIndexOfIsXraySupt).toInt()
                            }
                        val _tmpFieldIsUdpSupt: Int? =
                            if (_stmt0.isNull(_columnIndexOfIsUdpSupt)) {
                                null
                            } else {
                                _stmt0.getLong(_columnIndexOfIsUdpSupt).toInt()
                            }
                        val _tmpFieldIsTcpSupt: Int? =
                            if (_stmt0.isNull(_columnIndexOfIsTcpSupt)) {
                                null
                            } else {
                                _stmt0.getLong(_columnIndexOfIsTcpSupt).toInt()
                            }
                        val _tmpFieldIsUdpXorSupt: Int? =
                            if (_stmt0.isNull(_columnIndexOfIsUdpXorSupt)) {
                                null
                            } else {
                                _stmt0.getLong(_columnIndexOfIsUdpXorSupt).toInt()
                            }
                        val _tmpFieldIsTcpXorSupt: Int? =
                            if (_stmt0.isNull(_columnIndexOfIsTcpXorSupt)) {
                                null
                            } else {
                                _stmt0.getLong(_columnIndexOfIsTcpXorSupt).toInt()
                            }
                        // Named arguments tie each value to its property, so this list need not
                        // follow the column order or the constructor. The field_ columns land in
                        // isIkeSupported through isTcpXorSupported.
                        ConnectionConfigEntity(
                            id = _tmpId,
                            nodeId = _tmpNodeId,
                            ipAddress = _tmpIpAddress,
                            host = _tmpHost,
                            scheme = _tmpScheme,
                            sharedKey = _tmpSharedKey,
                            ca = _tmpCa,
                            ovpnTcpPort = _tmpOvpnTcpPort,
                            ovpnUdpPort = _tmpOvpnUdpPort,
                            ssPort = _tmpSsPort,
                            proxyPort = _tmpProxyPort,
                            city = _tmpCity,
                            accessUser = _tmpAccessUser,
                            accessKey = _tmpAccessKey,
                            publicKey = _tmpPublicKey,
                            privateKey = _tmpPrivateKey,
                            expireSeconds = _tmpExpireSeconds,
                            ovpnConfig = _tmpOvpnConfig,
                            wireguardConfig = _tmpWireguardConfig,
                            xrayConfig = _tmpXrayConfig,
                            isIkeSupported = _tmpFieldIsIkeSupt,
                            isXraySupported = _tmpFieldIsXraySupt,
                            isUdpSupported = _tmpFieldIsUdpSupt,
                            isTcpSupported = _tmpFieldIsTcpSupt,
                            isUdpXorSupported = _tmpFieldIsUdpXorSupt,
                            isTcpXorSupported = _tmpFieldIsTcpXorSupt,
                        )
                    } else {
                        // Through observeConfig, this null becomes an emission of null, which is
                        // what observers see before any config has been saved.
                        null
                    }
                // The entity or null leaves as Any?. ConnectionConfigDaoImpl.observeConfig casts
                // the whole flow back to Flow<ConnectionConfigEntity?> without checking each
                // value.
                return _result
            } finally {
                // Runs on both the found and not-found paths and when a read throws, so the
                // statement is always closed.
                _stmt0.close()
            }
    }
}
