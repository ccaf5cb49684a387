package popup

import kotlinx.serialization.json.Json

/**
 * The JSON format of the popup list stored in Remote Config ("popup_info_ru"); keys the app does
 * not know are skipped.
 */
internal val popupJson: Json = Json { ignoreUnknownKeys = true }
