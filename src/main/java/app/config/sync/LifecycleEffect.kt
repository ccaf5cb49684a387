/*
 * Dispatches on an integer selector fixed at construction to one of several unrelated jobs. These
 * jobs read a single row or a whole table from SQLite into AuthToken, ConnectionConfig, GeoInfo or
 * PushPersistent objects, clear the push table, register factory definitions in a Koin module,
 * render a JSON object entry as text, or rebuild regex-matched addresses. Calls share no state
 * beyond the selector. Database selectors prepare a statement, look up columns by name and close
 * the statement before returning. The file-level suppression lets the code call library members
 * that are not public, such as printQuoted.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.config.sync

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.auth.entity.AuthToken
import app.billing.BillingRepository
import app.billing.PaywallBillingClient
import app.build.flavor.PurchaseApi
import app.connection.ConnectionConfig
import app.geo.GeoInfo
import app.menu.proxy.MenuProxyViewModel
import app.purchase.PaywallViewModel
import app.push.PushPersistent
import app.session.MenuViewModel
import app.util.sendWrapped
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
 * Each selector expects a different input type: SQLiteConnection, a map entry, a Koin Module or a
 * MatchResult. A mismatched input throws ClassCastException.
 */
@OptIn(KoinInternalApi::class)
class LifecycleEffect(val selector: Int) : (Any?) -> Any? {
    /**
     * Returns null from the single-row reads when no row matches, Unit from the module and delete
     * selectors, and a String or a list otherwise, so the caller must cast the result.
     */
    override fun invoke(it: Any?): Any? {
        // Only 14 to 16 and 18 to 25 have branches; any other value, 17 included, throws
        // IllegalArgumentException naming the selector.
        when (selector) {
            14 -> {
                val connection = it as SQLiteConnection
                val statement = connection.prepare("SELECT * FROM auth_token WHERE id = 1")
                // getColumnIndexOrThrow throws when a column is absent from the result, and it
                // sits inside try so the finally block still closes the statement.
                try {
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val tokenIndex = getColumnIndexOrThrow(statement, "token")
                    // step() moves to the first row and returns false when there is none, so a
                    // missing row with id 1 yields null rather than an exception; the stored long
                    // id is narrowed to Int.
                    return if (!statement.step()) null
                        else AuthToken(statement.getLong(idIndex).toInt(), statement.getText(tokenIndex))
                } finally {
                    // Runs on both return paths and on exceptions, so the prepared statement is
                    // closed before invoke exits.
                    statement.close()
                }
            }
            // Same query and mapping as selector 14, returning an AuthToken or null.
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
                // Reads every row of the table, in whatever order SQLite returns them.
                val statement = connection.prepare("SELECT * FROM connection_config")
                try {
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val nameIndex = getColumnIndexOrThrow(statement, "name")
                    val configIndex = getColumnIndexOrThrow(statement, "config")
                    val ovpnIndex = getColumnIndexOrThrow(statement, "field_ovpn_available")
                    val xrayIndex = getColumnIndexOrThrow(statement, "field_xray_available")
                    // The loop ends when step() returns false, so an empty table gives an empty
                    // list rather than null.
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
            18 -> {
                val entry = it as Map.Entry<*, *>
                // Both casts throw ClassCastException unless the entry has a String key and a
                // JsonElement value.
                val key = entry.key as String
                val value = entry.value as JsonElement
                val builder = StringBuilder()
                // printQuoted writes the key in double quotes with JSON escaping, and the value's
                // toString adds its JSON text, so key a with the number 1 gives "a":1.
                builder.printQuoted(key)
                return builder.append(':').append(value).toString()
            }
            19 -> {
                val module = it as Module
                val paywallDefinition = PaywallDefinitions(26)
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                val kind = Kind.Factory
                // Each type is registered in the root scope with a null qualifier, so it is looked
                // up by class alone, and Kind.Factory makes Koin build a new instance on every
                // request.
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
                // The paywall view model's store billing client (the Huawei client, bound to the
                // current activity).
                val billingClientDefinition = MenuDefinitions(0)
                // This fifth definition goes to sendWrapped together with the module instead of
                // being indexed here.
                sendWrapped(BeanDefinition(rootQualifier, PaywallBillingClient::class,
                    null, billingClientDefinition, kind), module)
                // The result is Unit because the work lies in changing the module passed in.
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
                    // The constructor takes the values in a different order from the lookups: ip,
                    // iso_code, country, city, is_protected, then id last.
                    return if (!statement.step()) null
                        else GeoInfo(statement.getText(ipIndex), statement.getText(isoCodeIndex), statement.getText(countryIndex), statement.getText(cityIndex), statement.getLong(isProtectedIndex).toInt() != 0, statement.getLong(idIndex).toInt())
                } finally {
                    statement.close()
                }
            }
            21 -> {
                val groups = (it as MatchResult).groupValues
                // Rebuilds the matched address with its second and third parts swapped
                return "\"address\":\"${groups[1]}.${groups[3]}.${groups[2]}.${groups[4]}\""
            }
            22 -> {
                val groups = (it as MatchResult).groupValues
                // Rebuilds the matched address with its second and third parts swapped
                return "@${groups[1]}.${groups[3]}.${groups[2]}.${groups[4]}${groups[5]}"
            }
            23 -> {
                val module = it as Module
                val menuDefinition = MenuDefinitions(1)
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                val kind = Kind.Factory
                // Registers the menu view models the same way as selector 19; MenuProxyViewModel
                // is declared three times, with MenuDefinitions 2, 3 and 4.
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
                // Without ORDER BY, LIMIT 1 returns whichever row SQLite yields first.
                val statement = connection.prepare("SELECT * FROM push_persistent LIMIT 1")
                try {
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val activeTokenIndex = getColumnIndexOrThrow(statement, "active_token")
                    val localeIndex = getColumnIndexOrThrow(statement, "locale")
                    val geoIndex = getColumnIndexOrThrow(statement, "geo")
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
                    // A single step() runs the delete over all rows, and since no row comes back,
                    // its result is ignored.
                    statement.step()
                    return Unit
                } finally {
                    statement.close()
                }
            }
            // The other selectors (the state changes and the JSON element descriptor) run in no
            // module declaration and were moved, under the same numbers, into LifecycleEffectSelectors.
            else -> throw IllegalArgumentException("LifecycleEffect selector $selector is in LifecycleEffectSelectors")
        }
    }
}
