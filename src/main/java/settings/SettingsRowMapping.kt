package settings

import app.settings.LocationType1
import app.settings.LocationType2
import app.settings.LocationUpdateEvent
import app.settings.Settings2

/**
 * The stored settings row as the screen's settings; the reverse of what
 * SettingsLocationRepository.emitState stores. A stored location "1" is LocationType1 (last
 * used), any other LocationType2 (recommended).
 */
fun LocationUpdateEvent.toSettings(): Settings2 = Settings2(
    selectedLocation = if (selectedLocation == "1") LocationType1 else LocationType2,
    shouldAutoconnect = autoconnect,
    shouldReconnect = reconnect,
    useExceptions = exceptionsEnabled,
)
