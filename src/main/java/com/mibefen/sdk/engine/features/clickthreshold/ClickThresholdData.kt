/*
 * Reads click-threshold settings from JSON objects with short keys into data classes, and writes
 * one threshold item back out. There are two top-level shapes: a feature flag with per-format
 * settings, and an SDK config with per-format click groups. Interstitial sits under "cti" and
 * rewarded under "ctr". Each parser passes nested objects to the next class's fromJSONObject.
 * Absent or JSON-null scalars become Kotlin null, so callers can tell a missing value from zero.
 * ClickThresholdItem instead uses non-null values with a default of 0 and carries a mutable click
 * counter.
 */
package com.mibefen.sdk.engine.features.clickthreshold

import org.json.JSONObject
import p.haeg.w.JsonParser
import p.haeg.w.JsonSerializable
import p.haeg.w.JsonWrapper

class ClickThresholdData {
    data class ClickThresholdFeatureFlag(
        val clickThresholdInterstitial: ClickThresholdSettingInfo?, // cti
        val clickThresholdRewarded: ClickThresholdSettingInfo? // ctr
    ) {
        companion object : JsonParser<ClickThresholdFeatureFlag> {
            override fun fromJSONObject(json: JSONObject?): ClickThresholdFeatureFlag? {
                // A null input gives null, not a flag with both formats empty.
                val result = json ?: return null
                return ClickThresholdFeatureFlag(
                    clickThresholdInterstitial = result.optJSONObject("cti")?.let { ClickThresholdSettingInfo.fromJSONObject(it) },
                    clickThresholdRewarded = result.optJSONObject("ctr")?.let { ClickThresholdSettingInfo.fromJSONObject(it) },
                )
            }
        }
    }

    data class ClickThresholdSettingInfo(
        val minClicks: Int?, // mc
        val minDisplayTime: Int?, // mdt
        val enabled: Boolean?, // e
        val unsupportedAdNetworks: List<Int>? // usan
    ) {
        companion object : JsonParser<ClickThresholdSettingInfo> {
            override fun fromJSONObject(json: JSONObject?): ClickThresholdSettingInfo? {
                val result = json ?: return null
                // optJSONArray returns null when "usan" is absent or not an array, so the list
                // stays null in that case. An element that is not a number becomes 0 through
                // optInt, so [3, true] gives [3, 0].
                val unsupportedAdNetworks = result.optJSONArray("usan")?.let { jsonArray ->
                    ArrayList<Int>().apply {
                        for (i in 0 until jsonArray.length()) {
                            add(jsonArray.optInt(i))
                        }
                    }
                }
                // The has-and-not-isNull check keeps an absent or JSON-null key as null, because
                // optInt alone would return 0 there. A key that is present but not a number still
                // becomes 0, or false for "e".
                return ClickThresholdSettingInfo(
                    minClicks = if (result.has("mc") && !result.isNull("mc")) result.optInt("mc") else null,
                    minDisplayTime = if (result.has("mdt") && !result.isNull("mdt")) result.optInt("mdt") else null,
                    enabled = if (result.has("e") && !result.isNull("e")) result.optBoolean("e") else null,
                    unsupportedAdNetworks = unsupportedAdNetworks,
                )
            }
        }
    }

    data class ClickThresholdSdkConfig(
        val clickThresholdInterstitial: ClickThresholdGroups?, // cti
        val clickThresholdRewarded: ClickThresholdGroups? // ctr
    ) {
        companion object : JsonParser<ClickThresholdSdkConfig> {
            override fun fromJSONObject(json: JSONObject?): ClickThresholdSdkConfig? {
                val result = json ?: return null
                return ClickThresholdSdkConfig(
                    clickThresholdInterstitial = result.optJSONObject("cti")?.let { ClickThresholdGroups.fromJSONObject(it) },
                    clickThresholdRewarded = result.optJSONObject("ctr")?.let { ClickThresholdGroups.fromJSONObject(it) },
                )
            }
        }
    }

    data class ClickThresholdGroups(
        val clicksGroups: List<ClickThresholdGroupsItem>?,
        val enabled: Boolean?, // e
    ) {
        companion object : JsonParser<ClickThresholdGroups> {
            override fun fromJSONObject(json: JSONObject?): ClickThresholdGroups? {
                val result = json ?: return null
                // An entry in "c" that is not a JSON object is dropped, since optJSONObject yields
                // null and the item parser returns null for it. So [{...}, 5] gives a one-item
                // list.
                val clicksGroups = result.optJSONArray("c")?.let { jsonArray ->
                    ArrayList<ClickThresholdGroupsItem>().apply {
                        for (i in 0 until jsonArray.length()) {
                            ClickThresholdGroupsItem.fromJSONObject(jsonArray.optJSONObject(i))?.let {
                                add(it)
                            }
                        }
                    }
                }
                // enabled follows the same rule: null when "e" is absent or JSON null.
                return ClickThresholdGroups(
                    clicksGroups = clicksGroups,
                    enabled = if (result.has("e") && !result.isNull("e")) result.optBoolean("e") else null,
                )
            }
        }
    }

    data class ClickThresholdGroupsItem(
        val numberOfUserClicks: Int?, // noc
        val networks: List<Int>?, // n
        val minDisplayTime: Int?, // mdt
    ) {
        companion object : JsonParser<ClickThresholdGroupsItem> {
            override fun fromJSONObject(json: JSONObject?): ClickThresholdGroupsItem? {
                val result = json ?: return null
                // "n" is read the same way as "usan": null when absent, and 0 for each non-numeric
                // element.
                val networks = result.optJSONArray("n")?.let { jsonArray ->
                    ArrayList<Int>().apply {
                        for (i in 0 until jsonArray.length()) {
                            add(jsonArray.optInt(i))
                        }
                    }
                }
                // numberOfUserClicks and minDisplayTime stay null when absent, unlike
                // ClickThresholdItem below, which defaults them to 0.
                return ClickThresholdGroupsItem(
                    numberOfUserClicks = if (result.has("noc") && !result.isNull("noc")) result.optInt("noc") else null,
                    networks = networks,
                    minDisplayTime = if (result.has("mdt") && !result.isNull("mdt")) result.optInt("mdt") else null,
                )
            }
        }
    }

    /**
     * actualNumberOfClicks is a constructor property, so it takes part in the data class's equals
     * and hashCode. Two items with the same thresholds stop being equal once their counters
     * differ.
     */
    data class ClickThresholdItem(
        val numberOfUserClicks: Int,
        val minDisplayTime: Int,
        @Transient var actualNumberOfClicks: Int = 0
    ) : JsonSerializable {
        /**
         * Writes only the two thresholds, under long key names. These differ from the "noc" and
         * "mdt" keys that fromJSONObject reads.
         */
        override fun toJSON(): JsonWrapper {
            return JsonWrapper()
                .put("numberOfUserClicks", numberOfUserClicks)
                .put("minDisplayTime", minDisplayTime)
        }

        companion object : JsonParser<ClickThresholdItem> {
            override fun fromJSONObject(json: JSONObject?): ClickThresholdItem? {
                val result = json ?: return null
                // A missing or non-numeric "noc" or "mdt" becomes 0, and the click counter always
                // starts at 0.
                return ClickThresholdItem(
                    numberOfUserClicks = result.optInt("noc", 0),
                    minDisplayTime = result.optInt("mdt", 0),
                )
            }
        }
    }
}
