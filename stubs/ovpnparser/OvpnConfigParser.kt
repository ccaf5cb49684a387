// Stand-in for OpenVPN for Android's ConfigParser: reads the directives the stand-in tunnel needs.
package ovpnparser

import de.blinkt.openvpn.VpnProfile
import ovpnerrors.OvpnConfigParseException
import java.io.BufferedReader
import java.io.Reader

class OvpnConfigParser {
    private val options = LinkedHashMap<String, MutableList<List<String>>>()

    /** Collects each directive line (its words); comments and inline blocks are skipped. */
    fun parse(reader: Reader) {
        var inBlock: String? = null
        BufferedReader(reader).lineSequence().forEach { raw ->
            val line = raw.trim()
            when {
                // Inline block lines are dropped here; OpenVPN for Android's ConfigParser keeps
                // them as the block directive's value.
                inBlock != null -> if (line == "</$inBlock>") inBlock = null
                line.isEmpty() || line.startsWith("#") || line.startsWith(";") -> Unit
                line.startsWith("<") && line.endsWith(">") -> inBlock = line.substring(1, line.length - 1)
                else -> {
                    // Quotes stay in the words; the real parser strips them.
                    val words = line.split(Regex("\\s+"))
                    options.getOrPut(words[0].lowercase()) { ArrayList() }.add(words.drop(1))
                }
            }
        }
        if (inBlock != null) throw OvpnConfigParseException("Unterminated block <$inBlock>")
    }

    fun buildProfile(): VpnProfile {
        val profile = VpnProfile("converted Profile")
        val proto = options["proto"]?.lastOrNull()?.firstOrNull()
        options["remote"]?.forEach { args ->
            val host = args.getOrNull(0) ?: throw OvpnConfigParseException("remote without host")
            profile.remotes.add(host to (args.getOrNull(1) ?: options["port"]?.lastOrNull()?.firstOrNull() ?: "1194"))
            args.getOrNull(2)?.let { profile.useUdp = it.startsWith("udp") }
        }
        if (proto != null) profile.useUdp = proto.startsWith("udp")
        profile.isXor = options.containsKey("scramble")
        return profile
    }

    override fun toString(): String = "OvpnConfigParser(${options.keys})"
}
