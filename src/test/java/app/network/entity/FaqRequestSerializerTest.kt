/*
 * Round-trips FaqRequest through JSON and checks two of the field names it writes.
 */
package app.network.entity

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test

class FaqRequestSerializerTest {
    @Test
    fun sendsTheContactFormUnderItsFieldNamesAndReadsItBack() {
        val request = FaqRequest("Ann", "ann@example.com", "It does not connect", "android")
        val json = Json.encodeToString(FaqRequest.serializer(), request)
        val fields = Json.parseToJsonElement(json).jsonObject.mapValues { it.value.jsonPrimitive.content }
        // The fourth argument "android" comes out as the subject "Ticket: Android", yet decoding
        // still gives an equal request.
        assertEquals("Ticket: Android", fields["subject"])
        assertEquals("It does not connect", fields["description"])
        assertEquals(request, Json.decodeFromString(FaqRequest.serializer(), json))
    }
}
