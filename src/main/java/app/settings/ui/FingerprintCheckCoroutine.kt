/*
 * Resolves an incoming fingerprint: null clears the selection via ConfigQuery kind 0, and a value
 * matching the current parsed one returns early. Otherwise a valid state stores it via kind 1, or
 * a check runs on Dispatchers.IO.
 */
package app.settings.ui

import app.vpn.Protocol
import kotlinx.coroutines.Dispatchers

suspend fun ConnectionRepository.checkFingerprint(fingerprint: String?) {
    if (fingerprint == null) {
        dispatch(ConfigQuery(fingerprint, 0))
        return
    }

    val currentFingerprint = fingerprintProvider.getFingerprint()
    if (currentFingerprint == Protocol.parse(fingerprint)) return

    if (isFingerprintValid()) {
        dispatch(ConfigQuery(fingerprint, 1))
        return
    }

    launchOn(Dispatchers.IO, CheckAndSyncCoroutine(fingerprint, this, null))
}
