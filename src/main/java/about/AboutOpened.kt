package about

/**
 * The about screen was opened.
 */
data object AboutOpened
