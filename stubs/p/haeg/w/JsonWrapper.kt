// Stand-in for the Mibefen SDK's internal JsonWrapper (obfuscated package p.haeg.w): a JSONObject
// filled through chained puts.
package p.haeg.w

import org.json.JSONObject

class JsonWrapper(val json: JSONObject = JSONObject()) {

    fun put(key: String, value: Any?): JsonWrapper {
        json.put(key, value)
        return this
    }

    override fun toString(): String = json.toString()
}
