package messaging

import app.geolocation.GeolocationRepository
import app.remoteconfig.RemoteConfig
import storage.LocalStorage

/**
 * The push-messaging token's owner, a Koin singleton (ModuleDefinition 25): it holds the local
 * storage the token is kept in, the remote feature flags and the geolocation the registration is
 * sent with. No screen reads it yet.
 */
class MessagingTokenManager(
    val localStorage: LocalStorage,
    val featureFlags: RemoteConfig,
    val geolocationRepository: GeolocationRepository
)
