/*
 * Keeps the stored server list and the current server selection in step with a fetched server
 * config. loadServers is the entry point. In a NODE build it turns each fetched server's nodes
 * into node rows, and does so only while the node table is empty. Otherwise it decodes a JSON list
 * from one of two URLs, keeps only complete entries, replaces the server table and picks a server
 * unless the last-used one is still listed. Every selection goes through selectionStore, whose
 * flow observeSelected reads back, and loadServerById and selectServerForMode read the tables that
 * loadServers fills.
 */
package app.flow3

import android.app.Application
import app.R
import app.geo.countries.CountryTable
import app.geo.countries.WidgetUpdater
import app.geo2.ContentMode
import app.geo2.CountryCode
import app.helpers.CommonUtils
import app.network.BaseResponse
import app.network.entity.RecommendedServer
import app.network.entity.ServerResponse
import app.server.ServerPersistent
import app.server.ServerNodePersistent
import app.server.ServerSelectionState
import app.server.dao.SelectedServerDao
import app.server.dao.ServerDao
import app.server.dao.ServerNodeDao
import app.settings.SettingsStore
import com.brivofen.globalconfig.build.FlavorBuildType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import mappers.toConfigState
import app.prefs.AppPreferences
import servers.Server
import servers.ServerLocation

/**
 * remoteSource holds the ServerPersistent rows and localSource the ServerNodePersistent rows of
 * NODE builds; buildInfo's flavor decides which of the two loadServers and loadServerById use.
 */
class ServersRepositoryImpl(
    private val application: Application,
    private val remoteSource: ServerDao,
    private val localSource: ServerNodeDao,
    private val selectionStore: SelectedServerDao,
    private val configSource: WidgetUpdater,
    private val buildInfo: SettingsStore,
    private val settingsStore: AppPreferences,
) {

    suspend fun loadServers(baseUrl: ContentMode?, isoCode: String?, isNew2: Boolean, forceRefresh: Boolean) {
        if (buildInfo.appConfig.flavorBuildType == FlavorBuildType.NODE) {
            val allServers = configSource.fetchConfig()
            // first() takes the table as it is now, and a non-empty table ends the call, so stored
            // node rows and their favourite flags are never rebuilt.
            val existing = (localSource.observeServerNodes() as Flow<List<ServerNodePersistent>?>).first()
            if (!existing.isNullOrEmpty()) return

            // Each node becomes one row, so 2 servers with 3 nodes each give 6 rows. A missing
            // country code becomes an empty string, a missing load 0.0 and a missing server id 0,
            // and type is always "premium".
            val entities = buildList {
                for (server in allServers) {
                    for (node in server.nodes) {
                        add(
                            ServerNodePersistent(
                                id = node.nodeId,
                                countryCode = server.countryCode.orEmpty(),
                                name = "${node.host} ${node.key}",
                                type = "premium",
                                load = server.load ?: 0.0,
                                isIke2SwitchAvailable = server.isIke2NodeSwitchAvbl == true,
                                isNearest = server.isNearest == true,
                                isFavourite = false,
                                nodeServerId = server.id ?: 0,
                            )
                        )
                    }
                }
            }
            localSource.replaceServerNodes(ArrayList(entities))

            // Select the first node of the freshly stored list.
            val first = entities.firstOrNull() ?: return
            selectionStore.updateSelection(ServerSelectionState(first.toConfigState()))
        } else {
            // Flags 1 and 2 use primaryUrl; any other flag, including -1 for a null mode, uses
            // fallbackUrl.
            val flag = baseUrl.flag()
            val url = when (flag) { 1, 2 -> configSource.primaryUrl else -> configSource.fallbackUrl }
            // ignoreUnknownKeys lets extra response fields through, but malformed JSON throws out
            // of loadServers before any table is touched.
            val response = Json { ignoreUnknownKeys = true }
                .decodeFromString(BaseResponse.serializer(ListSerializer(ServerResponse.serializer())), configSource.fetch(url))
            // An entry is dropped if it lacks an id, country code, type, IKE2 flag, nearest flag
            // or load, or a title when its id is not 0. For example, an entry whose load is null
            // is skipped even if everything else is set.
            val entities = response.data.mapNotNull { dto ->
                val id = dto.id
                val countryCode = dto.countryCode
                if (id == null || countryCode == null) {
                    return@mapNotNull null
                }
                // Id 0 is the auto entry, and its name always comes from resources, whatever title
                // the response carries.
                val name = if (id == 0) application.getString(R.string.server_auto) else dto.title
                val type = dto.type
                val isIke2 = dto.isIke2NodeSwitchAvbl
                val isNearest = dto.isNearest
                val load = dto.load
                if (name == null || type == null || isIke2 == null || isNearest == null || load == null) {
                    return@mapNotNull null
                }
                ServerPersistent(
                    id = id,
                    countryCode = countryCode,
                    name = name,
                    type = type,
                    load = load,
                    isIke2SwitchAvailable = isIke2,
                    isNearest = isNearest,
                    isFavourite = false,
                    nodeId = -1,
                    isTorrent = dto.isTorrent == true,
                    hasAds = dto.hasAds == true,
                )
            }
            // The table is replaced before the selection check, so it matches the response even
            // when the old selection is kept.
            remoteSource.replaceServers(ArrayList(entities))

            val selected = observeSelected().first()
            // The user's last-used server stays selected if its id survives in the new list,
            // unless forceRefresh asks for a new pick.
            if (selected?.lastUsedServer != null && entities.map{ it.id }.contains(selected.lastUsedServer.id) && !forceRefresh) {
                return
            }

            // Without isNew2, flags 1 and 2 pick by recommendation and other flags pick the id 0
            // entry. With isNew2, a null result leaves the stored selection unchanged.
            val auto = if (!isNew2) {
                when (baseUrl.flag()) {
                    1, 2 -> ServersRepositoryImpl.findRecommendedServer(entities)
                    else -> ServersRepositoryImpl.findAutoServer(entities)
                }
            } else {
                fetchSelectedServer(baseUrl, isoCode) ?: return
            }
            selectionStore.updateSelection(ServerSelectionState(auto))
        }
    }

    /**
     * A missing, blank or "1" location preference returns the stored selection's server, which
     * loadServers then writes back. Any other value returns the first stored server whose country
     * is recommended for the region. This method writes nothing itself.
     */
    suspend fun fetchSelectedServer(baseUrl: ContentMode?, isoCode: String?): ServerPersistent? {
        val context = settingsStore.prefs
        val selectedLocation = context.getString("SettingsRepositoryImpl.PREF_SELECTED_LOCATION_HOLDER", "").orEmpty().ifBlank { null }
        val state = if (selectedLocation == null || selectedLocation == "1") {
            observeSelected().first()
        } else {
            recommendedKeysFlow(baseUrl, isoCode).first()
        }
        return state?.lastUsedServer
    }

    fun recommendedKeysFlow(timeZone: ContentMode?, isoCode: String?): Flow<ServerSelectionState?> {
        CommonUtils.recordCrashlyticsLog("ServersRepositoryImpl: 📡 ┌ Conditions: timeZone-$timeZone, isoCode-$isoCode")
        // The RU mode overrides the given ISO code. An unknown or null code matches no table row,
        // so the key set is empty and the flow emits null.
        val resolvedIso = if (timeZone == ContentMode.RU) {
            CountryCode.Russia.code
        } else isoCode?.lowercase()

        val recommended = (CountryTable.countries as List<RecommendedServer>)
            .firstOrNull { it.countryCode == resolvedIso }
            ?.let { listOfNotNull(it.recommendedServer1, it.recommendedServer2, it.recommendedServer3).toSet() }
            ?: emptySet()

        CommonUtils.recordCrashlyticsLog("ServersRepositoryImpl: 📡 └ Recommended keys: $recommended")
        // When several stored servers match, the table's order decides the winner, not the order
        // of recommendedServer1 to 3. A null table counts as empty.
        return observeServers()
            .map { servers -> servers.orEmpty().filter { it.countryCode in recommended } }
            .map { servers -> servers.firstOrNull() }
            .map { server -> server?.let { ServerSelectionState(it) } }
    }

    /**
     * Returns null only when the table is null, and never stores a selection. Flags 3 to 8 all
     * resolve to id 57. A fixed id that is missing throws NoSuchElementException, and the else
     * branch, which also handles a null mode, throws if no special-country server is stored.
     */
    suspend fun selectServerForMode(mode: ContentMode?): ServerPersistent? {
        val servers = observeServers().first() ?: return null

        return when (mode.flag()) {
            1, 2 -> findRecommendedServer(servers)
            3 -> servers.first { it.id == 57 }
            4 -> servers.first { it.id == 57 }
            5, 6, 7, 8 -> servers.first { it.id == 57 }
            9 -> servers.first { it.id == 68 }
            10 -> servers.first { it.id == 54 }
            else -> servers.filter { it.id in Server.specialCountryIds }.random()
        }
    }

    suspend fun loadServerById(id: Int): ServerSelectionState? {
        val state = if (buildInfo.appConfig.flavorBuildType == FlavorBuildType.NODE) {
            (localSource.findServerNode(id) as ServerNodePersistent?)?.toConfigState()
        } else {
            // The auto entry is built here rather than read from the table, with country code
            // "recommended" and nodeId 0.
            if (id == 0) {
                ServerPersistent(
                    id = 0,
                    countryCode = "recommended",
                    name = application.getString(R.string.server_auto),
                    type = ServerLocation.PUBLIC.key,
                    load = 0.0,
                    isIke2SwitchAvailable = false,
                    isNearest = false,
                    isFavourite = false,
                    nodeId = id,
                    isTorrent = false,
                    hasAds = false,
                )
            } else {
                (remoteSource.findServer(id) as ServerPersistent?)
            }
        }
        // An unknown id returns null and leaves the stored selection as it was.
        if (state != null) {
            val selection = ServerSelectionState(state)
            selectionStore.updateSelection(selection)
            return selection
        }
        return null
    }

    /** The stored servers; emits again after every write to the server table. */
    fun observeServers(): Flow<List<ServerPersistent>?> =
        remoteSource.observeServers() as Flow<List<ServerPersistent>?>

    /** The stored nodes of a NODE build; emits again after every write to the node table. */
    fun observeServerNodes(): Flow<List<ServerNodePersistent>?> =
        localSource.observeServerNodes() as Flow<List<ServerNodePersistent>?>

    /** Stores the favourite flag of one server. */
    suspend fun setFavourite(id: Int, isFavourite: Boolean) {
        remoteSource.updateServer(id, isFavourite)
    }

    private fun observeSelected(): Flow<ServerSelectionState?> =
        selectionStore.selected as Flow<ServerSelectionState?>

    /** Branch number of the mode in CountrySwitchMap; -1 without a mode. */
    private fun ContentMode?.flag(): Int =
        if (this == null) -1 else CountrySwitchMap.`$SwitchMap$app$geo2$ContentMode`[ordinal]

    companion object {
        /**
         * Only public servers without ads are considered, and a nearest one among them wins. For
         * [A public with ads, B public nearest, C public] the result is B. With no such server,
         * first() throws.
         */
        fun findRecommendedServer(servers: List<ServerPersistent>): ServerPersistent {
            val nonAds = servers.filter { it.type == ServerLocation.PUBLIC.key }.filter { !it.hasAds }
            return nonAds.firstOrNull { it.isNearest } ?: nonAds.first()
        }

        /**
         * Requires a row with id 0, such as the auto entry loadServers stores; first() throws if
         * there is none.
         */
        fun findAutoServer(servers: List<ServerPersistent>): ServerPersistent =
            servers.first { it.id == 0 }
    }
}
