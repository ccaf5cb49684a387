/*
 * Fetches the account, logs success or failure, and returns null instead of throwing on error.
 */
package app.splash

suspend fun SplashViewModel.fetchAccount() = runCatching {
    accountRepository.fetchAccount()
}.onSuccess {
    log("👤 [Account] ✅ Successfully fetched account from server")
}.onFailure { e ->
    log("👤 [Account] ❌ Failed to fetch account: ${e.message}")
    e.printStackTrace()
}.getOrNull()
