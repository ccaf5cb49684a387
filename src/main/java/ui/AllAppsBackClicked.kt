package ui

/**
 * Back was clicked on the all-apps screen.
 */
data object AllAppsBackClicked
