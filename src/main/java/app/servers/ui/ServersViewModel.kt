/*
 * Screen model for a server list. It holds ServersState, reacts to the account, server-list and
 * query flows started in init, and turns UI events into state changes, navigation, analytics
 * events and background jobs. Server lists arrive through initServers, which stores the full list
 * in domain. applyFilters then derives uiServers and uiCategories from domain and the current
 * query. The query flow is debounced, so typed text reaches ReconnectHandler only after a pause.
 * Favourite toggles and server changes are launched on Dispatchers.IO.
 */
package app.servers.ui

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.account.AccountFetcher
import com.brivofen.globalconfig.build.FlavorBuildType
import app.geolocation.GeolocationRepository
import app.helpers.CommonUtils
import purchase.PurchaseManager
import app.settings.SettingsStore
import app.viewmodel.state.ContentState
import app.viewmodel.main.BackWithArgumentCommand
import app.viewmodel.main.BaseViewModel
import app.viewmodel.main.HomeRoute
import app.viewmodel.main.PushCommand
import account.Account
import servers.Server
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * accountFetcher is only a constructor parameter used during init. The other dependencies stay as
 * properties so extension functions such as ServerListLoader and ToggleFavouriteJob can reach
 * them.
 */
class ServersViewModel(
    val context: Context,
    val appSettings: SettingsStore,
    val favouritesRepository: PurchaseManager,
    val accountRepository: GeolocationRepository,
    accountFetcher: AccountFetcher,
) : BaseViewModel<ServersState, ServersEvent>(initialState = ContentState(initialState())) {

    init {
        // connectServer is launched once per view model on IO, with accountFetcher passed through.
        viewModelScope.launch(Dispatchers.IO) {
            connectServer(this@ServersViewModel, accountFetcher)
        }

        // Every account emission, null included, sets isLoggedIn, but only non-null accounts reach
        // initAccountInfo and update hasPremium. catch sits after both handlers, so their errors
        // also go to ErrorHandlerSuspend, and collection of this flow ends after an error.
        accountFetcher
            .accountFlow()
            .flowOn(Dispatchers.IO)
            .onEach(::initIsLoggedIn)
            .filterNotNull()
            .onEach(::initAccountInfo)
            .catch(ErrorHandlerSuspend(0, null, this) as suspend FlowCollector<Account>.(Throwable) -> Unit)
            .launchIn(viewModelScope)

        // Launched on IO alongside connectServer; nothing here orders the two jobs.
        viewModelScope.launch(Dispatchers.IO, block = ServerInitializer(this, null) as suspend CoroutineScope.() -> Unit)

        // stateFlow emits on any state change, so query is re-read each time. debounce(500L)
        // passes a value only after 500 ms with no newer emission: typing "ne", "net", "neth"
        // quickly yields only "neth".
        stateFlow
            .map { (it.value as ServersState).query }
            .debounce(500L)
            .onEach(ReconnectHandler(this, null) as suspend (String) -> Unit)
            .launchIn(this.viewModelScope)
    }

    /**
     * Called with each loaded server list (ServerInitializer): rebuilds the domain list and
     * reapplies the filters (ServerListLoader).
     */
    fun initServers(rawServers: List<Server>) {
        ServerListLoader(rawServers)
    }

    private fun initIsLoggedIn(account: Account?) {
        mapState { copy(isLoggedIn = account != null) }
    }

    private fun initAccountInfo(account: Account) {
        mapState { copy(hasPremium = account.hasActivePremium()) }
    }

    override fun handleEvent(event: ServersEvent) {
        when (event) {
            is OnServerClick -> {
                val userServer = event.item

                // Public servers skip the premium check: the change is launched and a server_click
                // event is logged with the server text, then return skips the premium branch
                // below.
                if (userServer.type == ServerType.Public) {
                    viewModelScope.launch(Dispatchers.IO) {
                        sendServerChange(this@ServersViewModel, userServer.id)
                    }
                    CommonUtils.logAnalyticsEvent(
                        "server_click",
                        mapOf("GaFreeServerName" to userServer.text)
                    )
                    return
                }

                // Any non-public server needs hasPremium; without it only the premium benefits
                // sheet is shown and no change is sent.
                if (!currentState().hasPremium) {
                    mapState { copy(premiumBenefitsSheetVisibility = true) }
                } else {
                    viewModelScope.launch(Dispatchers.IO) {
                        sendServerChange(this@ServersViewModel, userServer.id)
                    }
                }
            }

            ServersEvent.ChangeServerEvent -> {
                // Navigates back with change_server set to false.
                navigate(BackWithArgumentCommand("change_server" to false))
            }

            is UpdateQuery -> {
                // Only stores the query and does not call applyFilters itself.
                mapState {
                    copy(query = event.value)
                }
            }

            is app.servers.ui.ServersEvent.IntEvent -> {
                // Searches domain.servers, the list before query filtering, so a server hidden by
                // the query can still be found. An unknown id ends the event without any effect.
                val domainServer = currentState()
                    .domain
                    .servers
                    .find { it.id == event.id }

                domainServer
                    ?: return

                // The item found now is passed, so the job flips the isFavourite value held at
                // click time.
                viewModelScope.launch(Dispatchers.IO) {
                    ToggleFavouriteJob(domainServer)
                }
            }

            app.servers.ui.ServersEvent.PremiumUpgradeEvent -> {
                // Shares its event name with the benefits dialog button; ScreenName and ButtonName
                // tell the two apart.
                CommonUtils.logAnalyticsEvent(
                    "premium_upgrade_click",
                    mapOf(
                        "ScreenName" to "servers_screen",
                        "Action" to "premium_upgrade",
                        "ButtonName" to "unlock_all_servers_button"
                    )
                )
                mapState { copy(premiumBenefitsSheetVisibility = true) }
            }

            app.servers.ui.ServersEvent.PremiumBenefitsEvent -> {
                CommonUtils.logAnalyticsEvent(
                    "premium_upgrade_click",
                    mapOf(
                        "ScreenName" to "premium_benefits_dialog",
                        "Action" to "premium_upgrade",
                        "ButtonName" to "get_premium_button"
                    )
                )

                // The sheet is hidden before branching, so it closes whichever route follows.
                mapState { copy(premiumBenefitsSheetVisibility = false) }

                // Only the FREE_APK flavor checks isLoggedIn: logged-in users go to the
                // subscription screen and others get LocaleCollector on IO. Every other flavor
                // navigates to the subscription screen directly.
                when (appSettings.appConfig.flavorBuildType) {
                    FlavorBuildType.FREE_APK -> {
                        if (currentState().isLoggedIn) {
                            navigate(PushCommand("subscription_screen_route"))
                        } else {
                            viewModelScope.launch(Dispatchers.IO, block = LocaleCollector(this, null) as suspend CoroutineScope.() -> Unit)
                        }
                    }
                    else -> navigate(PushCommand("subscription_screen_route"))
                }
            }

            // Closes the sheet without navigating.
            app.servers.ui.ServersEvent.GetPremiumEvent -> {
                mapState { copy(premiumBenefitsSheetVisibility = false) }
            }

            app.servers.ui.ServersEvent.BackEvent -> {
                // The sheet is hidden first so it is not left open on return to HomeRoute.
                mapState { copy(premiumBenefitsSheetVisibility = false) }
                navigate(HomeRoute)
            }
        }
    }

    private fun currentState(): ServersState {
        // stateFlow holds a ContentState wrapper, and its value is cast to ServersState, the type
        // initialState supplies.
        return stateFlow.value.value as ServersState
    }

    /**
     * Derives the visible lists from domain.servers and the current query. It must run after
     * domain changes, which is why ServerListLoader calls it last.
     */
    fun applyFilters() {
        val query = currentState().query
        val allServers = currentState().domain.servers
        val showServers = currentState().uiCategories

        // Case-insensitive substring match on text. An empty query matches every server, and "ger"
        // keeps "Germany - Free".
        val filteredServers = allServers.filter { server ->
            server.text.contains(query, ignoreCase = true)
        }.toPersistentList()

        // Each existing pack keeps its image and title and gets the filtered servers of its own
        // category. Categories with no pack in uiCategories are not shown, and servers with a null
        // category appear only in uiServers.
        val filteredCategories = showServers.map {
            when (it.category) {
                ServerCategory.Streaming -> {
                    it.copy(servers = filteredServers.filter { it.category == ServerCategory.Streaming }.toPersistentList())
                }
                ServerCategory.Gaming -> {
                    it.copy(servers = filteredServers.filter { it.category == ServerCategory.Gaming }.toPersistentList())
                }
                ServerCategory.Torrenting -> {
                    it.copy(servers = filteredServers.filter { it.category == ServerCategory.Torrenting }.toPersistentList())
                }
                ServerCategory.DoubleVpn -> {
                    it.copy(servers = filteredServers.filter { it.category == ServerCategory.DoubleVpn }.toPersistentList())
                }
            }
        }.toPersistentList()

        this.mapState {
            this.copy(
                uiServers = filteredServers,
                uiCategories = filteredCategories,
            )
        }
    }

    companion object {

        /**
         * Starts with an empty query, empty lists and a single Torrenting pack using the default
         * image and title. firstOrNull on the empty list gives null.
         */
        private fun initialState(): ServersState {
            val emptyServers = persistentListOf<ServerItem>()
            return ServersState(
                "",
                false,
                false,
                false,
                emptyServers,
                persistentListOf(
                    ServerCategoryPack(
                        category = ServerCategory.Torrenting,
                        servers = emptyServers,
                    ),
                ),
                emptyServers.firstOrNull(),
                DomainHolder(servers = emptyServers),
                false,
                false,
            )
        }
    }
}
