package app.engine.context

import io.ktor.client.HttpClientConfig
import io.ktor.util.AttributeKey
import io.ktor.util.reflect.TypeInfo
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineName

internal object ClientConfigKeys {

    // The type is left null when it cannot be resolved through reflection.
    val clientConfigKey = AttributeKey<HttpClientConfig<*>>("client-config", TypeInfo(HttpClientConfig::class, try { typeOf<HttpClientConfig<*>>() } catch (e: Throwable) { null }))

    /**
     * A plain string-named key, unlike the typed client-config key above.
     */
    val callContextKey = CoroutineName("call-context")
}
