/*
 * Gathers unrelated helpers in one class and its companion object; many interface methods do
 * nothing or return a fixed value. The ones with logic are trim, which shortens stack traces that
 * repeat a run of frames, getInstance, which picks a cryptography factory by algorithm, and
 * wrapComponents, which rebuilds registrar entries. The companion adds a default cache config,
 * base64 and hex decoding, UTF-8 encoding, a binary search over newline-separated values and a
 * class-file name test. No instance state is kept besides algorithm, and the file-level
 * suppression lets the code use members Kotlin would otherwise report as invisible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util3

import adload.AdLoadConfig

import android.graphics.Bitmap

import androidx.collection.ArraySet
import androidx.media3.exoplayer.analytics.r_2

import cacheconfig.CacheConfig
import cacheconfig.CacheConfigFactory
import cacheconfig.CachePolicy

import clock.TimeSource

import coil.memory.MemoryCache

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.components.ComponentRegistrar

import crypto.EngineFactory

import java.nio.charset.StandardCharsets
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.Provider

import javax.crypto.KeyAgreement

import lru.LruMap

import memcache.BitmapMemoryCache
import memcache.CachedBitmap

import okio.ByteString
import okio.Path
import okio.checkOffsetAndCount

import org.json.JSONObject

import service.Shutdownable

import stacktrace.StackTraceTrimmer

import store.MapStore

/**
 * The algorithm value only matters to getInstance: 17 gives KeyAgreement, 18 gives
 * KeyPairGenerator, and any other value gives MessageDigest.
 */
class AppUtils(val algorithm: Int) : StackTraceTrimmer, CacheConfigFactory, TimeSource, Qc.g, EngineFactory,
    Shutdownable, BitmapMemoryCache, MapStore, SuccessContinuation<Void?, Boolean> {

    /**
     * The no-argument form uses 26, which getInstance treats as MessageDigest.
     */
    constructor() : this(26) {
        ArraySet<Any>()
        HashMap<Any, Any>()
    }

    override fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    override fun clear() {
    }

    /**
     * The result is ignored; the returned task is already complete with true.
     */
    override fun then(result: Void?): Task<Boolean> {
        return Tasks.forResult(true)
    }

    override fun isEnabled(): Boolean {
        return true
    }

    override fun getAll(): Map<*, *>? {
        return null
    }

    override fun putAll(map: Map<*, *>) {
    }

    // Collapses repeated runs of frames, keeping at most ten copies of a repeated run.
    override fun trim(elements: Array<StackTraceElement?>): Array<StackTraceElement?> {
        // Each frame maps to its last index; meeting it again at distance count means the
        // preceding count frames may repeat here.
        val lastIndexes = HashMap<StackTraceElement?, Int>()
        var nextWrite = 0
        var repetitions = 1
        val flattened = arrayOfNulls<StackTraceElement>(elements.size)
        var index = 0
        while (index < elements.size) {
            val s = elements[index]
            var skipTo = index
            var matched = false
            lastIndexes[s]?.let { found ->
                val count = index - found
                if (index + count <= elements.size) {
                    // Found a match. Search for the full extent of the match.
                    var matchFailed = false

                    for (j in 0 until count) {
                        if (elements[found + j] != elements[index + j]) {
                            matchFailed = true
                            break
                        }
                    }

                    if (!matchFailed) {
                        // Found a full match
                        matched = true
                        // skipTo moves past the whole repeated run, so the outer loop resumes
                        // after it.
                        skipTo += count - 1
                        // Example: A B repeated 15 times (30 frames): the first A B is written
                        // unmatched, the next nine matches are copied as repetitions climbs to 10,
                        // and the last five are skipped, giving 20 frames.
                        if (repetitions < 10) {
                            System.arraycopy(elements, index, flattened, nextWrite, count)
                            nextWrite += count
                            repetitions += 1
                        }
                    }
                }
            }
            // A frame outside any repeat resets repetitions, so a later, different repeat again
            // keeps ten copies.
            if (!matched) {
                flattened[nextWrite++] = elements[index]
                repetitions = 1
            }
            lastIndexes[s] = index
            index = skipTo + 1
        }

        // nextWrite never exceeds the input length, so this holds only when nothing was dropped,
        // and the input array itself is returned.
        if (nextWrite >= elements.size) {
            return elements
        }
        val copy = arrayOfNulls<StackTraceElement>(nextWrite)

        System.arraycopy(flattened, 0, copy, 0, nextWrite)
        return copy
    }

    /**
     * Every lookup misses and set below stores nothing, so this cache never holds a bitmap.
     */
    override fun get(key: MemoryCache.Key): CachedBitmap? {
        return null
    }

    override fun set(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>, size: Int) {

    }

    override fun createConfig(adConfig: AdLoadConfig, json: JSONObject?): CacheConfig {
        return createDefaultConfig(adConfig)
    }

    override fun trimMemory(level: Int) {

    }

    override fun shutdown() {

    }

    @Throws(NoSuchAlgorithmException::class)
    override fun getInstance(name: String, provider: Provider?): Any? {
        // A null provider uses the default provider lookup; either form throws
        // NoSuchAlgorithmException when name is unsupported.
        return when (algorithm) {
            17 -> {
                if (provider == null) KeyAgreement.getInstance(name) else KeyAgreement.getInstance(name, provider)
            }
            18 -> {
                if (provider == null) KeyPairGenerator.getInstance(name) else KeyPairGenerator.getInstance(name, provider)
            }
            else -> {
                if (provider == null) MessageDigest.getInstance(name) else MessageDigest.getInstance(name, provider)
            }
        }
    }

    /**
     * Entries with a null a pass through unchanged; any other entry is copied into a new t2.b with
     * the same a, b, c_3, d, e and g, plus an r_2 built from that entry. The cast is not checked
     * per element, so an element of another type fails with ClassCastException when read.
     */
    @Suppress("UNCHECKED_CAST")
    fun wrapComponents(registrar: ComponentRegistrar): List<t2.b> {
        return (registrar.components as List<t2.b>).map {
            if (it.a == null) return@map it

            val interceptor = r_2(23, it.a, it)
            val interfaces = it.e
            val lifecycle = it.g
            t2.b(it.a, it.b, it.c_3, it.d, interfaces, interceptor, lifecycle)
        }
    }

    companion object {
        @JvmStatic
        var instance: AppUtils? = null

        // The default configuration expires one hour from now.
        fun createDefaultConfig(adConfig: AdLoadConfig): CacheConfig {
            // A new LruMap and CachePolicy are built on every call, so no two configs share them.
            val adPlatforms = LruMap(8)
            val policy = CachePolicy(true, false, false)
            val expirationTime = System.currentTimeMillis() + 3600000
            return CacheConfig(expirationTime, adPlatforms, policy, 10.0, 1.2, 60)
        }

        // Returns null when the input holds a character outside the base64 and base64url alphabets.
        fun decodeBase64(source: String): ByteString? {
            // Trailing padding and whitespace are ignored.
            var limit = source.length
            while (limit > 0) {
                val c = source[limit - 1]
                if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
                    break
                }
                limit--
            }

            // Upper bound of 6 bits per remaining character, computed in Long; interior whitespace
            // also counts, so fewer bytes may be written. Example: limit 7 gives 42/8 = 5.
            val outSize = (limit * 6L / 8L).toInt()
            val out = ByteArray(outSize)
            var outCount = 0
            var inCount = 0
            var word = 0
            var pos = 0
            while (pos < limit) {
                val c = source[pos]
                val bits: Int
                // One table serves both alphabets: 'a' is 97, so minus 71 gives 26; '0' is 48, so
                // plus 4 gives 52; '+' or '-' give 62 and '/' or '_' give 63, so mixed input is
                // accepted.
                if (c in 'A'..'Z') {
                    bits = c.code - 65
                } else if (c in 'a'..'z') {
                    bits = c.code - 71
                } else if (c in '0'..'9') {
                    bits = c.code + 4
                } else if (c == '+' || c == '-') {
                    bits = 62
                } else if (c == '/' || c == '_') {
                    bits = 63
                } else if (c == '\n' || c == '\r' || c == ' ' || c == '\t') {
                    pos++
                    continue
                } else {
                    return null
                }
                // word gathers 6 bits per character; after every fourth character its low 24 bits
                // are three bytes, and older bits above them are cut off by toByte.
                word = word shl 6 or bits
                inCount++
                if (inCount % 4 == 0) {
                    out[outCount++] = (word shr 16).toByte()
                    out[outCount++] = (word shr 8).toByte()
                    out[outCount++] = word.toByte()
                }
                pos++
            }

            // One leftover character carries only 6 bits, less than a byte, so the input is
            // rejected; two give 12 bits, of which shl 12 then shr 16 keeps the top 8; three give
            // 18 bits, shifted to 24 and split into two bytes.
            when (inCount % 4) {
                1 -> return null
                2 -> {
                    out[outCount++] = (word shl 12 shr 16).toByte()
                }
                3 -> {
                    val shifted = word shl 6
                    out[outCount++] = (shifted shr 16).toByte()
                    out[outCount++] = (shifted shr 8).toByte()
                }
            }

            // When the input held no inner whitespace the estimate is exact and the array is
            // wrapped without copying.
            if (outCount == outSize) {
                return ByteString(out)
            }
            return ByteString(out.copyOf(outCount))
        }

        fun decodeHex(hex: String): ByteString {
            // An odd length cannot form whole pairs and throws IllegalArgumentException with the
            // input in the message.
            if (hex.length % 2 != 0) {
                throw IllegalArgumentException("Unexpected hex string: $hex".toString())
            }

            val result = ByteArray(hex.length / 2)
            for (i in result.indices) {
                // The value for the first character of each pair is shifted four bits left and
                // added to the second's to form one byte.
                val d1 = be.b.a(hex[i * 2]) shl 4
                val d2 = be.b.a(hex[i * 2 + 1])
                result[i] = (d1 + d2).toByte()
            }
            return ByteString(result)
        }

        fun toByteString(array: ByteArray): ByteString {
            val length = array.size
            // copyOfRange copies the whole array, so later writes to array do not change the
            // returned ByteString.
            checkOffsetAndCount(array.size.toLong(), 0L, length.toLong())
            return ByteString(array.copyOfRange(0, length))
        }

        fun encodeUtf8(string: String): ByteString {
            val data = string.toByteArray(Charsets.UTF_8)
            val byteString = ByteString(data)
            // Keeps the source string in utf8 next to its UTF-8 bytes.
            byteString.utf8 = string
            return byteString
        }

        // Binary search over '\n'-separated values; returns the value matching the labels from labelIndex on.
        fun binarySearchSuffixRule(labels: ByteArray, rules: Array<ByteArray?>, labelIndex: Int): String? {
            // labels holds values that each end in '\n', searched in sorted order; rules from
            // labelIndex on are compared as if joined by '.'.
            var pos = 0
            var limit = labels.size
            while (pos < limit) {
                var middle = pos + (limit - pos) / 2
                // Search for a '\n' that marks the start of a value. Don't go back past the start of the array.
                while (middle > -1 && labels[middle] != '\n'.code.toByte()) {
                    middle--
                }
                middle += 1 // Move middle to the first byte in a value.

                // Now look for the first byte in the next value.
                var end = 1
                // Every value, including the last, must end in '\n'; otherwise this scan runs past
                // the array and throws.
                while (labels[middle + end] != '\n'.code.toByte()) {
                    end++
                }
                val publicSuffixLength = middle + end - middle
                var ruleIndex = labelIndex
                var ruleByteIndex = 0
                var isLeftLabel = false
                var rulePartsIndex = 0
                var compareResult = -1
                while (true) {
                    // Past the end of a rule label the next byte to match is an implicit '.'.
                    val ruleByte = if (isLeftLabel) {
                        isLeftLabel = false
                        '.'.code
                    } else {
                        rules[ruleIndex]!![ruleByteIndex].toInt() and 0xff
                    }
                    // Both bytes are masked with 0xff so they compare as unsigned values.
                    compareResult = ruleByte - (labels[middle + rulePartsIndex].toInt() and 0xff)
                    if (compareResult != 0) {
                        break
                    }
                    rulePartsIndex++
                    ruleByteIndex++

                    if (rulePartsIndex == publicSuffixLength) {
                        break
                    }

                    if (rules[ruleIndex]!!.size == ruleByteIndex) {
                        // We've reached the end of this rule part. Go to the next rule part.
                        if (ruleIndex == rules.size - 1) {
                            break
                        }
                        ruleIndex++
                        isLeftLabel = true
                        // -1 becomes 0 after the implicit '.' is matched and the indexes advance,
                        // so the next byte compared is the first of the next rule.
                        ruleByteIndex = -1
                    }
                }
                // A negative result means the joined rules sort before this value, so the search
                // keeps the bytes before it; a positive one moves pos past this value's '\n'.
                if (compareResult < 0) {
                    limit = middle - 1
                } else if (compareResult > 0) {
                    pos = middle + publicSuffixLength + 1
                } else {
                    // Example: rules [co, uk] against value co.uk match all five bytes with
                    // nothing left on either side, so co.uk is returned; against value co the
                    // bytes run out first, ruleLeft is 2, and the search moves right.
                    val labelLeft = publicSuffixLength - rulePartsIndex
                    var ruleLeft = rules[ruleIndex]!!.size - ruleByteIndex
                    var i = ruleIndex + 1
                    while (i < rules.size) {
                        ruleLeft += rules[i]!!.size
                        i++
                    }
                    if (ruleLeft < labelLeft) {
                        // Label is longer than rule.
                        limit = middle - 1
                    } else if (ruleLeft > labelLeft) {
                        pos = middle + publicSuffixLength + 1
                    } else {
                        return String(labels, middle, publicSuffixLength, StandardCharsets.UTF_8)
                    }
                }
            }

            return null
        }

        /**
         * The suffix test ignores case, so A.CLASS gives false while Foo.class.txt gives true;
         * only the last path segment is checked.
         */
        fun isNotClassName(path: Path): Boolean {
            if (path.name.endsWith(".class", true)) {
                return false
            }

            return true
        }
    }
}
