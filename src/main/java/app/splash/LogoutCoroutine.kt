/*
 * Logs out and logs any failure; returns the Result itself, not its unwrapped value.
 */
package app.splash

suspend fun SplashViewModel.logout() = runCatching {
    tokenValidator.logout()
}.onFailure { e ->
    log("👤 [Account] ⚠️ Logout failed: ${e.message}")
    e.printStackTrace()
}
