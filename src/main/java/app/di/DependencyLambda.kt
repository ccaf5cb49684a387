package app.di

import androidx.compose.foundation.lazy.LazyListScope
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.collections.Key
import app.collections.KeyValue
import app.connection.ConnectionManager
import app.context.ContextProvider
import app.core.EventHandler
import app.data.entity.ConnectionConfigEntity
import app.data.storage.StoreAccessor
import app.drawer.GuideItem
import app.feature.AppUpdateFeature
import app.guide.GuideFooterContent
import app.guide.GuideItemsContent
import app.home.ConnectionEvent
import app.home.ContextHolder
import app.home.HomeViewModel
import app.home.ViewState
import app.inject.definition.Definition
import app.inject.definition.Kind
import app.inject.helper.ModuleHelpers
import app.inject.instance.FactoryInstance
import app.inject.instance.SingleInstance
import app.inject.instance.wrapString
import app.inject.module.ModuleBuilder
import app.inject.registry.Qualifiers
import app.premium.IndexCallbackAdapter
import app.settings.ui.ScreenState
import app.update.AppUpdateInteractor
import app.update2.AppUpdateRepository

/**
 * Shared single-argument handler; [kind] selects which behavior [invoke] runs.
 */
class DependencyLambda(@JvmField val kind: Int) : EventHandler {

    /**
     * Every branch casts event without a check, so passing a value of the wrong type for this kind
     * throws ClassCastException. Any kind outside 0 to 28 falls to the else branch, which treats
     * event as ViewState.
     */
    override fun invoke(event: Any): Any? = when (kind) {

        // Registers one Singleton definition for ContextProvider under the root qualifier. The
        // definition is produced by DefinitionLambda(0).
        0 -> {
            val module = event as ModuleBuilder
            val definition = Definition(
                Qualifiers.root, ContextProvider::class, null, DefinitionLambda(0), Kind.Singleton
            )
            module.register(SingleInstance(definition))
            Unit
        }

        // Registers five Factory definitions under the same root qualifier, each paired with
        // DefinitionLambda 1 through 5 in order. The last goes through
        // ModuleHelpers.registerFactory instead of module.register.
        1 -> {
            val module = event as ModuleBuilder
            val rootQualifier = Qualifiers.root
            module.register(
                FactoryInstance(
                    Definition(rootQualifier, AppUpdateInteractor::class, null, DefinitionLambda(1), Kind.Factory)
                )
            )
            module.register(
                FactoryInstance(
                    Definition(rootQualifier, AppUpdateRepository::class, null, DefinitionLambda(2), Kind.Factory)
                )
            )
            module.register(
                FactoryInstance(
                    Definition(rootQualifier, StoreAccessor::class, null, DefinitionLambda(3), Kind.Factory)
                )
            )
            module.register(
                FactoryInstance(
                    Definition(rootQualifier, AppUpdateFeature::class, null, DefinitionLambda(4), Kind.Factory)
                )
            )
            ModuleHelpers.registerFactory(
                Definition(rootQualifier, ConnectionManager::class, null, DefinitionLambda(5), Kind.Factory),
                module
            )
            Unit
        }

        // Turns a map entry with a Key key into a KeyValue of its id. The value is passed through
        // as-is and may be null.
        2 -> {
            val entry = event as Map.Entry<*, *>
            KeyValue((entry.key as Key).id, entry.value)
        }

        // Same as kind 2, except the key must be a String, and it is wrapped with wrapString().
        3 -> {
            val entry = event as Map.Entry<*, *>
            KeyValue((entry.key as String).wrapString(), entry.value)
        }

        4 -> {
            // Must be a Key. Only its id is returned.
            val k = event as Key
            k.id
        }

        5 -> {
            // Must be a String. The result is whatever wrapString() gives.
            val k = event as String
            k.wrapString()
        }

        // HomeViewModel is registered as a Factory and ContextHolder as a Singleton, both under
        // the root qualifier.
        6 -> {
            val module = event as ModuleBuilder
            val rootQualifier = Qualifiers.root
            module.register(
                FactoryInstance(
                    Definition(rootQualifier, HomeViewModel::class, null, DefinitionLambda(6), Kind.Factory)
                )
            )
            module.register(
                SingleInstance(
                    Definition(rootQualifier, ContextHolder::class, null, DefinitionLambda(7), Kind.Singleton)
                )
            )
            Unit
        }

        7 -> {
            // Each ScreenState branch returns a modified copy and leaves the given state as it
            // was. This branch gives the same result as kind 8.
            val currentState = event as ScreenState
            currentState.copy(isSearchVisible = false)
        }

        8 -> {
            val currentState = event as ScreenState
            currentState.copy(isSearchVisible = false)
        }

        9 -> {
            val currentState = event as ScreenState
            currentState.copy(isInfoVisible = true)
        }

        10 -> {
            val currentState = event as ScreenState
            // Closes both selection sheets in one step, so neither can be left open.
            currentState.copy(
                isLocationSelectionSheetVisible = false,
                isProtocolSelectionSheetVisible = false
            )
        }

        11 -> {
            val currentState = event as ScreenState
            currentState.copy(isProtocolSelectionSheetVisible = true)
        }

        12 -> {
            val currentState = event as ScreenState
            currentState.copy(isInfoVisible = false)
        }

        13 -> {
            val currentState = event as ScreenState
            currentState.copy(isProtocolSelectionSheetVisible = false)
        }

        14 -> {
            val currentState = event as ScreenState
            currentState.copy(isSearchVisible = true)
        }

        15 -> {
            // Emits one lazy item per entry in GuideItem.groups, then one footer item. The footer
            // is always last, and when groups is empty only the footer is shown.
            val scope = event as LazyListScope
            val groups = GuideItem.groups
            with(scope) {
                items(
                    count = groups.size,
                    key = null,
                    contentType = IndexCallbackAdapter(groups, 1),
                    itemContent = GuideItemsContent(groups, 0)
                )
                item(content = GuideFooterContent)
            }
            Unit
        }

        // Reads the single stored connection config row, or null when there is none.
        16 -> {
            // The WHERE clause pins id to 1, so there is at most one row, and step() is called
            // only once.
            val conn = event as SQLiteConnection
            val _stmt0: SQLiteStatement =
                conn.prepare("SELECT * FROM connection_config WHERE id = 1")
            try {
                // Columns are looked up by name, so their order in the table does not matter. A
                // missing column throws here, before any row is read.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt0, "id")
                val _columnIndexOfNodeId: Int = getColumnIndexOrThrow(_stmt0, "node_id")
                val _columnIndexOfIpAddress: Int = getColumnIndexOrThrow(_stmt0, "ip_address")
                val _columnIndexOfHost: Int = getColumnIndexOrThrow(_stmt0, "host")
                val _columnIndexOfScheme: Int = getColumnIndexOrThrow(_stmt0, "scheme")
                val _columnIndexOfSharedKey: Int = getColumnIndexOrThrow(_stmt0, "shared_key")
                val _columnIndexOfCa: Int = getColumnIndexOrThrow(_stmt0, "ca")
                val _columnIndexOfOvpnTcpPort: Int = getColumnIndexOrThrow(_stmt0, "ovpn_tcp_port")
                val _columnIndexOfOvpnUdpPort: Int = getColumnIndexOrThrow(_stmt0, "ovpn_udp_port")
                val _columnIndexOfSsPort: Int = getColumnIndexOrThrow(_stmt0, "ss_port")
                val _columnIndexOfProxyPort: Int = getColumnIndexOrThrow(_stmt0, "proxy_port")
                val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt0, "city")
                val _columnIndexOfAccessUser: Int = getColumnIndexOrThrow(_stmt0, "access_user")
                val _columnIndexOfAccessKey: Int = getColumnIndexOrThrow(_stmt0, "access_key")
                val _columnIndexOfPublicKey: Int = getColumnIndexOrThrow(_stmt0, "public_key")
                val _columnIndexOfPrivateKey: Int = getColumnIndexOrThrow(_stmt0, "private_key")
                val _columnIndexOfExpireSeconds: Int = getColumnIndexOrThrow(_stmt0, "expire_seconds")
                val _columnIndexOfOvpnConfig: Int = getColumnIndexOrThrow(_stmt0, "ovpn_config")
                val _columnIndexOfWireguardConfig: Int =
                    getColumnIndexOrThrow(_stmt0, "wireguard_config")
                val _columnIndexOfXrayConfig: Int = getColumnIndexOrThrow(_stmt0, "xray_config")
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
                        val _tmpNodeId: Long = _stmt0.getLong(_columnIndexOfNodeId)
                        // Non-nullable fields are read without an isNull check, so these columns
                        // must never hold NULL for the entity to be built.
                        val _tmpIpAddress: String = _stmt0.getText(_columnIndexOfIpAddress)
                        val _tmpHost: String = _stmt0.getText(_columnIndexOfHost)
                        val _tmpScheme: String = _stmt0.getText(_columnIndexOfScheme)
                        val _tmpSharedKey: String = _stmt0.getText(_columnIndexOfSharedKey)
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
                                _stmt0.getLong(_columnIndexOfOvpnTcpPort).toInt()
                            }
                        val _tmpOvpnUdpPort: Int? =
                            if (_stmt0.isNull(_columnIndexOfOvpnUdpPort)) {
                                null
                            } else {
                                _stmt0.getLong(_columnIndexOfOvpnUdpPort).toInt()
                            }
                        val _tmpSsPort: Int = _stmt0.getLong(_columnIndexOfSsPort).toInt()
                        val _tmpProxyPort: Int = _stmt0.getLong(_columnIndexOfProxyPort).toInt()
                        val _tmpCity: String = _stmt0.getText(_columnIndexOfCity)
                        val _tmpAccessUser: String = _stmt0.getText(_columnIndexOfAccessUser)
                        val _tmpAccessKey: String = _stmt0.getText(_columnIndexOfAccessKey)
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
                        val _tmpExpireSeconds: Long = _stmt0.getLong(_columnIndexOfExpireSeconds)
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
                            fieldIsIkeSupt = _tmpFieldIsIkeSupt,
                            fieldIsXraySupt = _tmpFieldIsXraySupt,
                            fieldIsUdpSupt = _tmpFieldIsUdpSupt,
                            fieldIsTcpSupt = _tmpFieldIsTcpSupt,
                            fieldIsUdpXorSupt = _tmpFieldIsUdpXorSupt,
                            fieldIsTcpXorSupt = _tmpFieldIsTcpXorSupt,
                        )
                    } else {
                        null
                    }
                _result
            } finally {
                // Runs on both the found and not-found paths and when a read throws, so the
                // statement is always closed.
                _stmt0.close()
            }
        }

        17 -> {
            // Each ViewState branch returns a modified copy and leaves the given state as it was.
            val it = event as ViewState
            it.copy(logoutSheetVisibility = null)
        }

        18 -> {
            val it = event as ViewState
            // Resets the event to ConnectionEvent.Empty, so the same event is not handled twice
            // from this state.
            it.copy(connectionEvent = ConnectionEvent.Empty)
        }

        19 -> {
            val it = event as ViewState
            it.copy(isCitySheetVisible = true)
        }

        20 -> {
            val it = event as ViewState
            it.copy(isCitySheetVisible = false)
        }

        21 -> {
            val it = event as ViewState
            it.copy(isOnTv = false)
        }

        22 -> {
            val it = event as ViewState
            it.copy(isOnTv = true)
        }

        23 -> {
            val it = event as ViewState
            // Clears the timer end and the login flag together.
            it.copy(isEndOfTimer = null, isLoggedIn = false)
        }

        24 -> {
            val it = event as ViewState
            // Gives the same result as the else branch.
            it.copy(isDialogVisible = false)
        }

        25 -> {
            val it = event as ViewState
            it.copy(bannerStatus = true)
        }

        26 -> {
            val it = event as ViewState
            it.copy(isLoggedIn = true)
        }

        27 -> {
            val it = event as ViewState
            it.copy(isLoggedIn = false)
        }

        28 -> {
            val it = event as ViewState
            // Sets the available duration to zero. Other fields are kept.
            it.copy(connectionAvailableDuration = 0)
        }

        else -> {
            val it = event as ViewState
            it.copy(isDialogVisible = false)
        }
    }
}
