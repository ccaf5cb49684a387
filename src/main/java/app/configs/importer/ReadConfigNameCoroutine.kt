/*
 * Derives a config name from the owner's URL-encoded file name. It decodes the name as UTF-8,
 * removes every ".ovpn" occurrence, and returns whatever the owner's configParser.uniqueName gives
 * for the result.
 */
package app.configs.importer

import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.CoroutineScope

internal class ReadConfigNameCoroutine(
    private val owner: ImportViewModel,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val decodeFileName = URLDecoder.decode(owner.encodedFileName, StandardCharsets.UTF_8.toString())
        val configName = decodeFileName.replace(".ovpn", "")
        return owner.configParser.uniqueName(configName)
    }
}
