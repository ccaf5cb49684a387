@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.config.sync

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.auth.entity.AuthToken
import app.billing.BillingRepository
import app.build.flavor.PurchaseApi
import app.connection.ConnectionConfig
import app.geo.GeoInfo
import app.menu.proxy.MenuProxyViewModel
import app.purchase.PaywallViewModel
import app.push.PushPersistent
import app.session.MenuViewModel
import app.util.sendWrapped
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.internal.printQuoted
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import purchasestore.PurchaseStore
import org.koin.core.registry.ScopeRegistry

/**
 * Each selector expects a different input type: AppState, SQLiteConnection, a serial descriptor
 * builder, a map entry, a Koin Module, a MatchResult or MenuState. A mismatched input throws
 * ClassCastException.
 */
@OptIn(KoinInternalApi::class)
class LifecycleEffect(val selector: Int) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        when (selector) {
            0 -> {
                val state = it as AppState
                return state.copy(confirmDialogVisibility = false)
            }
            // Gives the same result as selector 0.
            1 -> {
                val state = it as AppState
                return state.copy(confirmDialogVisibility = false)
            }
            2 -> {
                val state = it as AppState
                return state.copy(infoDialogVisibility = false)
            }
            3 -> {
                val state = it as AppState
                // Moves the open menu id aside and shows the tooltip
                return state.copy(
                    configMenuWithIdVisibility = null,
                    lastConfigMenuWithId = state.configMenuWithIdVisibility,
                    tvTooltipVisibility = true
                )
            }
            4 -> {
                val state = it as AppState
                return state.copy(serverToDelete = null)
            }
            5 -> {
                val state = it as AppState
                return state.copy(errorMessage = null)
            }
            6 -> {
                val state = it as AppState
                return state.copy(bottomNavVisibility = true)
            }
            7 -> {
                val state = it as AppState
                return state.copy(snackbarMessage = null)
            }
            8 -> {
                val state = it as AppState
                return state.copy(tvTooltipVisibility = false)
            }
            9 -> {
                val state = it as AppState
                return state.copy(pendingNavigation = null)
            }
            10 -> {
                val state = it as AppState
                return state.copy(connectingVisibility = false)
            }
            11 -> {
                val state = it as AppState
                return state.copy(configMenuWithIdVisibility = null)
            }
            // Selectors 12 and 13 clear and set tvFocusLoss.
            12 -> {
                val state = it as AppState
                return state.copy(tvFocusLoss = false)
            }
            13 -> {
                val state = it as AppState
                return state.copy(tvFocusLoss = true)
            }
            14 -> {
                val connection = it as SQLiteConnection
                val statement = connection.prepare("SELECT * FROM auth_token WHERE id = 1")
                try {
                    // Column indexes are looked up before stepping, so a missing column throws
                    // even when the table is empty. The finally block still closes the statement.
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val tokenIndex = getColumnIndexOrThrow(statement, "token")
                    // If no row has id 1, step() returns false and the result is null rather than
                    // an error.
                    return if (!statement.step()) null
                        else AuthToken(statement.getLong(idIndex).toInt(), statement.getText(tokenIndex))
                } finally {
                    statement.close()
                }
            }
            // Runs the same read as selector 14.
            15 -> {
                val connection = it as SQLiteConnection
                val statement = connection.prepare("SELECT * FROM auth_token WHERE id = 1")
                try {
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val tokenIndex = getColumnIndexOrThrow(statement, "token")
                    return if (!statement.step()) null
                        else AuthToken(statement.getLong(idIndex).toInt(), statement.getText(tokenIndex))
                } finally {
                    statement.close()
                }
            }
            16 -> {
                val connection = it as SQLiteConnection
                val statement = connection.prepare("SELECT * FROM connection_config")
                try {
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val nameIndex = getColumnIndexOrThrow(statement, "name")
                    val configIndex = getColumnIndexOrThrow(statement, "config")
                    val ovpnIndex = getColumnIndexOrThrow(statement, "field_ovpn_available")
                    val xrayIndex = getColumnIndexOrThrow(statement, "field_xray_available")
                    // Every row is collected. An empty table gives an empty list, never null.
                    val list = ArrayList<ConnectionConfig>()
                    while (statement.step()) {
                        // A NULL id stays null; a NULL availability column reads as false. Any
                        // non-zero integer means true, so 2 also reads as true.
                        list.add(
                            ConnectionConfig(
                                if (statement.isNull(idIndex)) null else statement.getLong(idIndex),
                                statement.getText(nameIndex),
                                statement.getText(configIndex),
                                !statement.isNull(ovpnIndex) && statement.getLong(ovpnIndex).toInt() != 0,
                                !statement.isNull(xrayIndex) && statement.getLong(xrayIndex).toInt() != 0
                            )
                        )
                    }
                    return list
                } finally {
                    statement.close()
                }
            }
            17 -> {
                // Elements are added in this order, which fixes their descriptor indices, from
                // JsonPrimitive at 0 to JsonArray at 4.
                val builder = it as ClassSerialDescriptorBuilder
                builder.element("JsonPrimitive", Jd.r_2(ActionLambda(3)))
                builder.element("JsonNull", Jd.r_2(ActionLambda(4)))
                builder.element("JsonLiteral", Jd.r_2(ActionLambda(5)))
                builder.element("JsonObject", Jd.r_2(ActionLambda(6)))
                builder.element("JsonArray", Jd.r_2(ActionLambda(7)))
                return Unit
            }
            18 -> {
                val entry = it as Map.Entry<*, *>
                val key = entry.key as String
                val value = entry.value as JsonElement
                val builder = StringBuilder()
                builder.printQuoted(key)
                // The value is appended through its toString, which for a JsonElement is its JSON
                // text.
                return builder.append(':').append(value).toString()
            }
            19 -> {
                // Kind.Factory gives a new instance on every request. All entries use the root
                // scope and no qualifier.
                val module = it as Module
                val paywallDefinition = PaywallDefinitions(26)
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                val kind = Kind.Factory
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, PaywallViewModel::class,
                    null, paywallDefinition, kind)))
                val purchaseStoreDefinition = PaywallDefinitions(27)
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, PurchaseStore::class,
                    null, purchaseStoreDefinition, kind)))
                val billingDefinition = PaywallDefinitions(28)
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, BillingRepository::class,
                    null, billingDefinition, kind)))
                val purchaseApiDefinition = PaywallDefinitions(29)
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, PurchaseApi::class,
                    null, purchaseApiDefinition, kind)))
                val databaseDefinition = MenuDefinitions(0)
                sendWrapped(BeanDefinition(rootQualifier, DatabaseProvider::class,
                    null, databaseDefinition, kind), module)
                return Unit
            }
            20 -> {
                val connection = it as SQLiteConnection
                val statement = connection.prepare("SELECT * FROM geolocation WHERE id = 1")
                try {
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val ipIndex = getColumnIndexOrThrow(statement, "ip")
                    val isoCodeIndex = getColumnIndexOrThrow(statement, "iso_code")
                    val countryIndex = getColumnIndexOrThrow(statement, "country")
                    val isProtectedIndex = getColumnIndexOrThrow(statement, "is_protected")
                    val cityIndex = getColumnIndexOrThrow(statement, "city")
                    // is_protected is read as true for any non-zero value. The constructor takes
                    // the city before the flag and the id last, which differs from the column
                    // order.
                    return if (!statement.step()) null
                        else GeoInfo(statement.getText(ipIndex), statement.getText(isoCodeIndex), statement.getText(countryIndex), statement.getText(cityIndex), statement.getLong(isProtectedIndex).toInt() != 0, statement.getLong(idIndex).toInt())
                } finally {
                    statement.close()
                }
            }
            21 -> {
                // groupValues[0] is the whole match. A pattern with fewer than four capture groups
                // throws IndexOutOfBoundsException here. For example, groups 10, 1, 2, 3 give
                // 10.2.1.3.
                val groups = (it as MatchResult).groupValues
                // Rebuilds the matched address with its second and third parts swapped
                return "\"address\":\"${groups[1]}.${groups[3]}.${groups[2]}.${groups[4]}\""
            }
            22 -> {
                // Group 5 is appended unchanged after the rebuilt address, so the regex needs at
                // least five capture groups.
                val groups = (it as MatchResult).groupValues
                // Rebuilds the matched address with its second and third parts swapped
                return "@${groups[1]}.${groups[3]}.${groups[2]}.${groups[4]}${groups[5]}"
            }
            23 -> {
                val module = it as Module
                val menuDefinition = MenuDefinitions(1)
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                val kind = Kind.Factory
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, MenuViewModel::class,
                    null, menuDefinition, kind)))
                val proxyDefinition = MenuDefinitions(2)
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, MenuProxyViewModel::class,
                    null, proxyDefinition, kind)))
                val secondProxyDefinition = MenuDefinitions(3)
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, MenuProxyViewModel::class,
                    null, secondProxyDefinition, kind)))
                val thirdProxyDefinition = MenuDefinitions(4)
                sendWrapped(BeanDefinition(rootQualifier, MenuProxyViewModel::class,
                    null, thirdProxyDefinition, kind), module)
                return Unit
            }
            24 -> {
                val connection = it as SQLiteConnection
                val statement = connection.prepare("SELECT * FROM push_persistent LIMIT 1")
                try {
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val activeTokenIndex = getColumnIndexOrThrow(statement, "active_token")
                    val localeIndex = getColumnIndexOrThrow(statement, "locale")
                    val geoIndex = getColumnIndexOrThrow(statement, "geo")
                    // active_token may be NULL and maps to null, but locale and geo are read as
                    // text directly.
                    return if (!statement.step()) null
                        else PushPersistent(statement.getLong(idIndex).toInt(), if (statement.isNull(activeTokenIndex)) null else statement.getText(activeTokenIndex), statement.getText(localeIndex), statement.getText(geoIndex))
                } finally {
                    statement.close()
                }
            }
            25 -> {
                val connection = it as SQLiteConnection
                val statement = connection.prepare("DELETE FROM push_persistent")
                try {
                    // One step runs the DELETE for all rows. The result is Unit whether or not any
                    // rows existed.
                    statement.step()
                    return Unit
                } finally {
                    statement.close()
                }
            }
            26 -> {
                val state = it as MenuState
                return state.copy(settingsRefreshing = true)
            }
            27 -> {
                val state = it as MenuState
                return state.copy(homeRefreshing = true)
            }
            28 -> {
                val state = it as MenuState
                return state.copy(itemMenuVisibility = false)
            }
            else -> {
                // Any selector above 28 clears settingsRefreshing, undoing selector 26.
                val state = it as MenuState
                return state.copy(settingsRefreshing = false)
            }
        }
    }
}
