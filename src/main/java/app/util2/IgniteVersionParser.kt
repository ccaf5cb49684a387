package app.util2

import ignite.IgniteVersionInfo
import logging.Logger
import org.json.JSONObject

fun parseIgniteVersion(
    data: JSONObject): IgniteVersionInfo {

    var fw = ""
    var propSupported = false

    try {

        if (data.has("data")) {
            data.optJSONObject("data")?.let {
                fw = it.optString("igniteVersion", "")
                if (it.has("features")) {
                    it.optJSONArray("features")?.let { arr ->
                        var idx = arr.length() - 1
                        while (idx >= 0) {
                            // optJSONObject gives null for a non-object element; such an
                            // element is skipped and the scan goes on.
                            val obj = arr.optJSONObject(idx)
                            if (obj != null && obj.has("type") && "GET_PROPERTY".equals(
                                    obj.optString("type", ""), ignoreCase = true
                                )
                            ) {
                                propSupported = true
                                break
                            }
                            idx--
                        }
                    }
                }
            }
        }

    } catch (ex: Exception) {
        Logger.de("IgniteVersionParser: exception on parse: %s", ex.message)
    }

    // Without "data" the result is an empty version and false.
    return IgniteVersionInfo(propSupported, fw)
}
