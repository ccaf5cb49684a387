package app.home.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.R
import app.helpers.setSemanticsTag
import app.home.ServerSheetItem
import app.ui.utils.CompactLayout
import app.ui.utils.WindowSizeInfo
import app.uikit.loader.AppTypography
import ui.inputcontrols.ServersDropDown
import ui.inputcontrols.ServerEndIconState
import ui.inputcontrols.TestIdPack

/**
 * Lambda-like container for the "Select server" button slot.
 *
 * Renders a [ServersDropDown] control that displays the currently selected
 * server and allows the user to open the server picker sheet.
 * The button can be disabled.
 *
 * @constructor Creates a new SelectServerButtonLambda instance.
 * @param isEnabled Whether the control is active and clickable.
 * @param selectServer Invoked when the user taps the control.
 * @param selectedServer Server item representing the current selection (names, flag, favorite state).
 * @param windowSizeInfo Provides responsive layout info (e.g., compact vs. large).
 * @param selectedCountryName Human-readable name of the selected country to display in the trailing area.
 */
internal class SelectServerButtonLambda(
    val isEnabled: Boolean,
    val selectServer: () -> Unit,
    val selectedServer: ServerSheetItem?,
    val windowSizeInfo: WindowSizeInfo,
    val selectedCountryName: String,
) : @Composable AnimatedVisibilityScope.() -> Unit {

    /**
     * Entry point that renders a [ServersDropDown] with:
     * - configurable enabled state and click handler
     * - test IDs and semantics tags
     * - leading flag/name and trailing dropdown arrow
     * - responsive size (compact vs. large) based on [windowSizeInfo]
     */
    @Composable
    override fun AnimatedVisibilityScope.invoke() {
        // selectedServer must be non-null here. A null value fails the id check and then throws at
        // the !! below, and the smart cast from that !! lets the later fields be read without safe
        // calls. Id 0 shows the localized fastest-country label instead of the server's own text.
        // Taps on the whole control and on the dropdown icon both call selectServer. When
        // disabled, clickable ignores taps and the icon gets no handler. Compact height selects
        // the compact variant.
        ServersDropDown(
            modifier = Modifier
                .setSemanticsTag("id_button_select_server")
                .background(colorResource(R.color.colorSecondaryGreyDark21))
                .clickable(enabled = isEnabled, onClick = selectServer),
            testTags = TestIdPack(
                flagId = "id_home_view_flag",
                titleId = "id_home_view_info_label",
                descriptionId = "id_home_view_city"
            ),
            serverName = if (selectedServer?.id == 0) stringResource(R.string.fastest_country)
                    else selectedServer!!.text,
            cityName = selectedCountryName,
            flagResId = selectedServer.flagResName,
            isFavorite = selectedServer.isFavourite,
        endIconState = ServerEndIconState(
            testId = "id_home_view_icon_dropdown",
            resource = R.drawable.ic_dropdown_arrow,
            colorRes = R.color.colorPrimaryLight,
            onClick = if (isEnabled) selectServer else null, // handle click only if enabled
        ),
        isEnabled = isEnabled,
        isCompact = windowSizeInfo.heightInfo is CompactLayout,
        textStyle = AppTypography.smallHeadlineSemiBoldTextStyle
        )
    }
}
