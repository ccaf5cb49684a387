/*
 * Immutable snapshot of everything the home screen shows: connection status, servers and
 * protocols, account flags, sheet and popup visibility, the update prompt and fingerprints.
 * Callers change it only through copy, as in mapState { copy(connectionState =
 * ConnectionState.Disconnecting) }, which replaces single fields. equals compares all 33 fields,
 * and hashCode folds the same fields plus one constant using the usual 31 multiplier.
 */
package app.home

import kotlinx.collections.immutable.ImmutableList

/**
 * No field has a default, so any construction outside copy must pass all 33 values. Of these,
 * selectedServer, popup, appUpdate, newSelectedProtocol and currentFingerprint accept null.
 */
class ViewState(
    val connectionEvent: ConnectionEvent,
    val connectionState: ConnectionState,
    val bannerStatus: BannerStatus,
    val protocol: String,
    val protocols: ImmutableList<String>,
    val servers: ImmutableList<ServerSheetItem>,
    val selectedServer: ServerSheetItem?,
    val connectionCity: String,
    val isLoggedIn: Boolean,
    val isPremium: Boolean,
    val isAppHealthy: Boolean,
    val isEndOfTimer: Boolean,
    val permissionIsGranted: Boolean,
    val connectionStartedAt: Long,
    val connectionAvailableDuration: Long,
    val bannerId: Int,
    val email: String,
    val popup: AlertPopup?,
    val logoutSheetVisibility: Boolean,
    val showCustomConfigPopup: Boolean,
    val notificationPermissionAsking: Boolean,
    val askedVpnPermission: Boolean,
    val premiumBenefitsSheetVisibility: Boolean,
    val watchAdsForServerAccessVisibility: Boolean,
    val rateAppSheetVisibility: Boolean,
    val unexpectedLoginSheetVisibility: Boolean,
    val appUpdate: AppUpdateState?,
    val domain: DomainHolder,
    val isOnTv: Boolean,
    val connectivityPopup: Boolean,
    val newSelectedProtocol: String?,
    val fingerprints: ImmutableList<String>,
    val currentFingerprint: String?,
) {

    /**
     * Each parameter defaults to the current value. Naming only the fields to change, as in
     * copy(isPremium = true), yields a new ViewState in which only isPremium differs. The receiver
     * is never modified, and list and object fields are handed on as the same references. Passing
     * null explicitly to a nullable parameter, as FingerprintSwitchCheck does with
     * fingerprints.firstOrNull() on an empty list, clears that field instead of keeping the old
     * value.
     */
    fun copy(
        connectionEvent: ConnectionEvent = this.connectionEvent,
        connectionState: ConnectionState = this.connectionState,
        bannerStatus: BannerStatus = this.bannerStatus,
        protocol: String = this.protocol,
        protocols: ImmutableList<String> = this.protocols,
        servers: ImmutableList<ServerSheetItem> = this.servers,
        selectedServer: ServerSheetItem? = this.selectedServer,
        connectionCity: String = this.connectionCity,
        isLoggedIn: Boolean = this.isLoggedIn,
        isPremium: Boolean = this.isPremium,
        isAppHealthy: Boolean = this.isAppHealthy,
        isEndOfTimer: Boolean = this.isEndOfTimer,
        permissionIsGranted: Boolean = this.permissionIsGranted,
        connectionStartedAt: Long = this.connectionStartedAt,
        connectionAvailableDuration: Long = this.connectionAvailableDuration,
        bannerId: Int = this.bannerId,
        email: String = this.email,
        popup: AlertPopup? = this.popup,
        logoutSheetVisibility: Boolean = this.logoutSheetVisibility,
        showCustomConfigPopup: Boolean = this.showCustomConfigPopup,
        notificationPermissionAsking: Boolean = this.notificationPermissionAsking,
        askedVpnPermission: Boolean = this.askedVpnPermission,
        premiumBenefitsSheetVisibility: Boolean = this.premiumBenefitsSheetVisibility,
        watchAdsForServerAccessVisibility: Boolean = this.watchAdsForServerAccessVisibility,
        rateAppSheetVisibility: Boolean = this.rateAppSheetVisibility,
        unexpectedLoginSheetVisibility: Boolean = this.unexpectedLoginSheetVisibility,
        appUpdate: AppUpdateState? = this.appUpdate,
        domain: DomainHolder = this.domain,
        isOnTv: Boolean = this.isOnTv,
        connectivityPopup: Boolean = this.connectivityPopup,
        newSelectedProtocol: String? = this.newSelectedProtocol,
        fingerprints: ImmutableList<String> = this.fingerprints,
        currentFingerprint: String? = this.currentFingerprint,
    ) = ViewState(
        connectionEvent = connectionEvent,
        connectionState = connectionState,
        bannerStatus = bannerStatus,
        protocol = protocol,
        protocols = protocols,
        servers = servers,
        selectedServer = selectedServer,
        connectionCity = connectionCity,
        isLoggedIn = isLoggedIn,
        isPremium = isPremium,
        isAppHealthy = isAppHealthy,
        isEndOfTimer = isEndOfTimer,
        permissionIsGranted = permissionIsGranted,
        connectionStartedAt = connectionStartedAt,
        connectionAvailableDuration = connectionAvailableDuration,
        bannerId = bannerId,
        email = email,
        popup = popup,
        logoutSheetVisibility = logoutSheetVisibility,
        showCustomConfigPopup = showCustomConfigPopup,
        notificationPermissionAsking = notificationPermissionAsking,
        askedVpnPermission = askedVpnPermission,
        premiumBenefitsSheetVisibility = premiumBenefitsSheetVisibility,
        watchAdsForServerAccessVisibility = watchAdsForServerAccessVisibility,
        rateAppSheetVisibility = rateAppSheetVisibility,
        unexpectedLoginSheetVisibility = unexpectedLoginSheetVisibility,
        appUpdate = appUpdate,
        domain = domain,
        isOnTv = isOnTv,
        connectivityPopup = connectivityPopup,
        newSelectedProtocol = newSelectedProtocol,
        fingerprints = fingerprints,
        currentFingerprint = currentFingerprint,
    )

    /**
     * Returns false at the first differing field, checked in declaration order. The order changes
     * only how much work is done, not the result.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ViewState) return false

        if (connectionEvent != other.connectionEvent) return false
        if (connectionState != other.connectionState) return false
        if (bannerStatus != other.bannerStatus) return false
        if (protocol != other.protocol) return false
        // protocols, servers and fingerprints are compared with the list equals. That requires the
        // same size and equal elements in the same order.
        if (protocols != other.protocols) return false
        // Server entries are compared with ServerSheetItem.equals, so a changed loadRes in any one
        // item makes the whole state unequal.
        if (servers != other.servers) return false
        // Nullable fields such as selectedServer are equal when both are null; a null compared
        // with a value is unequal.
        if (selectedServer != other.selectedServer) return false
        if (connectionCity != other.connectionCity) return false
        if (isLoggedIn != other.isLoggedIn) return false
        if (isPremium != other.isPremium) return false
        if (isAppHealthy != other.isAppHealthy) return false
        if (isEndOfTimer != other.isEndOfTimer) return false
        if (permissionIsGranted != other.permissionIsGranted) return false
        // Timing values are compared exactly, so a connectionStartedAt that differs by even 1
        // makes the states unequal.
        if (connectionStartedAt != other.connectionStartedAt) return false
        if (connectionAvailableDuration != other.connectionAvailableDuration) return false
        if (bannerId != other.bannerId) return false
        if (email != other.email) return false
        // popup and appUpdate use the value equality of AlertPopup and AppUpdateState, so a
        // rebuilt popup with the same text still matches.
        if (popup != other.popup) return false
        if (logoutSheetVisibility != other.logoutSheetVisibility) return false
        if (showCustomConfigPopup != other.showCustomConfigPopup) return false
        if (notificationPermissionAsking != other.notificationPermissionAsking) return false
        if (askedVpnPermission != other.askedVpnPermission) return false
        if (premiumBenefitsSheetVisibility != other.premiumBenefitsSheetVisibility) return false
        if (watchAdsForServerAccessVisibility != other.watchAdsForServerAccessVisibility) return false
        if (rateAppSheetVisibility != other.rateAppSheetVisibility) return false
        if (unexpectedLoginSheetVisibility != other.unexpectedLoginSheetVisibility) return false
        if (appUpdate != other.appUpdate) return false
        if (domain != other.domain) return false
        if (isOnTv != other.isOnTv) return false
        if (connectivityPopup != other.connectivityPopup) return false
        if (newSelectedProtocol != other.newSelectedProtocol) return false
        if (fingerprints != other.fingerprints) return false
        if (currentFingerprint != other.currentFingerprint) return false

        return true
    }

    /**
     * Starts from the hash of connectionEvent. For each further field it multiplies the running
     * value by 31 and adds that field's hash, and Int overflow wraps around. For two fields with
     * hashes 2 and 3 this gives 31*2 + 3 = 65.
     */
    override fun hashCode(): Int {
        var result = connectionEvent.hashCode()
        result = 31 * result + connectionState.hashCode()
        result = 31 * result + bannerStatus.hashCode()
        result = 31 * result + protocol.hashCode()
        result = 31 * result + protocols.hashCode()
        result = 31 * result + servers.hashCode()
        // A null nullable field contributes 0, which matches equals treating two nulls as equal.
        result = 31 * result + (selectedServer?.hashCode() ?: 0)
        result = 31 * result + connectionCity.hashCode()
        // Booleans contribute 1231 when true and 1237 when false, as on the JVM.
        result = 31 * result + isLoggedIn.hashCode()
        result = 31 * result + isPremium.hashCode()
        result = 31 * result + isAppHealthy.hashCode()
        result = 31 * result + isEndOfTimer.hashCode()
        result = 31 * result + permissionIsGranted.hashCode()
        // A Long field hashes by xoring its upper and lower 32 bits, so each timing value fits
        // into the Int result.
        result = 31 * result + connectionStartedAt.hashCode()
        result = 31 * result + connectionAvailableDuration.hashCode()
        result = 31 * result + bannerId.hashCode()
        result = 31 * result + email.hashCode()
        result = 31 * result + (popup?.hashCode() ?: 0)
        result = 31 * result + logoutSheetVisibility.hashCode()
        result = 31 * result + showCustomConfigPopup.hashCode()
        // errorFetchServersAlertVisible is always false
        result = 31 * result + false.hashCode()
        // The constant term above adds the same amount to every state. It leaves equal states
        // hashing alike and only shifts the value.
        result = 31 * result + notificationPermissionAsking.hashCode()
        result = 31 * result + askedVpnPermission.hashCode()
        result = 31 * result + premiumBenefitsSheetVisibility.hashCode()
        result = 31 * result + watchAdsForServerAccessVisibility.hashCode()
        result = 31 * result + rateAppSheetVisibility.hashCode()
        result = 31 * result + unexpectedLoginSheetVisibility.hashCode()
        result = 31 * result + (appUpdate?.hashCode() ?: 0)
        result = 31 * result + domain.hashCode()
        result = 31 * result + isOnTv.hashCode()
        result = 31 * result + connectivityPopup.hashCode()
        result = 31 * result + (newSelectedProtocol?.hashCode() ?: 0)
        result = 31 * result + fingerprints.hashCode()
        result = 31 * result + (currentFingerprint?.hashCode() ?: 0)
        return result
    }

    /**
     * The text opens with State( rather than the class name and prints
     * errorFetchServersAlertVisible=false, which no field backs. List fields print every element,
     * so a long server list gives long output.
     */
    override fun toString(): String {
        return "State(connectionEvent=$connectionEvent, connectionState=$connectionState, bannerStatus=$bannerStatus, protocol=$protocol, protocols=$protocols, servers=$servers, selectedServer=$selectedServer, connectionCity=$connectionCity, isLoggedIn=$isLoggedIn, isPremium=$isPremium, isAppHealthy=$isAppHealthy, isEndOfTimer=$isEndOfTimer, permissionIsGranted=$permissionIsGranted, connectionStartedAt=$connectionStartedAt, connectionAvailableDuration=$connectionAvailableDuration, bannerId=$bannerId, email=$email, popup=$popup, logoutSheetVisibility=$logoutSheetVisibility, showCustomConfigPopup=$showCustomConfigPopup, errorFetchServersAlertVisible=false, notificationPermissionAsking=$notificationPermissionAsking, askedVpnPermission=$askedVpnPermission, premiumBenefitsSheetVisibility=$premiumBenefitsSheetVisibility, watchAdsForServerAccessVisibility=$watchAdsForServerAccessVisibility, rateAppSheetVisibility=$rateAppSheetVisibility, unexpectedLoginSheetVisibility=$unexpectedLoginSheetVisibility, appUpdate=$appUpdate, domain=$domain, isOnTv=$isOnTv, connectivityPopup=$connectivityPopup, newSelectedProtocol=$newSelectedProtocol, fingerprints=$fingerprints, currentFingerprint=$currentFingerprint)"
    }
}
