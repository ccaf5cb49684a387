package app.engine.context

import app.engine.context.h
import ic.T
import kotlin.reflect.typeOf

/**
 * The capabilities map is keyed by h and holds untyped values, so readers must cast.
 */
internal object EngineCapabilityKeys {

    // The type is left null when it cannot be resolved through reflection.
    val capabilitiesKey = Ac.a_2<MutableMap<h<*>, Any>>("EngineCapabilities", Gc.a_2(Map::class, try { typeOf<MutableMap<h<*>, Any>>() } catch (e: Throwable) { null }))

    val defaultCapabilities = setOf(T.a)
}
