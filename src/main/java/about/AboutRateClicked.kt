package about

/**
 * The rate button of the about screen was clicked.
 */
data object AboutRateClicked
