package app.di7

import app.network.client.GeolocationClient
import app.network.client.StatusClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.settings.SettingsStore
import crypto.AesDecryptor
import kotlinx.serialization.json.Json
import app.security.JsonConfigurer

// Body of the `single` definitions; [kind] selects the instance that is built
class ServiceFactory(
    val kind: Int,
) : Function2<Scope, ParametersHolder, Any> {
    /**
     * Each call builds a new instance. Any kind other than 0, 1 or 2 yields an AesDecryptor rather
     * than an error.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = when (kind) {
        // Both clients get the same two dependencies from the scope. The casts throw if the scope
        // returns other types.
        0 -> GeolocationClient(
            config = scope.get<Any>(SettingsStore::class, null, null) as SettingsStore,
            json = scope.get<Any>(Json::class, null, null) as Json
        )
        1 -> StatusClient(
            config = scope.get<Any>(SettingsStore::class, null, null) as SettingsStore,
            json = scope.get<Any>(Json::class, null, null) as Json
        )
        // The Json the clients above take: the app's JsonBuilder configuration applied to the defaults.
        2 -> Json(builderAction = JsonConfigurer)
        else -> AesDecryptor()
    }
}
