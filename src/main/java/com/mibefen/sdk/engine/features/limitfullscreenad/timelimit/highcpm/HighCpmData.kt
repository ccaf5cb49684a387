/*
 * Parses high-CPM settings from JSON with short keys into data holders. Each item holds a
 * currency, network ids, a CPM threshold and an enabled flag. Two wrapper types pair an
 * interstitial entry ("hcpmi") with a rewarded entry ("hcpmr"), and a limit type holds a value, a
 * timeout and a currency. Each parser returns null for null input. A missing sub-object gives a
 * null field, not a failed parse.
 */
package com.mibefen.sdk.engine.features.limitfullscreenad.timelimit.highcpm

import org.json.JSONException
import org.json.JSONObject

import p.haeg.w.ErrorReporter
import p.haeg.w.JsonModel

/**
 * Used both as constructor defaults and as fallbacks when parsing, so omitting a value gives the
 * same result either way.
 */
private const val DEFAULT_CURRENCY = "USD"
private const val DEFAULT_TIMEOUT = 0

class HighCpmData {
    data class HighCpmItem(
        val currency: String? = DEFAULT_CURRENCY,
        val networks: List<Int>?,
        val highCpmLimit: Double,
        val enabled: Boolean?
    ) {
        companion object : JsonModel<HighCpmItem> {
            /**
             * Absent keys fall back to defaults: no "cur" gives USD, no "cpm_v" gives a limit of
             * 0.0, and no "n" gives null networks.
             */
            override fun fromJSONObject(json: JSONObject?): HighCpmItem? = json?.run {
                val networkArray = optJSONArray("n")
                // A parse failure drops the whole network list
                val networksList = networkArray?.let { array ->
                    val tempList = mutableListOf<Int>()
                    try {
                        for (i in 0 until array.length()) {
                            // optInt yields 0 for entries it cannot read as ints, so ["3","x"]
                            // becomes [3, 0].
                            tempList.add(array.optInt(i))
                        }
                        tempList.toList()
                    } catch (e: JSONException) {
                        ErrorReporter.report(e)
                        null
                    }
                }

                // An absent or JSON-null "e" maps to null rather than false, so callers can tell
                // "unset" apart from "disabled".
                HighCpmItem(
                    currency = optString("cur", DEFAULT_CURRENCY),
                    highCpmLimit = optDouble("cpm_v", 0.0),
                    networks = networksList,
                    enabled = if (has("e") && !isNull("e")) optBoolean("e") else null
                )
            }
        }
    }

    data class HighCpmSdkConfig(
        val highCpmInterstitial: HighCpmItem?,
        val highCpmRewarded: HighCpmItem?
    ) {
        companion object : JsonModel<HighCpmSdkConfig> {
            override fun fromJSONObject(json: JSONObject?): HighCpmSdkConfig? =
                json?.run {
                    HighCpmSdkConfig(
                        highCpmInterstitial = HighCpmItem.fromJSONObject(optJSONObject("hcpmi")),
                        highCpmRewarded = HighCpmItem.fromJSONObject(optJSONObject("hcpmr"))
                    )
                }
        }
    }
    
    /**
     * Reads the same keys as HighCpmSdkConfig, but each entry keeps only its enabled flag.
     */
    data class HighCpmFeatureFlag(
        val highCpmInterstitial: HighCpmSettingInfo?,
        val highCpmRewarded: HighCpmSettingInfo?
    ) {
        companion object : JsonModel<HighCpmFeatureFlag> {
            override fun fromJSONObject(json: JSONObject?): HighCpmFeatureFlag? =
                json?.run {
                    HighCpmFeatureFlag(
                        highCpmInterstitial = HighCpmSettingInfo.fromJSONObject(optJSONObject("hcpmi")),
                        highCpmRewarded = HighCpmSettingInfo.fromJSONObject(optJSONObject("hcpmr"))
                    )
                }
        }
    }

    data class HighCpmSettingInfo(
        val enabled: Boolean?
    ) {
        companion object : JsonModel<HighCpmSettingInfo> {
            override fun fromJSONObject(json: JSONObject?): HighCpmSettingInfo? =
                json?.run {
                    HighCpmSettingInfo(
                        enabled = if (has("e") && !isNull("e")) optBoolean("e") else null
                    )
                }
        }
    }
    
    /**
     * The timeout is a var, so it can be reassigned after parsing.
     */
    data class HighCpmLimit(
        val value: Double = 0.0,
        var timeout: Int? = DEFAULT_TIMEOUT,
        val currency: String = DEFAULT_CURRENCY,
    ) {
        companion object : JsonModel<HighCpmLimit> {
            override fun fromJSONObject(json: JSONObject?): HighCpmLimit? =

                json?.run {
                    // Both an absent and a null "timeout" become 0, so {"value":2.5} parses to
                    // value 2.5, timeout 0, currency USD.
                    HighCpmLimit(
                        value = optDouble("value", 0.0),
                        timeout = if (has("timeout") && !isNull("timeout")) optInt("timeout") else DEFAULT_TIMEOUT,
                        currency = optString("currency", DEFAULT_CURRENCY)
                    )
                }
        }
    }
}
