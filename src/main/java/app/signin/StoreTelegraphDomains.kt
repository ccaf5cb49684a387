package app.signin

import app.telegraph.TelegraphDomains

/**
 * Stores the GAPI and CDN domains of the telegraph answer in the settings, where the geolocation
 * and CDN requests read them; a domain the answer lacks keeps the stored one.
 */
class StoreTelegraphDomains(private val manager: SignInViewModel, private val domains: TelegraphDomains) {

    fun execute() {
        domains.domainGapi?.let { manager.config.gapiUrl = it }
        domains.domainCdn?.let { manager.config.cdnUrl = it }
        manager.logTelegraph("🌐 [Telegraph] 💾 GAPI and CDN domains stored")
    }
}
