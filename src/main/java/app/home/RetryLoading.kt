package app.home

/**
 * Retries the load that failed.
 */
data object RetryLoading : MenuButtonUpdater()
