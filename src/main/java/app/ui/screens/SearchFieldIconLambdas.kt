/*
 * Defines two ready-made icon composables for a search field, one showing an unchecked circle and
 * one a close icon, both tinted with the same color resource.
 */
package app.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import app.R
import ui.inputcontrols.IconContent

/**
 * The AnimatedVisibilityScope receiver lets these be passed wherever a visibility-animated content
 * block is expected.
 */
internal val SearchFieldIconLambdas: @Composable AnimatedVisibilityScope.() -> Unit =
    @Composable {
        IconContent(
            iconRes = R.drawable.ic_uncheck_circle,
            tintRes = R.color.icon_bg_item_default
        )
    }

internal val SearchFieldCloseIconLambda: @Composable AnimatedVisibilityScope.() -> Unit =
    @Composable {
        IconContent(
            iconRes = R.drawable.ic_close,
            tintRes = R.color.icon_bg_item_default
        )
    }
