package app.flow2

import app.geo.GeoInfo
import app.geo2.Geolocation
import app.settings.LocationUpdateEvent
import kotlinx.coroutines.flow.FlowCollector
import settings.toSettings

/**
 * Collector of [app.exceptions.FlowMapper]'s cases 12 to 18; [kind] selects the map step done
 * with each value before it reaches [downstream].
 *
 * Only the kinds whose step can be told from a call site are given one: 12 (FlowMapper 17, the
 * stored location event as the app's settings, as [app.flow.SettingsFlow]) and 14 (FlowMapper 18,
 * the stored GeoInfo as a Geolocation, as GeolocationRepository.geolocationFlow). Kinds 9, 10 and
 * 11 have no caller left that shows their step; a collector built with one fails at once.
 *
 * Its kinds (9-12, 14) and those of IndexedCollector (2, 4-8), MappedFlow's FlowWrapper (13) and
 * [FlowEmitter] (0, 1, 3, 15) never overlap: they number the steps of one merged collector class.
 */
class CaseCollector(
    val downstream: FlowCollector<Any?>,
    val kind: Int,
) : FlowCollector<Any?> {

    init {
        require(kind == 12 || kind == 14) { "CaseCollector kind $kind has no known step" }
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            12 -> downstream.emit((value as LocationUpdateEvent).toSettings())
            // No stored row (null) stays null.
            else -> downstream.emit(
                (value as GeoInfo?)?.let {
                    Geolocation(
                        ip = it.ip,
                        isoCode = it.isoCode,
                        country = it.country,
                        isProtected = it.isProxy,
                        city = it.city,
                    )
                },
            )
        }
    }
}
