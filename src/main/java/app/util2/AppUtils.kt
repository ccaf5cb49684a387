/*
 * Collects standalone helpers in one singleton object: text and hex conversion, byte escaping,
 * bounds checks, overflow-aware duration subtraction, IPv6 parsing and host canonicalization,
 * header parsing, recursive deletion, future and Koin lookup, and persistent-list building. The
 * nullable prefs field is the only state the object holds. canonicalHost hands any host containing
 * ':' to parseIpv6 and prints the resulting 16 bytes in compressed form. parseCookieHeader builds
 * its entries through substringTrimmed and addCookieEntry. safeDurationMinus falls back to
 * toDurationOrMax on overflow. The file-level suppression turns off Kotlin's visibility errors, so
 * helpers imported from the libraries' internal packages compile here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util2

import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdError
import com.google.common.util.concurrent.ListenableFuture
import com.google.crypto.tink.shaded.protobuf.ByteString
import io.ktor.http.HeaderValue
import io.ktor.http.HeaderValueParam
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.convertDurationUnit
import kotlin.time.toDuration
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import okhttp3.internal.parseHexDigit
import okio.Buffer
import okio.FileSystem
import okio.Path
import okio.internal.HEX_DIGIT_CHARS
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import java.io.FileNotFoundException
import java.io.IOException
import java.io.Reader
import java.io.StringWriter
import java.net.IDN
import java.net.InetAddress
import java.util.AbstractList
import java.util.Locale
import java.util.concurrent.ExecutionException

object AppUtils {
    var prefs: SharedPreferences? = null

    /**
     * Copies the reader in DEFAULT_BUFFER_SIZE chunks until read reports a negative count; an
     * empty reader yields "". The reader is left open, so closing it stays with the caller.
     */
    fun readText(reader: Reader): String {
        val writer = StringWriter()
        val buf = CharArray(DEFAULT_BUFFER_SIZE)
        var charsRead = reader.read(buf)
        while (charsRead >= 0) {
            writer.write(buf, 0, charsRead)
            charsRead = reader.read(buf)
        }
        return writer.toString()
    }

    // Reverses the byte order of i.
    fun reverseBytes(i: Int): Int {
        // Each term moves one byte. For 0x11223344 the four terms give 0x44000000, 0x11, 0x2200
        // and 0x330000, and OR-ing them gives 0x44332211.
        return i shl 24 or (255 and (i ushr 24)) or ((16711680 and i) ushr 8) or (65280 and i shl 8)
    }

    // Difference of two origins in the given unit, saturating when the subtraction overflows.
    fun safeDurationMinus(left: Long, right: Long, unit: DurationUnit): Duration {
        val result = left - right
        // The expression is negative only when left and right have opposite signs and the result's
        // sign differs from left's, which is exactly when left - right wrapped around; otherwise
        // the plain difference is used.
        return if (((right xor result).inv() and (result xor left)) >= 0L) {
            result.toDuration(unit)
        } else if (unit.compareTo(DurationUnit.MILLISECONDS) < 0) {
            val factor = convertDurationUnit(1L, DurationUnit.MILLISECONDS, unit)
            val leftWholePart = left / factor
            val rightWholePart = right / factor
            val leftFractionalPart = left % factor
            val rightFractionalPart = right % factor
            (leftWholePart - rightWholePart).toDuration(DurationUnit.MILLISECONDS) +
                    (leftFractionalPart - rightFractionalPart).toDuration(unit)
        } else {
            -result.toDurationOrMax()
        }
    }


    /**
     * The second argument is passed to substring as an exclusive end index, not a length: (2, 5, "
     * a b c") takes " b " and returns "b". Out-of-range indices throw from substring.
     */
    fun substringTrimmed(
        start: Int,
        length: Int,
        string: String): String {
        val s_ = string.substring(start, length)
        return s_.trim()
    }

    fun canonicalHost(
        hostname : String): String? {

        // A colon can only mean an IP literal here, bracketed or bare; if parseIpv6 rejects it the
        // method falls through to return null. Any other host goes through IDN conversion below.
        if (hostname.contains(":")) {
            val host = if (hostname.startsWith("[") && hostname.endsWith("]")) {
                // If the host is surrounded by square braces, strip them off.
                parseIpv6(1, hostname.length - 1, hostname)
            }
            else {
                parseIpv6(0, hostname.length, hostname)
            }

            if (host != null) {
                val address = host.address
                if (address.size == 16) {
                    // Go through the address looking for the longest run of 0s.
                    var longestRunOffset = -1
                    var longestRunLength = 0

                    var i = 0
                    while (i < address.size) {
                        val currentRunOffset = i
                        // Scans two bytes (one group) at a time, so each run is measured in bytes
                        // and a run of two zero groups has length 4.
                        while (i < 16 && address[i].toInt() == 0 && address[i + 1].toInt() == 0) {
                            i += 2
                        }

                        val currentRunLength = i - currentRunOffset
                        // A run needs at least two zero groups to be shortened, and the strict >
                        // keeps the first of equally long runs: 2001:db8:0:0:1:0:0:1 prints as
                        // 2001:db8::1:0:0:1.
                        if (currentRunLength > longestRunLength && currentRunLength >= 4) {
                            longestRunOffset = currentRunOffset
                            longestRunLength = currentRunLength
                        }
                        i += 2
                    }

                    // Emit each 2-byte group in hex, separated by ':'. The longest sequence of 0s
                    // in the address will be represented as the empty string.
                    val result = Buffer()
                    var j = 0
                    while (j < address.size) {
                        // The run is replaced by a single ':' and the next group adds its own
                        // leading ':', giving "a::b". A run starting at 0 gives "::1", a run
                        // reaching the end adds the second ':' below ("a::"), and all zeros gives
                        // "::".
                        if (j == longestRunOffset) {
                            result.writeByte(':'.code)
                            j += longestRunLength
                            if (j == 16) {
                                result.writeByte(':'.code)
                            }
                        }
                        else {
                            if (j > 0) {
                                result.writeByte(':'.code)
                            }

                            result.writeHexadecimalUnsignedLong((address[j].toInt() and 255 shl 8 or (address[j + 1].toInt() and 255)).toLong())
                            j += 2
                        }
                    }
                    return result.readUtf8()
                }
                else if (address.size == 4) {
                    return host.hostAddress
                }
                else {
                    throw AssertionError("Invalid IPv6 address: '" + hostname + "'")
                }
            }
        }
        else {
            try {
                // Locale.US keeps lowercasing independent of the device locale. IDN.toASCII throws
                // IllegalArgumentException for labels it cannot convert; the catch below turns
                // that into null, as it does an empty result.
                val lowercase = IDN.toASCII(hostname).lowercase(Locale.US)
                if (lowercase.isNotEmpty()) {
                    for (i in 0 until lowercase.length) {
                        val c = lowercase[i]

                        // Rejects control characters, DEL and anything above it, plus spaces and
                        // URL delimiter characters that cannot appear in a host name.
                        if (c <= '\u001f' || c >= '\u007f' || " #%/:?@[\\]".indexOf(c) != -1) {
                            return null
                        }
                    }
                    return lowercase
                }
            }
            catch (_: IllegalArgumentException) {
            }
        }

        return null
    }

    /**
     * Zero is handled first because stripping leading zeros from "00000000" would leave an empty
     * string.
     */
    fun toHexString(i: Int): String {
        if (i == 0) {
            return "0"
        }
        val result = charArrayOf(
            HEX_DIGIT_CHARS[(i shr 28) and 0xf],
            HEX_DIGIT_CHARS[(i shr 24) and 0xf],
            HEX_DIGIT_CHARS[(i shr 20) and 0xf],
            HEX_DIGIT_CHARS[(i shr 16) and 0xf],
            HEX_DIGIT_CHARS[(i shr 12) and 0xf],
            HEX_DIGIT_CHARS[(i shr 8) and 0xf],
            HEX_DIGIT_CHARS[(i shr 4) and 0xf],
            HEX_DIGIT_CHARS[(i) and 0xf])
        // Skips leading '0' digits; for 256 the eight digits are 00000100, offset stops at 5 and
        // "100" is returned. Negative values keep all eight digits because the top nibble is
        // non-zero.
        var offset = 0
        while (offset < 8) {
            if (result[offset].code != '0'.code) {
                break
            }
            offset++
        }
        return String(result, offset, 8 - offset)
    }

    /**
     * Returns the receiver itself when it already is an ImmutableList.
     */
    fun AbstractList<*>.toIndexedList(): ImmutableList<*> = this as? ImmutableList<*> ?: toToolbarMenuItems()

    /**
     * A builder is finished with build(); any other list is appended element by element onto an
     * empty persistent list.
     */
    fun AbstractList<*>.toToolbarMenuItems(): PersistentList<*> =
        (this as? PersistentList.Builder<*>)?.build() ?: persistentListOf<Any?>().addAll(this)

    /**
     * Compares other[thisOffset + i] with bytes[otherOffset + i] for i below byteCount, stopping
     * at the first mismatch. A byteCount of 0 returns true. No range check is done here, so
     * out-of-range offsets throw ArrayIndexOutOfBoundsException.
     */
    fun regionMatches(
        thisOffset: Int,
        otherOffset: Int,
        byteCount: Int,
        other: ByteArray,
        bytes: ByteArray): Boolean {
        val otherIndex = otherOffset
        val thisIndex = thisOffset
        for (i in 0 until byteCount) {
            if (other[i + thisIndex] != bytes[i + otherIndex]) {
                return false
            }
        }
        return true
    }

    fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
        // OR-ing offset and byteCount is negative if either one is negative. Comparing size -
        // offset with byteCount avoids overflow in offset + byteCount: size 10, offset 4,
        // byteCount 7 fails because 6 < 7.
        if ((offset or byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw ArrayIndexOutOfBoundsException("size=" + size + " offset=" +
                offset +
                " byteCount=" +
                byteCount)
        }
    }

    /**
     * Only the code and message vary; the domain string is fixed.
     */
    fun createAdError(code: Int, message: String): AdError =
        AdError(code, message, "com.google.ads.mediation.inmobi")


    /**
     * Character.digit accepts either case, so "0aFF" gives bytes 10 and -1. An empty string gives
     * an empty array; odd lengths and non-hex characters throw IllegalArgumentException.
     */
    fun hexToBytes(s: String): ByteArray {
        if (s.length % 2 != 0) {
            throw IllegalArgumentException("Expected a string of even length")
        }

        val byteArray = ByteArray(s.length / 2)
        for (i in byteArray.indices) {
            val high = Character.digit(s[i*2], 16)
            val low = Character.digit(s[i*2 + 1], 16)

            if (high == -1 || low == -1) {
                throw IllegalArgumentException("input is not hexadecimal")
            }

            byteArray[i] = (high * 16 + low).toByte()
        }

        return byteArray
    }

    /**
     * Parses s[start, end) into 16 bytes, or returns null on any malformed input. b is the next
     * byte to write; compress is the byte index right after a "::", with the two bytes before it
     * left zero so "::" always stands for at least one group.
     */
    fun parseIpv6(start: Int, end: Int, s: String): InetAddress? {
        var pos = start

        val address = ByteArray(16)
        var b = 0
        var compress = -1
        var groupOffset = -1
        while (pos < end) {
            if (b == address.size) {
                return null // Too many groups.
            }

            // Read a delimiter.
            if (pos + 2 <= end && s.startsWith("::", pos)) {
                // Compression "::" delimiter, which is anywhere in the input, including its prefix.
                if (compress != -1) {
                    return null // Multiple "::" delimiters.
                }
                pos += 2
                b += 2
                // For "1:2::3", compress becomes 6 after groups 1 and 2 and the reserved zero
                // group; group 3 then lands at bytes 6 and 7.
                compress = b
                if (pos == end) {
                    break
                }
                if (b == address.size) {
                    return null // Too many groups.
                }
            }
            else if (b != 0) {
                // Group separator ":" delimiter.
                if (s.startsWith(":", pos)) {
                    pos++
                }
                else if (s.startsWith(".", pos)) {
                    // The address ends in a IPv4 address (like ":ffff:1.2.3.4"). Decode it.
                    val addressOffset = b - 2
                    // The group just read as hex was really the first decimal part, so it is
                    // parsed again from groupOffset, and its two bytes plus the next two receive
                    // the four IPv4 octets.
                    var ipv4End = addressOffset
                    var i = groupOffset
                    while (i < end) {
                        if (ipv4End == address.size) {
                            return null
                        }
                        if (ipv4End != addressOffset) {
                            if (s[i] != '.') {
                                return null
                            }
                            i++
                        }
                        // Decimal part in 0..255 without leading zeros.
                        var value = 0
                        val partStart = i
                        while (i < end) {
                            val c = s[i]
                            if (c < '0' || c > '9') break
                            // A part may be "0" but not start with 0 and continue, so "01" is
                            // rejected; parts above 255 or empty parts are rejected too.
                            if (value == 0 && partStart != i) {
                                return null
                            }
                            value = value * 10 + c.code - '0'.code
                            if (value > 255) {
                                return null
                            }
                            i++
                        }
                        if (i - partStart == 0) {
                            return null
                        }
                        address[ipv4End++] = value.toByte()
                    }
                    // Exactly four parts must end exactly at end; b then moves past the extra two
                    // bytes the IPv4 tail used.
                    if (ipv4End == addressOffset + 4) {
                        b += 2
                        break // The IPv4 address should be at the end of the string.
                    }
                    return null // The IPv4 address is invalid.
                }
                else {
                    return null // Wrong delimiter.
                }
            }

            // Read a group, one to four hex digits.
            groupOffset = pos
            var group = 0
            while (pos < end) {
                val hexDigit = s[pos].parseHexDigit()
                if (hexDigit == -1) break
                group = (group shl 4) + hexDigit
                pos++
            }
            val groupLength = pos - groupOffset
            // The value is accumulated before the length check, so five or more digits are
            // rejected here rather than being truncated.
            if (groupLength == 0 || groupLength > 4) {
                return null // Group is the wrong size.
            }

            // Record the group bytes.
            address[b++] = (group ushr 8 and 0xff).toByte()
            address[b++] = (group and 0xff).toByte()
        }

        // A short address is valid only with "::". The bytes written after compress move to the
        // end and the gap is zeroed: for "::1", bytes 2..3 move to 14..15 and bytes 2..13 become
        // 0.
        if (b != address.size) {
            if (compress == -1) {
                return null // Address didn't have compression or enough groups.
            }

            // Collapse the byte array by moving [compress..b) to the end.
            System.arraycopy(address, compress, address, address.size - (b - compress), b - compress)
            // Fill it in the gap with 0s.
            address.fill(0, compress, compress + (address.size - b))
        }

        // The full 16 bytes are passed to getByAddress, which builds the address from bytes
        // without a name lookup.
        return InetAddress.getByAddress(address)
    }



    /**
     * Deletes the contents of directory depth first, leaving the directory itself in place. A
     * directory that does not exist is treated as already empty.
     */
    fun deleteRecursively(directory: Path, fileSystem: FileSystem) {
        var exception: IOException? = null
        val children: List<Path>

        try {
            children = fileSystem.list(directory)
        }
        catch (_: FileNotFoundException) {
            return
        }

        for (child in children) {
            try {
                if (fileSystem.metadata(child).isDirectory) {
                    deleteRecursively(child, fileSystem) // Recurse!
                }
                fileSystem.delete(child)
            }
            catch (e: IOException) {
                // Failures on one child do not stop the others; only the first IOException is kept
                // and rethrown once every child has been tried.
                if (exception == null) exception = e
            }
        }

        if (exception != null) throw exception
    }

    /**
     * Masking with 0xFF turns negative bytes into 128..255, so -1 gives "ff" and 10 gives "0a".
     * The output is always lowercase and twice the input length.
     */
    fun bytesToHex(bytes: ByteArray): String {
        val hexChars = "0123456789abcdef"
        val result = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            val i = b.toInt() and 0xFF
            result.append(hexChars[i / 16])
            result.append(hexChars[i % 16])
        }
        return result.toString()
    }

    /**
     * Produces C-style escapes: named escapes for the listed control and quote characters,
     * printable ASCII from space to '~' as is, and every other byte as a backslash plus three
     * octal digits. The initial capacity is only a hint; escapes make the output longer.
     */
    fun escapeBytes(input: ByteString): String {
        val builder = StringBuilder(input.size())
        for (i in 0..<input.size()) {
            when (val bytes: Byte = input.byteAt(i)) {
                0x07.toByte() -> builder.append("\\a")
                '\b'.code.toByte() -> builder.append("\\b")
                '\t'.code.toByte() -> builder.append("\\t")
                '\n'.code.toByte() -> builder.append("\\n")
                0x0b.toByte() -> builder.append("\\v")
                '\u000C'.code.toByte() -> builder.append("\\f")
                '\r'.code.toByte() -> builder.append("\\r")
                '"'.code.toByte() -> builder.append("\\\"")
                '\''.code.toByte() -> builder.append("\\'")
                '\\'.code.toByte() -> builder.append("\\\\")
                else -> {
                    if (bytes >= ' '.code.toByte() && bytes <= '~'.code.toByte()) {
                        builder.append(bytes.toInt().toChar())
                    } else {
                        // Bytes are signed, so 0x80..0xFF fail the printable range and land here;
                        // the masks drop the sign extension, so -1 becomes \377 and 0x01 becomes
                        // \001.
                        builder.append('\\')
                        builder.append((((bytes.toInt() ushr 6) and 0x3) + '0'.code).toChar())
                        builder.append((((bytes.toInt() ushr 3) and 0x7) + '0'.code).toChar())
                        builder.append(((bytes.toInt() and 0x7) + '0'.code).toChar())
                    }
                }
            }
        }
        return builder.toString()
    }


    /**
     * Requires a finished future and throws IllegalStateException otherwise, so get() is not
     * expected to wait. ExecutionException and a cancellation from get() pass through to the
     * caller.
     */
    @Throws(ExecutionException::class)
    fun <V> getUninterruptibly(future: ListenableFuture<V>): V {
        if (!future.isDone) {
            throw IllegalStateException(String.format("Future was expected to be done: %s", future))
        }
        var interrupted = false
        try {
            while (true) {
                try {
                    return future.get()
                }
                catch (_: InterruptedException) {
                    interrupted = true
                }
            }
        }
        finally {
            // The interrupt swallowed by the retry loop is restored, so code further up the stack
            // still sees the thread as interrupted.
            if (interrupted) Thread.currentThread().interrupt()
        }
    }



    /**
     * An activity that implements KoinComponent supplies its own Koin; otherwise the global
     * context is used, and an error is thrown if no global Koin has been started.
     */
    fun getKoinInstance(context: AppCompatActivity): Koin {
        if (context is KoinComponent)
            return context.getKoin()
        else {
            return GlobalContext.getOrNull() ?:
                throw IllegalStateException("KoinApplication has not been started")
        }

    }

    /**
     * Keeps only the sign: negative values give -INFINITE, and zero or positive values give
     * +INFINITE.
     */
    fun Long.toDurationOrMax(): Duration = when {
        this < 0L -> -Duration.INFINITE
        else -> Duration.INFINITE
    }


    // Splits a header into comma separated entries, each with ';' separated attributes.
    fun parseCookieHeader(s: String?): List<HeaderValue> {
        if (s == null) return emptyList()

        // The result and attribute lists are created lazily, so inputs with no entries or no
        // attributes allocate no ArrayList and return emptyList().
        val result = lazy(LazyThreadSafetyMode.NONE) { ArrayList<HeaderValue>() }

        var pos = 0
        while (pos <= s.lastIndex) {
            val attributes = lazy(LazyThreadSafetyMode.NONE) { ArrayList<HeaderValueParam>() }
            var nameEnd: Int? = null
            var index = pos

            // Each pass scans one entry. The name is the trimmed text from pos up to the first
            // ';', or up to ',' or the end if there is none. Empty names are kept, so "a,,b"
            // yields three entries, the middle one named "".
            while (true) {
                if (index > s.lastIndex) {
                    result.value.add(
                        HeaderValue(
                            substringTrimmed(pos, nameEnd ?: index, s),
                            if (attributes.isInitialized()) attributes.value else emptyList()
                        )
                    )
                    break
                }
                val c = s[index]
                if (c == ',') {
                    // We have reached the end of the entry
                    result.value.add(
                        HeaderValue(
                            substringTrimmed(pos, nameEnd ?: index, s),
                            if (attributes.isInitialized()) attributes.value else emptyList()
                        )
                    )
                    index++
                    break
                }
                if (c != ';') {
                    index++
                    continue
                }

                // Only the first ';' fixes the name's end; later ';' characters just start further
                // attributes.
                if (nameEnd == null) {
                    nameEnd = index
                }
                index++

                val attributeStart = index
                var attributeEnd = attributeStart
                // Reads one attribute name up to '=', ',' ';' or the end. Without '=' the
                // attribute gets the value "". Parsing leaves index on the delimiter, so the outer
                // loop either starts another attribute or closes the entry. "a=1; Path=/, b" gives
                // entry "a=1" with Path="/", then entry "b".
                while (true) {
                    if (attributeEnd > s.lastIndex) {
                        addCookieEntry(attributes, s, attributeStart, attributeEnd, "")
                        index = attributeEnd
                        break
                    }
                    val c2 = s[attributeEnd]
                    if (c2 == ',' || c2 == ';') {
                        addCookieEntry(attributes, s, attributeStart, attributeEnd, "")
                        index = attributeEnd
                        break
                    }
                    if (c2 != '=') {
                        attributeEnd++
                        continue
                    }

                    val valueStart = attributeEnd + 1
                    val parsed = when {
                        // "name=" at the very end of the input gets an empty value.
                        s.length == valueStart -> valueStart to ""
                        s[valueStart] != '"' -> {
                            // Value is "token".
                            var k = valueStart
                            while (k <= s.lastIndex) {
                                val c3 = s[k]
                                if (c3 == ',' || c3 == ';')
                                    break
                                k++
                            }
                            k to substringTrimmed(valueStart, k, s)
                        }
                        else -> run {
                            // Value is "quoted string"
                            val v = StringBuilder()
                            // Starts one past the opening quote. Commas and semicolons inside the
                            // quotes belong to the value.
                            var k = attributeEnd + 2
                            while (k <= s.lastIndex) {
                                val c3 = s[k]
                                if (c3 == '"') {
                                    val afterQuote = k + 1
                                    var next = afterQuote
                                    while (next < s.length && s[next] == ' ') {
                                        next++
                                    }
                                    // A quote only closes the value when it is followed by
                                    // optional spaces and then the end, ';' or ','; any other
                                    // quote is kept as part of the value.
                                    if (next == s.length || s[next] == ';' || s[next] == ',') {
                                        // We found a terminating quote.
                                        return@run afterQuote to v.toString()
                                    }
                                }
                                // A backslash counts as an escape only when at least three
                                // characters follow it; nearer the end it is kept literally.
                                if (c3 == '\\' && k < s.lastIndex - 2) {
                                    // Escaped character: keep the character after the backslash.
                                    v.append(s[k + 1])
                                    k += 2
                                    continue
                                }
                                v.append(c3)
                                k++
                            }

                            // No terminating quote: the value keeps its opening quote.
                            k to ("\"" + v.toString())
                        }
                    }
                    addCookieEntry(attributes, s, attributeStart, attributeEnd, parsed.second)
                    index = parsed.first
                    break
                }
            }
            // index already points past the ',' that ended the entry, or at the end of the input.
            pos = index
        }
        return if (result.isInitialized())
            result.value
        else
            emptyList()
    }

    /**
     * Names are trimmed, and blank ones are dropped together with their value, so "a;;b" yields
     * only attribute b. The lazy list is created only when a named attribute is added.
     */
    fun addCookieEntry(list: Lazy<MutableList<HeaderValueParam>>, s: String, startPos: Int, endPos: Int, value: String) {
        val name = substringTrimmed(startPos, endPos, s)
        if (name.isEmpty())
            return

        list.value.add(HeaderValueParam(name, value))
    }


    /**
     * The arguments are kept in order, nulls included; no arguments give an empty persistent list.
     */
    fun createToolbarMenuItems(vararg items: Any?): PersistentList<*> =
        persistentListOf<Any?>().addAll(items.asList())
}
