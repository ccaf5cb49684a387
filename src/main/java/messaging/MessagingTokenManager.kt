package messaging

import app.geolocation.GeolocationRepository
import app.remoteconfig.RemoteConfig
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import storage.LocalStorage

/**
 * The push-messaging token's owner, a Koin singleton (ModuleDefinition 25): it holds the local
 * storage the token is kept in, the remote feature flags and the geolocation the registration is
 * sent with. Sign in and sign up renew the token for the new account.
 */
class MessagingTokenManager(
    val localStorage: LocalStorage,
    val featureFlags: RemoteConfig,
    val geolocationRepository: GeolocationRepository
) {
    /** The token the backend was last given; null while none is. */
    @Volatile
    var token: String? = null
        private set

    /** Drops this install's Firebase Messaging token, so that the next one belongs to the new account. */
    suspend fun refreshToken() {
        withContext(Dispatchers.IO) { Tasks.await(FirebaseMessaging.getInstance().deleteToken()) }
    }

    /** Records [token] as the one the backend knows (null: none). */
    fun setToken(token: String?) {
        this.token = token
    }
}
