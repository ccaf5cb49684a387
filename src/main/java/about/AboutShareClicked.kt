package about

/**
 * The share button of the about screen was clicked.
 */
data object AboutShareClicked
