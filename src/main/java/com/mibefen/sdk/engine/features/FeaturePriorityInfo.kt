/*
 * Holds three integer priority values and parses them from JSON, defaulting to 0, 1 and 2 for a
 * missing object or key.
 */
package com.mibefen.sdk.engine.features

import org.json.JSONObject
import p.haeg.w.ii

data class FeaturePriorityInfo(
    val byCode: Int = 0,
    val byPui: Int = 1,
    val byABTesting: Int = 2
) {
    companion object : ii<FeaturePriorityInfo> {
        @JvmStatic
        override fun fromJSONObject(jsonObject: JSONObject?): FeaturePriorityInfo {
            // A null object yields null through the safe call, so the elvis fallback repeats the
            // optInt default.
            val byCode = jsonObject?.optInt("c", 0) ?: 0
            val byPui = jsonObject?.optInt("pui", 1) ?: 1
            val byABTResting = jsonObject?.optInt("abt", 2) ?: 2
            return FeaturePriorityInfo(byCode, byPui, byABTResting)
        }
    }
}
