package app.engine.context

import kotlin.reflect.typeOf
import pd.B_2

internal object ClientConfigKeys {

    // The type is left null when it cannot be resolved through reflection.
    val clientConfigKey = Ac.a_2<cc.e<*>>("client-config", Gc.a_2(cc.e::class, try { typeOf<cc.e<*>>() } catch (e: Throwable) { null }))

    /**
     * A plain string-named key, unlike the typed client-config key above.
     */
    val callContextKey = B_2("call-context")
}
