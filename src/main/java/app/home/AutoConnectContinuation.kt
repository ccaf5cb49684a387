/*
 * Resumes the previous connection by delegating to restoreConnection.
 */
package app.home

internal suspend fun HomeViewModel.autoConnect() {
    restoreConnection()
}
