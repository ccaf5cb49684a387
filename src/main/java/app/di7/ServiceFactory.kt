package app.di7

import ad.DefinitionFunction
import app.network.client.GeolocationClient
import app.network.client.StatusClient
import app.params.InjectionParameters
import app.settings.SettingsStore
import crypto.AesDecryptor
import Jd.JsonCodec
import app.executor.InstanceFactory
import va.ErrorHandler
import we.DiScope

// Body of the `single` definitions; [kind] selects the instance that is built
class ServiceFactory(
    val kind: Int,
) : DefinitionFunction<DiScope, InjectionParameters, Any> {
    /**
     * Each call builds a new instance. Any kind other than 0, 1 or 2 yields an AesDecryptor rather
     * than an error.
     */
    override fun invoke(scope: DiScope, parameters: InjectionParameters): Any = when (kind) {
        // Both clients get the same two dependencies from the scope. The casts throw if the scope
        // returns other types.
        0 -> GeolocationClient(
            config = scope.get(SettingsStore::class, null, null) as SettingsStore,
            json = scope.get(JsonCodec::class, null, null) as JsonCodec
        )
        1 -> StatusClient(
            client = scope.get(SettingsStore::class, null, null) as SettingsStore,
            json = scope.get(JsonCodec::class, null, null) as JsonCodec
        )
        2 -> InstanceFactory.create(ErrorHandler(17))
        else -> AesDecryptor()
    }
}
