/*
 * Decodes one server entry from snake_case JSON and encodes it back.
 */
package app.network.entity

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ServerResponseSerializerTest {
    /**
     * ignoreUnknownKeys lets the "extra" key pass.
     */
    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun readsTheServerListEntryUnderItsSnakeCaseKeysAndLeavesAbsentOnesNull() {
        val server = json.decodeFromString(
            ServerResponse.serializer(),
            """{"country_code":"de","id":7,"is_ike2_supt":true,"is_torrent":false,"load":0.25,"title":"Frankfurt","extra":1}""",
        )
        assertEquals("de", server.countryCode)
        assertEquals(7, server.id)
        assertEquals(true, server.isIke2Supt)
        assertEquals(false, server.isTorrent)
        // A delta of 0.0 asks for the exact value, and 0.25 is exact in binary.
        assertEquals(0.25, server.load!!, 0.0)
        assertEquals("Frankfurt", server.title)
        // The key is absent from the input, so the field keeps its null default.
        assertNull(server.isXrayNodeSwitchAvbl)
        assertEquals(server, json.decodeFromString(ServerResponse.serializer(), json.encodeToString(ServerResponse.serializer(), server)))
    }
}
