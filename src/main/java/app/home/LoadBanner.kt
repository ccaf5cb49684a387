/*
 * Carries a view group plus a width and height as one MenuButtonUpdater case.
 */
package app.home

import android.view.ViewGroup

data class LoadBanner(
    val viewGroup: ViewGroup,
    val width: Int,
    val height: Int,
) : MenuButtonUpdater()
