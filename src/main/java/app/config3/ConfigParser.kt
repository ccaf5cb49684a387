package app.config3

import app.connection.ConnectionConfig
import app.remote.RemoteClient
import crypto.AesDecryptor
import kotlinx.coroutines.flow.firstOrNull

class ConfigParser(
    val remote: RemoteClient,
    private val cipher: AesDecryptor
) {

    /**
     * parseCredentials reads back the marker line and the two lines after it, so a username or
     * password containing a line break would be split wrongly.
     */
    fun appendCredentials(config: String, username: String, password: String): String {
        return config +
                "\n-----CUSTOM USERNAME PASSWORD-----\n" +
                username +
                "\n" + password
    }

    suspend fun removeById(id: Long) {
        remote.source.dao.deleteByKey(id.toString())
    }

    fun parseCredentials(config: String): Pair<String, String>? {
        // Each group takes its whole line, so any character other than a line break is kept.
        val pattern = Regex("-----CUSTOM USERNAME PASSWORD-----\\n(.*)\\n(.*)")
        pattern.find(config)?.let { k ->
            return Pair(k.groupValues[1], k.groupValues[2])
        }
        return null
    }

    suspend fun uniqueName(name: String): String {
        val existing = remote.observeConfigs().firstOrNull().orEmpty().map { it.name }
        if (existing.none { it == name }) return name

        // Only names of the form "name (number)" count. Example: with "Home", "Home (1)" and "Home
        // (3)" present, the sorted numbers are [1, 3]. n goes from 1 to 2, then stops at 3, so the
        // result is "Home (2)", the lowest unused number.
        val usedNumbers = existing
            .filter { it.startsWith("$name (") }
            .mapNotNull {
                it.substringAfter(" (").substringBefore(")").toIntOrNull()
            }
            .toSet()
            .sorted()

        var n = 1
        for (used in usedNumbers) {
            if (used == n) n++
            else break
        }
        return "$name ($n)"
    }

    fun observeItem(id: String) = remote.source.dao.observeById(id)

    suspend fun parseConfLink(line: String): ConnectionConfig? {
        if (!line.startsWith("conf://")) return null
        val encrypted = line.substringAfter("conf://")
        val key = "CONFIG_DECRYPTION_KEY_PLACEHOLDER"
        val conf = cipher.decrypt(encrypted, key) ?: return null
        // A failed decrypt or decrypted text with any other scheme gives null.
        if (!conf.startsWith("vless://")) return null

        // The name is the link's remark, after "#".
        // If there is no "#", the whole decrypted link becomes the name.
        val baseName = conf.substringAfter("#")
        val name = uniqueName(baseName)
        return ConnectionConfig(null, name, conf, false, true)
    }

    suspend fun parseRemark(remark: String): ConnectionConfig {
        val baseName = remark.substringAfter("#")
        val name = uniqueName(baseName)
        return ConnectionConfig(null, name, remark, false, true)
    }

    suspend fun saveProfile(config: ConnectionConfig): Long {
        return remote.source.dao.upsert(config)
    }
}
