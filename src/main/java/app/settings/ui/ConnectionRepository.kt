/*
 * Runs the settings screen's state from three flows collected from construction on (the account,
 * the stored Settings2 and the excluded apps) and one protocol load, and turns each event of
 * handleEvent into a state change, a navigation or a write. Setting changes are written as copies
 * of the Settings2 kept in domainHolder through flowFactory.source.emitState. The switches and
 * domainHolder are only set in onSettings, so a tap shows its result once createFlow emits again.
 * A protocol pick goes straight to SettingsInteractor when disconnected; while connected it waits
 * in newSelectedProtocol until ProtocolChangeConfirmed carries it back.
 */
package app.settings.ui

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.lifecycle.viewModelScope
import app.account.AccountFetcher
import app.flow.FlowFactory
import app.flow2.ConnectionController
import app.geolocation.GeolocationRepository
import app.helpers.CommonUtils
import app.session5.ServiceBundle
import app.settings.LocationType1
import app.settings.LocationType2
import app.settings.Settings2
import app.settings.SettingsStore
import app.viewmodel.main.BaseViewModel
import app.viewmodel.main.HomeRoute
import app.viewmodel.main.PushCommand
import app.viewmodel.main.ToIntentCommand
import app.viewmodel.state.ContentState
import app.vpn.ConnectedState
import app.vpn.Protocol
import app.wrapper.DelegateHolder
import com.brivofen.R
import fingerprint.FingerprintProvider
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import locator.ServiceLocator
import purchase.PurchaseManager
import settingsinteractor.SettingsInteractor
import ui.inputcontrols.ListBoxSheetItem

/**
 * The view model of the settings screen (settings_screen_route): auto-connect, the preferred
 * location, the VPN protocol and the excluded apps. Auto-connect and the excluded apps are premium
 * features; for other users their switches are locked and a tap shows the premium benefits.
 *
 * The stored settings come from [flowFactory] and are written back through its repository; the
 * protocol is the VPN library's (read with [fingerprintProvider], written with its
 * SettingsInteractor).
 */
class ConnectionRepository(
    val context: Context,
    val settingsStore: SettingsStore,
    val flowFactory: FlowFactory,
    val connectionController: ConnectionController,
    val fingerprintProvider: FingerprintProvider,
    val accountFetcher: AccountFetcher,
    val delegateHolder: DelegateHolder,
    val serviceBundle: ServiceBundle,
    val purchaseManager: PurchaseManager,
    val geolocationRepository: GeolocationRepository,
) : BaseViewModel<SettingsState, Any?>(ContentState(initialState())) {

    /**
     * Filled once by a call made while the fields are set up, before init runs; nothing in this
     * class writes it again.
     */
    private val permissionFlow = MutableStateFlow(isNotificationPolicyAccessGranted())

    /** Whether the app may change the Do Not Disturb policy, as read when the view model was created. */
    val permissionState: StateFlow<Boolean> = permissionFlow.asStateFlow()

    /**
     * Each collection runs in viewModelScope and ends with it. flowOn sits after onEach, so the
     * mapState calls also run on Dispatchers.IO.
     */
    init {
        accountFetcher.accountFlow()
            .onEach { account ->
                mapState {
                    // The "== true" turns a missing account into false, so isPremium is false both
                    // when signed out and for an account without active premium.
                    copy(isLoggedIn = account != null, isPremium = account?.hasActivePremium() == true)
                }
            }
            .flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)

        // Values from createFlow are untyped here; each is cast to Settings2, and any other value
        // throws and ends this collection.
        flowFactory.createFlow()
            .onEach { value -> onSettings(value as Settings2) }
            .flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)

        // Only the count is kept; an empty exceptions list shows 0.
        delegateHolder.delegate.exceptionsFlow()
            .onEach { apps -> mapState { copy(exceptedApplicationCount = apps.size) } }
            .flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)

        // Runs once; loadProtocols takes only the first enumeration, so later changes to the
        // protocol list are not followed.
        launch(Dispatchers.IO) { loadProtocols() }
    }

    /**
     * Any other event, null included, matches no branch and changes nothing.
     */
    override fun handleEvent(event: Any?) {
        when (event) {
            is LocationSelected -> onLocationSelected(event.id)
            is ProtocolSelected -> onProtocolSelected(event.id)
            // The three dismiss events only hide their own sheet.
            SettingsEvent.LocationSheetDismiss -> mapState { copy(isLocationSelectionSheetVisible = false) }
            SettingsEvent.ProtocolSheetDismiss -> mapState { copy(isProtocolSelectionSheetVisible = false) }
            SettingsEvent.PremiumBenefitsDismiss -> mapState { copy(premiumBenefitsSheetVisibility = false) }
            // The click is logged, then the benefits sheet is hidden before the subscription
            // screen is pushed.
            SettingsEvent.UpgradeToPremium -> {
                CommonUtils.logAnalyticsEvent(
                    "premium_upgrade_click",
                    mapOf(
                        "ScreenName" to "premium_benefits_dialog",
                        "Action" to "premium_upgrade",
                        "ButtonName" to "get_premium_button"
                    )
                )
                mapState { copy(premiumBenefitsSheetVisibility = false) }
                navigate(PushCommand("subscription_screen_route"))
            }
            is SettingsEvent.ProtocolChangeConfirmed -> {
                // The pending pick is cleared first, which closes the confirm sheet; a null
                // protocol (nothing was pending when "yes" was tapped) only closes it.
                mapState { copy(newSelectedProtocol = null) }
                event.protocol?.let { name -> launch(Dispatchers.IO) { applyProtocol(name) } }
            }
            // Cancel and dismiss both drop the pending pick, and the protocol stays as it was.
            SettingsEvent.ProtocolChangeCanceled, SettingsEvent.ProtocolChangeDismiss ->
                mapState { copy(newSelectedProtocol = null) }
            SettingsEvent.Back -> navigate(HomeRoute)
            SettingsEvent.AutoConnectClick -> {
                // The state is read at tap time, and the IO coroutine gets the settings and switch
                // value captured here, so a later state change does not alter this tap.
                val state = currentState()
                // Without premium the tap only opens the benefits sheet; return leaves handleEvent
                // without touching the switch.
                if (!state.isPremium) {
                    mapState { copy(premiumBenefitsSheetVisibility = true) }
                    return
                }
                launch(Dispatchers.IO) {
                    toggleConnection(state.domainHolder.settings, state.isAutoConnectSwitchedOn)
                }
            }
            SettingsEvent.ProtocolClick -> mapState { copy(isProtocolSelectionSheetVisible = true) }
            SettingsEvent.AdditionalClick -> mapState { copy(isLocationSelectionSheetVisible = true) }
            // Same gate as auto-connect: only premium users can toggle the excluded apps.
            SettingsEvent.ExcludeAppsClick -> {
                val state = currentState()
                if (!state.isPremium) {
                    mapState { copy(premiumBenefitsSheetVisibility = true) }
                    return
                }
                launch(Dispatchers.IO) { changeExceptions(state.domainHolder.settings, state.isExceptionsOn) }
            }
            SettingsEvent.ExcludeAppsSetUpClick -> navigate(PushCommand("app_exceptions_screen_route"))
            // Opens the benefits sheet without checking premium.
            SettingsEvent.PlaceholderClick -> mapState { copy(premiumBenefitsSheetVisibility = true) }
            // The dialog is closed, then the system VPN settings open through an intent.
            SettingsEvent.InfoDialogConfirm -> {
                mapState { copy(isInfoDialogVisible = false) }
                navigate(ToIntentCommand(Intent(Settings.ACTION_VPN_SETTINGS)))
            }
            SettingsEvent.InfoDialogDismiss -> mapState { copy(isInfoDialogVisible = false) }
        }
    }

    /**
     * The state is held wrapped (ContentState at construction); this unwraps it, and the cast
     * throws if the wrapper holds anything but a SettingsState.
     */
    private fun currentState(): SettingsState = stateFlow.value.value as SettingsState

    /** The stored settings: the switches and the preferred location they show. */
    private fun onSettings(settings: Settings2) {
        // Compared with each option's id: LocationType2 gives "2", so only "recommended" is marked
        // selected. An id that is neither "1" nor "2" marks nothing.
        val selectedId = settings.selectedLocation.id
        mapState {
            // The two-item list is rebuilt on every emission, always "last used" first and
            // "recommended" second.
            copy(
                domainHolder = DomainHolder(settings),
                isAutoConnectSwitchedOn = settings.shouldAutoconnect,
                isExceptionsOn = settings.useExceptions,
                locations = persistentListOf(
                    ProtocolItem(
                        R.string.settings_view_layout_last_used,
                        LocationType1.id as String,
                        "id_settings_view_layout_last_used",
                        selectedId == LocationType1.id
                    ),
                    ProtocolItem(
                        R.string.settings_view_layout_recommended,
                        LocationType2.id as String,
                        "id_settings_view_layout_recommended",
                        selectedId == LocationType2.id
                    )
                )
            )
        }
    }

    /** The protocols the VPN library may use here, and the selected one. */
    private suspend fun loadProtocols() {
        // Suspends until the enumeration emits once and takes that list only.
        val protocols = ServiceLocator.get(SettingsInteractor::class.java).protocolEnumeration().first()
        // With no stored fingerprint, the first listed protocol is shown as selected; with an
        // empty list too, the title stays "".
        val selected = fingerprintProvider.getFingerprint() ?: protocols.firstOrNull()
        mapState {
            copy(
                selectedProtocolTitle = selected?.name ?: "",
                protocols = protocols.map { protocol ->
                    ListBoxSheetItem(protocol.name, protocol.name, null)
                }.toImmutableList()
            )
        }
    }

    /** A pick of the location sheet or of the location list; the selected one is stored again. */
    private fun onLocationSelected(id: String) {
        // The settings are read before the coroutine starts, so the stored copy starts from the
        // state at pick time.
        val settings = currentState().domainHolder.settings
        mapState { copy(isLocationSelectionSheetVisible = false) }
        // Any id other than LocationType1's "1" is taken as LocationType2.
        val location = if (id == LocationType1.id) LocationType1 else LocationType2
        launch(Dispatchers.IO) { flowFactory.source.emitState(settings.copy(selectedLocation = location)) }
    }

    /**
     * A pick of the protocol sheet. The selected protocol changes nothing; while connected the
     * change is asked for first, since it restarts the connection.
     */
    private fun onProtocolSelected(id: String) {
        mapState { copy(isProtocolSelectionSheetVisible = false) }
        launch(Dispatchers.IO) {
            // Runs on IO after the sheet is already hidden. Picking the current protocol returns
            // without storing anything or asking.
            if (fingerprintProvider.getFingerprint()?.name == id) return@launch
            // While connected, the pick is parked in newSelectedProtocol; ProtocolAction sends it
            // back with ProtocolChangeConfirmed when "yes" is tapped.
            if (isConnected()) {
                mapState { copy(newSelectedProtocol = id) }
            } else {
                applyProtocol(id)
            }
        }
    }

    /** Stores [name] as the VPN library's protocol and shows it. */
    private fun applyProtocol(name: String) {
        // The name must equal a Protocol entry name exactly, as the ids built in loadProtocols do;
        // an unknown name returns without storing or showing anything.
        val protocol = Protocol.entries.firstOrNull { it.name == name } ?: return
        ServiceLocator.get(SettingsInteractor::class.java).setProtocol(protocol)
        mapState { copy(selectedProtocolTitle = protocol.name) }
    }

    /**
     * Turns the excluded apps on or off ([current] is the switch's state before the tap). A running
     * connection keeps its old exclusions, so the kill switch dialog is shown then.
     */
    private suspend fun changeExceptions(settings: Settings2, current: Boolean) {
        // The dialog is only shown while connected, and the change below is stored either way.
        if (isConnected()) {
            mapState { copy(isInfoDialogVisible = true) }
        }
        // The switch flips: current true stores useExceptions false, and false stores true.
        flowFactory.source.emitState(settings.copy(useExceptions = !current))
    }

    /**
     * Looks only at the current connection state, the first value connectionFlow gives.
     */
    private suspend fun isConnected(): Boolean =
        connectionController.dispatchFlow.connectionFlow().first() is ConnectedState

    /**
     * Called once, from the initializer of permissionFlow.
     */
    private fun isNotificationPolicyAccessGranted(): Boolean {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return manager.isNotificationPolicyAccessGranted
    }

    companion object {
        /**
         * Before any flow emits, the screen shows every switch off, empty lists, a blank protocol
         * title and LocationType1 as the location.
         */
        private fun initialState() = SettingsState(
            isLocationSelectionSheetVisible = false,
            isProtocolSelectionSheetVisible = false,
            selectedProtocolTitle = "",
            isAutoConnectSwitchedOn = false,
            exceptedApplicationCount = 0,
            isExceptionsOn = false,
            isPremium = false,
            locations = persistentListOf<ProtocolItem>(),
            protocols = persistentListOf<ListBoxSheetItem>(),
            domainHolder = DomainHolder(
                Settings2(
                    selectedLocation = LocationType1,
                    shouldAutoconnect = false,
                    shouldReconnect = false,
                    useExceptions = false
                )
            ),
            isInfoDialogVisible = false,
            newSelectedProtocol = null,
            premiumBenefitsSheetVisibility = false,
            isLoggedIn = false,
        )
    }
}
