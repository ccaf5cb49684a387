/*
 * Keeps a short list of connection configs as JSON under one preference key, and refills it from
 * an encrypted remote server list. loadActivePool decodes the stored list, and only when that list
 * is empty does it run refreshActivePool and read the key again. A refresh decrypts the latest
 * remote payload, parses the servers, drops excluded country ids, shuffles the rest, keeps at most
 * two and replaces the stored list.
 */
package app.pool

import app.geolocation.GeolocationRepository
import app.pool2.PoolManager
import app.storage2.PreferenceStore
import app.storage2.SecurePrefsStorage
import app.di4.ClientConfigurator
import app.di5.ModuleInitializer
import app.host.AppKt
import app.pool3.ConnectionConfig as PoolConnectionConfig
import models.PoolResponse
import models.ServerEntry
import app.executor.JsonCodec
import crypto.AesDecryptor
import kotlinx.coroutines.flow.first
import kotlinx.serialization.builtins.ListSerializer
import java.util.Collections

/**
 * Keeps the active server pool in preferences.
 *
 * Returns the stored pool when it is not empty; otherwise refreshes it from the
 * encrypted remote payload, dropping excluded servers and keeping two random ones.
 */
class ActivePoolManager(
    private val prefs: PreferenceStore,
    private val remoteSource: PoolManager,
    private val cipher: AesDecryptor,
    private val deviceInfo: GeolocationRepository,
    private val json: JsonCodec,
) {

    /**
     * Returns null, not an empty list, when both the stored list and the refresh give nothing; the
     * refresh's Boolean is ignored and the preference is simply read again.
     */
    suspend fun loadActivePool(): List<PoolConnectionConfig>? {
        val prefs = prefs as SecurePrefsStorage
        val prefsJson = prefs.prefs.getString("ActivePoolStorageImpl.ACTIVE_POOL", "") as String
        // A missing key reads as the empty default string and becomes an empty list without
        // decoding.
        val cached = if (prefsJson.length == 0) {
            emptyList()
        } else {
            json.decode(ListSerializer(PoolConnectionConfig.serializer()), prefsJson)
        }
        // A stored but empty JSON array also falls through to a refresh.
        if (cached.size > 0) return cached
        refreshActivePool()
        val prefs2 = prefs as SecurePrefsStorage
        val prefsJson2 = prefs2.prefs.getString("ActivePoolStorageImpl.ACTIVE_POOL", "") as String
        val result = if (prefsJson2.length == 0) {
            emptyList()
        } else {
            json.decode(ListSerializer(PoolConnectionConfig.serializer()), prefsJson2)
        }
        if (result.size > 0) return result
        return null
    }

    /** The timer's checker step: [refreshActivePool]. */
    suspend fun check() {
        refreshActivePool()
    }

    /**
     * Returns true only when at least one entry was written; every false return leaves the
     * previously stored list unchanged.
     */
    suspend fun refreshActivePool(): Boolean {
        // Only the flow's first emitted value is taken; a null payload ends the refresh.
        val cipherText = remoteSource.payloadFlow().first() ?: return false
        // The decryption key is assembled from two scrambled tables.
        val streakChar = AppKt.primaryScrambledTable.joinToString("", transform = ClientConfigurator(29) as (Int) -> CharSequence)
        val bitTrick = AppKt.secondaryScrambledTable.joinToString("", transform = ModuleInitializer(0))
        // The key is the two transformed tables joined in order.
        val key = streakChar + bitTrick
        val decrypted = cipher.decrypt(cipherText, key)
        // A failed decryption or unparsable text gives a null pool, which then counts as an empty
        // server list.
        val pool = decrypted?.let { runCatching {
            cipher.json.decodeFromString(PoolResponse.serializer(), it)
        }.getOrNull() }
        val serversList = pool?.servers ?: emptyList()
        if (serversList.isEmpty()) return false
        // An unknown time zone counts as false, so the plain vless_config is chosen for the
        // entry's vless field below.
        val isPoolTimeZone = deviceInfo.getLastKnownTimeZone()?.isPoolTimeZone == true
        val excludedCountries = listOf(1000626L, 1000640L, 1000639L, 1000656L)
        val allowedServers = ArrayList<ServerEntry>()
        for (element in serversList) {
            if (!excludedCountries.contains(element.country_id)) {
                allowedServers.add(element)
            }
        }
        val metaState = allowedServers.toMutableList()
        Collections.shuffle(metaState)
        // Shuffling before take(2) picks random servers: with five allowed servers two are kept,
        // and with one only that one.
        val interval = metaState.take(2)
        val entries = ArrayList<PoolConnectionConfig>()
        for (server in interval) {
            // Servers without a country_id are skipped after the pick, so fewer than two entries
            // can result even when more servers were allowed.
            val countryId = server.country_id ?: continue
            entries.add(
                PoolConnectionConfig(
                    countryId,
                    server.name,
                    server.config,
                    server.config_base64,
                    server.ovpn_config_country_code,
                    server.remote,
                    server.host,
                    server.ipv6,
                    server.features,
                    server.flag,
                    null,
                    null,
                    server.ovpn_tcp_443,
                    server.ovpn_udp_1194,
                    server.ovpn_udp_51820,
                    server.ovpn_udp_54321,
                    server.ovpn_tcp_cloak_80,
                    server.ovpn_tcp_cloak_443,
                    server.wireguard_config,
                    server.wireguard_port,
                    server.name_hu_id,
                    server.is_torrent,
                    server.xray_xhttp_config,
                    if (isPoolTimeZone) server.vless_split_config else server.vless_config,
                    server.vless_split_config,
                ),
            )
        }
        if (entries.isEmpty()) return false
        val primaryPrefs = prefs as SecurePrefsStorage
        val editor1 = primaryPrefs.prefs.edit()
        // The old value is removed in one applied edit, then the new list is written under the
        // same key.
        editor1.remove("ActivePoolStorageImpl.ACTIVE_POOL")
        editor1.apply()
        val secondaryPrefs = prefs as SecurePrefsStorage
        val editor2 = secondaryPrefs.prefs.edit()
        val encoded = json.encode(ListSerializer(PoolConnectionConfig.serializer()), entries)
        editor2.putString("ActivePoolStorageImpl.ACTIVE_POOL", encoded)
        editor2.apply()
        return true
    }
}
