// Stand-in for DivKit's JsonPropertyParser (com.yandex.div.internal.parser): write(context, json, key, value)
// puts one property into a JSON object.
package com.yandex.div.internal.parser;

import com.yandex.div.serialization.ParsingContext;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonPropertyParser {
    private JsonPropertyParser() {
    }

    /** Puts value into json under key, replacing any value already held there. */
    public static void write(ParsingContext context, JSONObject json, String key, Object value) throws JSONException {
        json.put(key, value);
    }
}
