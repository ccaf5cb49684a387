/*
 * Checks that the SDK's short JSON keys are read into the feature data classes. It also checks the
 * defaults filled in for keys that are absent or null, and the long key names that toJSON writes
 * back out.
 */
package com.mibefen.sdk.engine.features

import com.mibefen.sdk.engine.features.clickthreshold.ClickThresholdData
import com.mibefen.sdk.engine.features.limitfullscreenad.timelimit.highcpm.HighCpmData
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeatureConfigParsingTest {

    @Test
    fun featureConfigsAreReadFromTheSdkJson() {
        // Only "c" is given, so the other two fields, 1 and 2, are the defaults that
        // fromJSONObject supplies.
        assertEquals(FeaturePriorityInfo(3, 1, 2), FeaturePriorityInfo.fromJSONObject(JSONObject("""{"c":3}""")))

        // The "cti" group holds one object item and the string "x". Only the object survives as an
        // item, with noc, n and mdt read into its three fields and "e" read into the group's flag.
        val clicks = ClickThresholdData.ClickThresholdSdkConfig.fromJSONObject(
            JSONObject("""{"cti":{"e":true,"c":[{"noc":2,"n":[1,7],"mdt":5},"x"]}}""")
        )!!
        assertEquals(
            ClickThresholdData.ClickThresholdGroups(listOf(ClickThresholdData.ClickThresholdGroupsItem(2, listOf(1, 7), 5)), true),
            clicks.clickThresholdInterstitial
        )
        // The JSON has no rewarded group, so that field stays null rather than becoming an empty
        // group.
        assertEquals(null, clicks.clickThresholdRewarded)
        // toJSON writes the long key names, not the short keys that fromJSONObject reads.
        assertEquals(
            """{"numberOfUserClicks":2,"minDisplayTime":5}""",
            ClickThresholdData.ClickThresholdItem(2, 5).toJSON().toString()
        )

        val cpm = HighCpmData.HighCpmSdkConfig.fromJSONObject(JSONObject("""{"hcpmi":{"cpm_v":12.5,"n":[3],"e":false}}"""))!!
        println("Mibefen: $clicks / $cpm")
        // "hcpmi" has no currency key, so the item gets "USD".
        assertEquals(HighCpmData.HighCpmItem("USD", listOf(3), 12.5, false), cpm.highCpmInterstitial)
        // The explicit JSON null timeout and the absent numeric key both come out as zero values,
        // while the given currency is kept.
        assertEquals(HighCpmData.HighCpmLimit(0.0, 0, "EUR"), HighCpmData.HighCpmLimit.fromJSONObject(JSONObject("""{"currency":"EUR","timeout":null}""")))
    }
}
