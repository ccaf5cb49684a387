// Stand-in for the Mibefen SDK's internal JSON model interfaces (obfuscated package p.haeg.w): a
// companion that builds its model from a JSONObject. The SDK's ii and JsonModel are the same
// interface under other names.
package p.haeg.w

import org.json.JSONObject

interface JsonParser<T> {
    fun fromJSONObject(json: JSONObject?): T?
}

typealias ii<T> = JsonParser<T>

typealias JsonModel<T> = JsonParser<T>
