/*
 * Immutable snapshot of everything the proxy screen shows: the connection request and state,
 * configs and selection, visibility of menus, dialogs, sheets and popups, error text, loading
 * status and fingerprints. Changes are made by copying with altered fields, as the removal action
 * does with configRemovingWithIdVisibility.
 */
package app.config.sync

import kotlinx.collections.immutable.ImmutableList
import ui.inputcontrols.IconContentLambda

/**
 * Each WithId field names the config that a menu, removal or credentials view refers to, with null
 * meaning none; connectionState, configs and fingerprints have no defaults.
 */
data class ProxyScreenState(
    val connectionEvent: ConnectionRequest = EmptyState(null),
    val connectionState: ConnectionState,
    val isConnecting: Boolean = false,
    val configs: ImmutableList<ConnectionConfigComponent>,
    val selectedConfigId: Long? = null,
    val askedVpnPermission: Boolean = false,
    val permissionIsGranted: Boolean = false,
    val showFilePicker: Boolean = false,

    val configMenuWithIdVisibility: Long? = null,
    val configRemovingWithIdVisibility: Long? = null,
    val configRemovingVisibility: Boolean = false,
    val setUrlConfigVisibility: Boolean = false,
    val setUsernamePasswordVisibilityWithId: SelectedConfig? = null,

    val noInternetConnectionVisibility: Boolean = false,
    val appUpdate: AppUpdateState? = null,
    val popup: AlertPopup? = null,
    val rateAppSheetVisibility: Boolean = false,
    val domain: IconContentLambda? = null,
    val showNotSupportingProtocolPopup: Boolean = false,
    val showVlessFirstAddingPopup: Boolean = false,
    val showBuyNewConfig: Boolean = false,
    val showErrorPopup: Boolean = false,
    val errorText: String = "",
    val showGuideSheetVisibility: Boolean = false,

    val lastSelected: Long? = null,

    val isFirstConnectionAttempt: Boolean = true,
    val isInitialLoading: Boolean = true,
    val loadingMessage: String? = null,
    val fingerprints: ImmutableList<String>,
    val currentFingerprint: String? = null

)
