/*
 * Describes one clickable toolbar icon: test tag, drawable, tint and action.
 */
package app.ui.screens

import androidx.annotation.ColorRes

data class NavigationIcon(
	val testId: String,
	val resource: Int,
	@ColorRes val color: Int,
	val action: () -> Unit
)
