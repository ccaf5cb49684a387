package app.config.sync

import app.executor.NavHostHelper
import kotlinx.collections.immutable.ImmutableList

/**
 * Each popup flag is independent; for the Long? fields, null hides the popup and a value names its
 * config. The state is read by casting ScreenState.value, so other types throw.
 */
data class ProxyScreenState(
    val connectionEvent: NavHostHelper,
    val connectionState: ConnectionState,
    val configs: ImmutableList<ConnectionConfigComponent>,
    val selectedConfigId: Long?,
    val askedVpnPermission: Boolean,
    val permissionIsGranted: Boolean,
    val showFilePicker: Boolean,

    val configMenuWithIdVisibility: Long?,
    val configRemovingWithIdVisibility: Long?,
    val configRemovingVisibility: Boolean,
    val setUrlConfigVisibility: Boolean,
    val setUsernamePasswordVisibilityWithId: SelectedConfig?,

    val noInternetConnectionVisibility: Boolean,
    val appUpdate: AppUpdateState?,
    val popup: AlertPopup?,
    val rateAppSheetVisibility: Boolean,
    val domain: IconContentLambda,
    val showNotSupportingProtocolPopup: Boolean,
    val showVlessFirstAddingPopup: Boolean,
    val showBuyNewConfig: Boolean,
    val showErrorPopup: Boolean,
    val errorText: String,
    val showGuideSheetVisibility: Boolean,

    val lastSelected: Long?,

    val isFirstConnectionAttempt: Boolean,
    val isInitialLoading: Boolean,
    val fingerprints: ImmutableList<String>,
    val currentFingerprint: String?

)
