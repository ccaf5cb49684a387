/*
 * Collects independent top-level helpers: progression arithmetic, HTTP response cache eligibility,
 * ASCII and locale-aware case handling, low-level coroutine and channel construction, a debug
 * settings composable, AES key derivation and decryption, parcel and URL assembly, exception
 * suppression, Koin context lookup, UUID generation, local network addresses and serializer
 * wrappers. Only a few pieces depend on each other. deriveAesKey builds its key through shiftBytes
 * and xorBytes and produces the kind of key decryptAes takes. appendUrl draws on the hostWithPort
 * and encodedPath properties, and closeFinally reports close failures through addSuppressedSafely.
 * readTypedObject and writeTypedObject form a pair that shares a leading presence flag.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")
@file:OptIn(ExperimentalUuidApi::class, InternalSerializationApi::class)

package app.helpers

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ConflatedBufferedChannel
import com.brivofen.globalconfig.build.AppEnvironment
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import coroutines.wrappers.ContextResultContinuation
import coroutines.wrappers.LambdaContinuation
import coroutines.wrappers.RestrictedLambdaContinuation
import coroutines.wrappers.RestrictedResultContinuation
import app.config4.ConfigChange
import app.config4.DomainApiChanged
import app.config4.DomainCdnChanged
import app.config4.DomainGeolocationChanged
import app.config4.DomainTelegraphChanged
import app.config4.UseTelegraphRequestCheckChanged
import app.config4.UseTelegraphResponseCheckChanged
import debug.panel.components.DebugCheckboxRow
import debug.panel.components.DebugSection
import debug.panel.components.DebugTextFieldRow
import org.koin.core.scope.Scope
import org.koin.android.error.MissingAndroidContextException
import org.koin.core.error.NoDefinitionFoundException
import okio.ByteString.Companion.toByteString
import java.io.PrintWriter
import java.io.StringWriter
import java.net.HttpURLConnection
import java.net.Inet4Address
import java.net.Inet6Address
import java.nio.charset.Charset
import java.nio.charset.CharsetEncoder
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import java.util.Locale
import java.util.Vector
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import okhttp3.Request
import okhttp3.Response
import kotlin.reflect.KClass
import sdk.SdkVersion
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.ReferenceArraySerializer
import kotlinx.serialization.internal.NullableSerializer
import app.util.suppress.ThrowableSuppression
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.getLongAt
import uuid.SecureRandomHolder
import kotlin.uuid.Uuid
import io.ktor.http.URLBuilder
import io.ktor.http.ROOT_PATH

/**
 * Returns the last element of the progression from [start] to [end] with the given [step].
 */
fun getProgressionLastElement(start: Int, end: Int, step: Int): Int {
    // For a positive step, end is pulled back to the nearest value congruent to start modulo step.
    // Both remainders are normalised to 0 until step so negative inputs work. Example: start 0,
    // end 10, step 3 gives endMod 1, startMod 0 and difference 1, so the last element is 9.
    if (step > 0) {
        if (start < end) {
            val endRemainder = end % step
            val endMod = if (endRemainder < 0) endRemainder + step else endRemainder
            val startRemainder = start % step
            val difference = (endMod - (if (startRemainder < 0) startRemainder + step else startRemainder)) % step
            return end - (if (difference < 0) difference + step else difference)
        }
    } else {
        // Reaching here means step is not positive, so this test only catches zero.
        if (step >= 0) {
            throw IllegalArgumentException("Step is zero.")
        }
        // Mirrors the positive case with modulus -step, pushing end up toward start. Example:
        // start 10, end 0, step -3 gives startMod 1, endMod 0 and difference 1, so the result is 1
        // (10, 7, 4, 1).
        if (start > end) {
            val modulus = -step
            val startRemainder = start % modulus
            val startMod = if (startRemainder < 0) startRemainder + modulus else startRemainder
            val endRemainder = end % modulus
            val difference = (startMod - (if (endRemainder < 0) endRemainder + modulus else endRemainder)) % modulus
            return (if (difference < 0) difference + modulus else difference) + end
        }
    }
    // An empty or single-element range returns end unchanged. That is start not before end for
    // positive steps, or not after end for negative ones.
    return end
}

// Five-bit segment of the index at the given shift.
fun indexSegment(index: Int, shift: Int): Int {
    // The result is always 0 to 31; for index 100 and shift 5, 100 shr 5 is 3, so the segment is
    // 3.
    return (index shr shift) and 0x1f
}

/**
 * Decides whether a response may be stored, by status code and Cache-Control; any status not
 * listed is never cacheable.
 */
internal fun isCacheable(networkResponse: Response, request: Request): Boolean {
    return when (networkResponse.code) {
        HttpURLConnection.HTTP_OK,
        HttpURLConnection.HTTP_GONE,
        HttpURLConnection.HTTP_REQ_TOO_LONG,
        HttpURLConnection.HTTP_NOT_IMPLEMENTED,
        HttpURLConnection.HTTP_NOT_AUTHORITATIVE,
        HttpURLConnection.HTTP_NO_CONTENT -> networkResponse.isNotNoStore(request)

        // This group behaves exactly like the previous one: storable unless either the response or
        // the request sends no-store.
        HttpURLConnection.HTTP_MULT_CHOICE,
        HttpURLConnection.HTTP_MOVED_PERM,
        308,
        HttpURLConnection.HTTP_NOT_FOUND,
        HttpURLConnection.HTTP_BAD_METHOD -> networkResponse.isNotNoStore(request)

        // For 302 and 307 there must be an Expires header, a max-age, or a public or private
        // directive. Without any of these the result is false even with no no-store; max-age reads
        // -1 when unset.
        HttpURLConnection.HTTP_MOVED_TEMP,
        307 -> {
            // These codes are cacheable only with an explicit expiration or a public/private directive.
            if (networkResponse.headers.get("Expires") != null) {
                networkResponse.isNotNoStore(request)
            } else if (networkResponse.cacheControl.maxAgeSeconds != -1 ||
                networkResponse.cacheControl.isPublic ||
                networkResponse.cacheControl.isPrivate
            ) {
                networkResponse.isNotNoStore(request)
            } else {
                false
            }
        }

        // These codes can not be cached.
        else -> false
    }
}

/**
 * Returns true if [this] and [networkRequest] do not forbid storage.
 */
private fun Response.isNotNoStore(networkRequest: Request): Boolean {
    return !cacheControl.noStore && !networkRequest.cacheControl.noStore
}

/**
 * Also counts characters that are space separators but not Java whitespace, such as the
 * non-breaking space.
 */
internal fun Char.isBlank(): Boolean {
    return Character.isWhitespace(this) || Character.isSpaceChar(this)
}

/**
 * Posting with zero delay means the runnable always runs on a later main-loop pass, never
 * synchronously, even when called on the main thread. A new Handler is created for each call.
 */
fun runOnMainThread(runnable: Runnable) {
    Handler(Looper.getMainLooper()).postDelayed(runnable, 0L)
}

/**
 * Splitting keeps empty segments, so "/a/b" becomes "", "a", "b". The encodedPath getter joins
 * them back to "/a/b" and reads a single empty segment as "/".
 */
fun setEncodedPath(builder: URLBuilder, value: String) {
    builder.encodedPathSegments = when {
        value.isBlank() -> emptyList()
        value == "/" -> ROOT_PATH
        else -> value.split('/').toMutableList()
    }
}

/**
 * Flushing before reading the StringWriter makes sure everything printed reaches the returned
 * text.
 */
fun Throwable.stackTrace(): String {
    val sw = StringWriter()
    val pw = PrintWriter(sw)
    printStackTrace(pw)
    pw.flush()
    return sw.toString()
}

/**
 * A null tag becomes the literal text "null".
 */
fun Modifier.setSemanticsTag(tag: Any?): Modifier = semantics {
    this.testTag = tag.toString()
}

/**
 * Locale-aware title case for a single char. When uppercasing expands, as 'ß' becomes "SS", only
 * the first letter stays upper and the rest is lowercased, giving "Ss".
 */
fun Char.titlecase(locale: Locale): String {
    val upper = toString().uppercase(locale)
    if (upper.length > 1) {
        // U+0149 keeps its full uppercase form.
        if (this != '\u0149') {
            return upper[0] + upper.substring(1).lowercase(Locale.ROOT)
        }
    } else if (upper == toString().uppercase(Locale.ROOT)) {
        return Character.toTitleCase(this).toString()
    }
    return upper
}

/**
 * Transforms this string to lowercase equivalent.
 * Only ASCII characters 'A'..'Z' are transformed. All other characters remain untouched.
 */
fun String.lowercase(): String {
    // Returns the same instance when no letter needs changing. Otherwise it copies once and
    // converts from the first hit onward; flipping bit 0x20 maps 'A' (0x41) to 'a' (0x61).
    for (i in indices) {
        if (this[i] in 'A'..'Z') {
            val chars = toCharArray()
            for (j in i until chars.size) {
                val c = chars[j]
                if (c in 'A'..'Z') {
                    chars[j] = (c.code xor 0x20).toChar()
                }
            }
            return String(chars)
        }
    }
    return this
}

/**
 * Transforms this string to uppercase equivalent.
 * Only ASCII characters 'a'..'z' are transformed. All other characters remain untouched.
 */
fun String.uppercase(): String {
    // Same scheme as lowercase in reverse: the XOR clears bit 0x20, so 'a' (0x61) becomes 'A'
    // (0x41).
    for (i in indices) {
        if (this[i] in 'a'..'z') {
            val chars = toCharArray()
            for (j in i until chars.size) {
                val c = chars[j]
                if (c in 'a'..'z') {
                    chars[j] = (c.code xor 0x20).toChar()
                }
            }
            return String(chars)
        }
    }
    return this
}

/**
 * Runs the suspend block at once on the calling thread, treating it as a function of receiver and
 * continuation. The completion is wrapped in a restricted continuation when its context is
 * EmptyCoroutineContext, else in a context-carrying one. The return is the block's result, or the
 * suspension marker if it suspended, in which case completion is resumed later.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any?, R : Any?> (suspend T.() -> R).startSuspendBlock(receiver: T, completion: Continuation<R>): Any? {
    val context = completion.context
    val continuation: BaseContinuationImpl =
        if (context === EmptyCoroutineContext) RestrictedResultContinuation(completion)
        else ContextResultContinuation(context, completion)
    return (this as Function2<T, Continuation<Any?>, Any?>).invoke(receiver, continuation)
}

/**
 * For ContinuationImpl instances this returns the continuation wrapped by the context's
 * interceptor, such as a dispatcher; any other continuation comes back unchanged.
 */
fun Continuation<Any?>.interceptContinuation(): Continuation<Any?> {
    return (this as? ContinuationImpl)?.intercepted() ?: this
}

fun <T> wrapSerializer(elementSerializer: KSerializer<T>): ArrayListSerializer<T> {
    return ArrayListSerializer(elementSerializer)
}

/**
 * kClass is needed so the serializer can create arrays of the element type at runtime.
 */
fun <T : Any> arraySerializer(
    kClass: KClass<T>,
    elementSerializer: KSerializer<T>
): ReferenceArraySerializer<T, T> = ReferenceArraySerializer(kClass, elementSerializer)

/**
 * Creates a channel for the given capacity and overflow strategy.
 */
fun <E> createChannel(
    capacity: Int = 0,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
): BufferedChannel<E> {
    // The special capacities -2, -1, 0 and Int.MAX_VALUE match Channel.BUFFERED, CONFLATED,
    // RENDEZVOUS and UNLIMITED; unlimited ignores the overflow strategy. Elsewhere any strategy
    // other than SUSPEND yields a ConflatedBufferedChannel. For example, capacity 5 with
    // DROP_OLDEST becomes ConflatedBufferedChannel(5, DROP_OLDEST).
    return when (capacity) {
        // buffered
        -2 -> {
            // A buffered or rendezvous request with a dropping strategy holds just one element.
            if (onBufferOverflow == BufferOverflow.SUSPEND) BufferedChannel(Channel.CHANNEL_DEFAULT_CAPACITY)
            else ConflatedBufferedChannel(1, onBufferOverflow)
        }

        // conflated
        -1 -> {
            // Conflated already means one slot with drop-oldest, so any other strategy is
            // rejected.
            if (onBufferOverflow != BufferOverflow.SUSPEND) {
                throw IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow")
            }
            ConflatedBufferedChannel(1, BufferOverflow.DROP_OLDEST)
        }

        // rendezvous
        0 -> {
            if (onBufferOverflow == BufferOverflow.SUSPEND) BufferedChannel(0)
            else ConflatedBufferedChannel(1, onBufferOverflow)
        }

        // unlimited
        Int.MAX_VALUE -> BufferedChannel(Int.MAX_VALUE)

        else -> {
            if (onBufferOverflow == BufferOverflow.SUSPEND) BufferedChannel(capacity)
            else ConflatedBufferedChannel(capacity, onBufferOverflow)
        }
    }
}

/**
 * Debug panel section for domain configuration. The three static fields show the default domains
 * and are editable only in the CUSTOM environment; edits reach onEvent as config-change events.
 * The read-only telegraph domains appear only when useTelegraph is on, and the telegraph host
 * field is enabled only then. Each callback sits in remember(onEvent), so the same lambda is
 * reused across recompositions until onEvent changes.
 */
@Composable
fun DebugDomainsSection(
    environment: AppEnvironment,
    domainApiDefault: String,
    domainCdnDefault: String,
    domainGeolocationDefault: String,
    domainApi: String,
    domainGeolocation: String,
    domainCdn: String,
    domainTelegraph: String,
    useTelegraph: Boolean,
    useTelegraphResponse: Boolean,
    onEvent: (ConfigChange) -> Unit,
) {
    DebugSection(title = "Static:")

    DebugTextFieldRow(
        label = "Base api domain (static)",
        value = domainApiDefault,
        onValueChange = remember(onEvent) { { onEvent(DomainApiChanged(it)) } },
        enabled = environment == AppEnvironment.CUSTOM,
    )

    DebugTextFieldRow(
        label = "Geolocation domain (static)",
        value = domainGeolocationDefault,
        onValueChange = remember(onEvent) { { onEvent(DomainGeolocationChanged(it)) } },
        enabled = environment == AppEnvironment.CUSTOM,
    )

    DebugTextFieldRow(
        label = "Cdn domain (static)",
        value = domainCdnDefault,
        onValueChange = remember(onEvent) { { onEvent(DomainCdnChanged(it)) } },
        enabled = environment == AppEnvironment.CUSTOM,
    )

    if (useTelegraph) {
        DebugSection(title = "From telegraph:")

        DebugTextFieldRow(
            label = "Base api domain",
            value = domainApi,
            enabled = false,
        )

        DebugTextFieldRow(
            label = "Geolocation domain",
            value = domainGeolocation,
            enabled = false,
        )

        DebugTextFieldRow(
            label = "Cdn domain",
            value = domainCdn,
            enabled = false,
        )
    }

    DebugSection(title = "Telegraph:")

    DebugTextFieldRow(
        label = "Telegraph host",
        value = domainTelegraph,
        onValueChange = remember(onEvent) { { onEvent(DomainTelegraphChanged(it)) } },
        enabled = useTelegraph,
    )

    DebugCheckboxRow(
        checked = useTelegraph,
        onCheckedChange = remember(onEvent) { { onEvent(UseTelegraphRequestCheckChanged(it)) } },
        label = "Use telegraph request",
    )

    // Unlike the host field, this checkbox stays usable whether or not useTelegraph is set.
    DebugCheckboxRow(
        checked = useTelegraphResponse,
        onCheckedChange = remember(onEvent) {
            { onEvent(UseTelegraphResponseCheckChanged(it)) }
        },
        label = "Use telegraph response",
    )
}

/**
 * Requires hashKey, hashSalt and shake to be exactly 16 bytes, else it throws
 * IllegalArgumentException. hashKey is shifted in place, so the caller's array is changed. The
 * mixed bytes become lowercase hex, used as the PBKDF2 password with sponge as salt and count as
 * iterations. The 128-bit result becomes the AES key.
 */
@Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
fun deriveAesKey(
    hashKey: ByteArray,
    hashSalt: ByteArray,
    shake: ByteArray,
    sponge: ByteArray,
    count: Int,
): SecretKeySpec {
    if (hashKey.size != 16 || hashSalt.size != 16 || shake.size != 16) {
        throw IllegalArgumentException("invalid data for generating the key.")
    }
    shiftBytes(hashKey, -4)
    val shake1 = xorBytes(hashKey, hashSalt)
    // shake1 is a fresh array from xorBytes, so this shift leaves hashKey and hashSalt as they
    // are.
    shiftBytes(shake1, 6)
    val shake2 = xorBytes(shake1, shake)
    val hexString = shake2.toByteString().hex()
    val keyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
    val key = keyFactory.generateSecret(PBEKeySpec(hexString.toCharArray(), sponge, count, 128))
    return SecretKeySpec(key.encoded, "AES")
}

/**
 * Shifts each byte on its own, with no carry between bytes. A negative count shifts left, a
 * positive one shifts right with sign extension, and zero leaves bytes as they are. For byte 0x81
 * (-127), count -4 keeps 0x10 from 0x810, and count 6 gives -2, stored as 0xFE.
 */
fun shiftBytes(arr: ByteArray, count: Int) {
    for (i in arr.indices) {
        if (count < 0)
            arr[i] = (arr[i].toInt() shl -count).toByte()
        else
            arr[i] = (arr[i].toInt() shr count).toByte()
    }
}

/**
 * Expects byte 0 to be skipped, bytes 1 to 16 to hold the CBC IV and the rest to be the
 * ciphertext. Input shorter than 17 bytes fails in copyOfRange before any decryption. A wrong key
 * or corrupted data normally surfaces as BadPaddingException from doFinal.
 */
@Throws(
    InvalidAlgorithmParameterException::class,
    InvalidKeyException::class,
    NoSuchAlgorithmException::class,
    BadPaddingException::class,
    IllegalBlockSizeException::class,
    NoSuchPaddingException::class
)
fun decryptAes(key: SecretKeySpec?, cipherText: ByteArray): ByteArray {
    if (key == null) {
        throw NullPointerException("key or cipherText must not be null.")
    }
    val iv = cipherText.copyOfRange(1, 17)
    val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
    cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(iv))
    // Offset 17 and length size minus 17 skip the leading byte and the IV.
    val plainText: ByteArray = cipher.doFinal(
        cipherText, 1 + iv.size,
        cipherText.size - iv.size - 1
    )
    return plainText
}

/**
 * Performs a bitwise exclusive or, XOR, of the specified byte arrays:
 * left[0] ^ right[0], left[1] ^ right[1], left[2] ^ right[2]...
 *
 * @param left  array.
 * @param right array.
 * @return new array containing XOR results.
 * @throws IllegalArgumentException if left and right are not the same length.
 */
fun xorBytes(left: ByteArray, right: ByteArray): ByteArray {
    if (left.size != right.size) {
        throw IllegalArgumentException("left and right must be the same length.")
    }
    val xored = ByteArray(left.size)
    for (i in left.indices) {
        xored[i] = (left[i].toInt() xor right[i].toInt()).toByte()
    }
    return xored
}

/**
 * Any nonzero flag means an object follows; the parcel must have been written by writeTypedObject
 * or in the same layout.
 */
fun <T> readTypedObject(parcel: Parcel, creator: Parcelable.Creator<T>): T? {
    if (parcel.readInt() != 0) {
        return creator.createFromParcel(parcel)
    }
    return null
}

/**
 * Writes 1 then the object, or just 0 for null, which is the layout readTypedObject reads back.
 */
fun <T : Parcelable> writeTypedObject(parcel: Parcel, value: T?, parcelableFlags: Int) {
    if (value != null) {
        parcel.writeInt(1)
        value.writeToParcel(parcel, parcelableFlags)
        return
    }
    parcel.writeInt(0)
}

/**
 * Appends the full URL of this builder to [url].
 */
internal fun URLBuilder.appendUrl(url: StringBuilder) {
    // The protocol name is written first for every scheme; the branches below add the separator.
    url.append(protocol.name)
    when (protocol.name) {
        "mailto" -> {
            val encodedUser = this.encodedUser
            val encodedPassword = this.encodedPassword
            val authority = buildString {
                if (encodedUser != null) {
                    append(encodedUser)
                    if (encodedPassword != null) {
                        append(':')
                        append(encodedPassword)
                    }
                    append("@")
                }
            }
            url.append(":")
            url.append(authority)
            url.append(host)
            return
        }
        "tel" -> {
            // tel and about produce only scheme, ':' and host.
            appendUrlFallback(host, url)
            return
        }
        "file" -> {
            // file URLs get "://", the host and the path, with a '/' inserted when the path lacks
            // one.
            appendUrlFallback(host, encodedPath, url)
            return
        }
        "about" -> {
            appendUrlFallback(host, url)
            return
        }
    }
    // For other schemes, the parts are protocol, "://", hostWithPort, path, query and fragment.
    // For example, https with host h, port 8080, segments api and v1, and parameters a=[1,2], b=[]
    // yields https, "://", "h:8080", "/api/v1" and "?a=1&a=2&b".
    url.append("://")
    url.append(hostWithPort)
    val encodedPath = this@appendUrl.encodedPath
    val encodedParameters = this@appendUrl.encodedParameters
    val trailingQuery = this@appendUrl.trailingQuery
    if (encodedPath.isNotBlank() && !encodedPath.startsWith("/")) {
        url.append('/')
    }
    url.append(encodedPath)
    // The '?' is written when trailingQuery is set even if there are no parameters.
    if (!encodedParameters.isEmpty() || trailingQuery) {
        url.append("?")
    }
    // A key with no values is written bare, without '='.
    encodedParameters.entries().flatMap { (key, values) ->
        if (values.isEmpty()) listOf(key to null) else values.map { key to it }
    }.joinTo(url, separator = "&") { (key, value) ->
        if (value == null) key else "$key=$value"
    }
    if (encodedFragment.isNotEmpty()) {
        url.append('#')
        url.append(encodedFragment)
    }
}

private fun URLBuilder.appendUrlFallback(hostname: String, url: StringBuilder) {
    url.append(":")
    url.append(hostname)
}

private fun URLBuilder.appendUrlFallback(
    hostname: String,
    path: String,
    url: StringBuilder
) {
    url.append("://")
    url.append(hostname)
    if (!path.startsWith('/')) {
        url.append('/')
    }
    url.append(path)
}

/**
 * Adds [exception] as suppressed to this throwable, reflectively on SDK versions below 19.
 */
fun Throwable.addSuppressedSafely(exception: Throwable) {
    // A throwable is never added as its own suppressed exception, since Throwable.addSuppressed
    // rejects that. Below SDK 19 the reflective method is used when present, and nothing happens
    // otherwise. An unknown SDK version is treated like a current one.
    if (this !== exception) {
        val sdkVersion = SdkVersion.value
        if (sdkVersion != null && sdkVersion < 19) {
            val method = ThrowableSuppression.addSuppressedMethod
            if (method != null) {
                method.invoke(this, exception)
                return
            }
        } else {
            addSuppressed(exception)
        }
    }
}

/**
 * Only NoDefinitionFoundException is translated; any other resolution error propagates unchanged.
 */
fun Scope.resolveAndroidContext(): Context {
    try {
        // A missing Context definition is rethrown as MissingAndroidContextException with setup guidance.
        return get(Context::class, null, null) as Context
    } catch (e: NoDefinitionFoundException) {
        throw MissingAndroidContextException(
            "Can't resolve Context instance. Please use androidContext() function in your KoinApplication configuration."
        )
    }
}

/**
 * Checks that the specifies [radix] is in a valid set of values.
 */
fun checkRadix(radix: Int) {
    // Accepts 2 to 36 inclusive and throws IllegalArgumentException otherwise.
    require(radix in Character.MIN_RADIX..Character.MAX_RADIX) {
        "radix ${radix} was not in valid range ${Character.MIN_RADIX..Character.MAX_RADIX}"
    }
}

/**
 * Closes this resource; a failure while closing after [cause] is added to [cause] as suppressed.
 */
fun AutoCloseable?.closeFinally(cause: Throwable?) {
    // A null receiver does nothing. With a cause, a failing close is attached to that cause and
    // swallowed, so the caller can rethrow the original. Without a cause, close exceptions
    // propagate.
    if (this != null) {
        if (cause != null) {
            try {
                close()
            } catch (closeException: Throwable) {
                cause.addSuppressedSafely(closeException)
            }
            return
        }
        close()
    }
}

/**
 * Builds but does not start a coroutine for the block; resuming the returned continuation with
 * Unit runs it. A suspend lambda instance creates its own fresh continuation. Other blocks are
 * wrapped by whether the context is EmptyCoroutineContext, as in startSuspendBlock. The result is
 * not intercepted; interceptContinuation gives the dispatcher-bound form.
 */
fun <T, R> (suspend T.() -> R).createUninterceptedCoroutine(
    receiver: T,
    completion: Continuation<R>
): Continuation<Unit> {
    if (this is BaseContinuationImpl) {
        return create(receiver, completion)
    }
    val context = completion.context
    if (context === EmptyCoroutineContext) {
        return RestrictedLambdaContinuation(this, receiver, completion)
    }
    return LambdaContinuation(completion, context, this, receiver)
}

fun Char.decimalDigitToInt(): Int {
    // Character.digit accepts any Unicode decimal digit, so an Arabic-Indic three gives 3 just
    // like '3'. Letters and other chars give -1 and throw.
    val digit = Character.digit(this.code, 10)
    if (digit < 0) {
        throw IllegalArgumentException("Char $this is not a decimal digit")
    }
    return digit
}

/**
 * toIndex is exclusive, and the full-range case skips the substring copy. Encoding goes through
 * String.toByteArray with this encoder's charset. So unmappable characters get the charset's
 * default replacement, not this encoder's own error settings.
 */
fun CharsetEncoder.encodeToByteArray(input: String, fromIndex: Int, toIndex: Int): ByteArray {
    if (fromIndex == 0 && toIndex == input.length) {
        return input.toByteArray(charset())
    }
    return input.substring(fromIndex, toIndex).toByteArray(charset())
}

internal fun Char.equalsIgnoreCaseChar(other: Char, ignoreCase: Boolean): Boolean {
    // Equal chars match even when ignoreCase is false.
    if (this == other) return true
    if (!ignoreCase) return false

    // Also comparing the lowercase of both uppercases catches chars whose uppercase forms differ
    // but share one lowercase form.
    val thisUpper = this.uppercaseChar()
    val otherUpper = other.uppercaseChar()
    return thisUpper == otherUpper || thisUpper.lowercaseChar() == otherUpper.lowercaseChar()
}

// Compares ASCII letters case-insensitively; all other characters must match exactly.
internal fun String.equalsIgnoreCase(other: String): Boolean {
    if (this === other) return true
    if (length != other.length) return false

    for (i in 0 until length) {
        val thisChar = this[i]
        val otherChar = other[i]
        if (thisChar != otherChar) {
            // OR with 0x20 folds ASCII upper case to lower, so letters map to 0 through 25.
            // Non-letters land outside: '[' gives 26, and '@' gives -1, which wraps to 0xFFFF as a
            // Char. Both therefore fail the >= 0x1a check. The other char must fold to the same
            // index to match.
            val letterIndex = ((thisChar.code or 0x20) - 'a'.code).toChar()
            if (letterIndex >= '\u001a'
                || letterIndex != ((otherChar.code or 0x20) - 'a'.code).toChar()
            )
                return false
        }
    }
    return true
}

// Random version 4 UUID.
fun generateRandomUuidString(): String {
    val randomBytes = ByteArray(16)
    SecureRandomHolder.instance.nextBytes(randomBytes)
    // Byte 6 keeps its low nibble and takes version 4 in the high nibble; byte 8 keeps its low six
    // bits and takes the variant bits 10.
    randomBytes[6] = ((randomBytes[6].toInt() and 0x0f) or 0x40).toByte()
    randomBytes[8] = ((randomBytes[8].toInt() and 0x3f) or 0x80).toByte()
    val mostSignificantBits = randomBytes.getLongAt(0)
    val leastSignificantBits = randomBytes.getLongAt(8)
    val uuid = if (mostSignificantBits == 0L && leastSignificantBits == 0L) {
        Uuid.NIL
    } else {
        Uuid.fromLongs(mostSignificantBits, leastSignificantBits)
    }
    // toString yields the 36-character hyphenated lowercase hex form.
    return uuid.toString()
}

/**
 * Builds user info, host and port for appendUrl. user[:password]@ appears only with a user, so a
 * password without a user is dropped. The port is left out when it is 0 or the protocol default.
 * For example, https on 443 shows no port, while 8443 gives ":8443".
 */
val URLBuilder.hostWithPort: String
    get() {
        val result = StringBuilder()
        val userInfo = StringBuilder()
        val encodedUser = this.encodedUser
        val encodedPassword = this.encodedPassword
        if (encodedUser != null) {
            userInfo.append(encodedUser)
            if (encodedPassword != null) {
                userInfo.append(':')
                userInfo.append(encodedPassword)
            }
            userInfo.append("@")
        }
        result.append(userInfo.toString())
        result.append(host)
        val portValue = port
        if (portValue != 0 && portValue != protocol.defaultPort) {
            result.append(":")
            result.append(port.toString())
        }
        return result.toString()
    }

/**
 * Reverses setEncodedPath's splitting. No segments give "", and a single empty segment gives "/".
 * Otherwise segments are joined with '/', so "" and "a" give "/a".
 */
val URLBuilder.encodedPath: String
    get() {
        val segments = encodedPathSegments
        if (segments.isEmpty()) {
            return ""
        }
        if (segments.size == 1) {
            if (segments.first().isEmpty()) {
                return "/"
            }
            return segments.first()
        }
        return segments.joinToString("/")
    }

// Addresses of non-VPN, non-cellular networks, IPv4 or IPv6 only.
fun getLocalNetworks(service: Context, ipv6: Boolean): Vector<String> {
    val nets = Vector<String>()
    // "connectivity" is the connectivity system service name, so the cast to ConnectivityManager
    // holds.
    val connectivityManager = service.getSystemService("connectivity") as ConnectivityManager
    for (network in connectivityManager.allNetworks) {
        val linkProperties = connectivityManager.getLinkProperties(network)
        val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
        // A network without capabilities passes both transport checks; one without link properties
        // is skipped.
        if ((networkCapabilities == null || !networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN))
            && (networkCapabilities == null || !networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
            && linkProperties != null
        ) {
            for (address in linkProperties.linkAddresses) {
                if (address.address is Inet4Address && !ipv6
                    || address.address is Inet6Address && ipv6
                ) {
                    // Each entry is the LinkAddress text: address, '/', prefix length. ipv6 true
                    // keeps only IPv6 addresses, false only IPv4.
                    nets.add(address.toString())
                }
            }
        }
    }
    return nets
}

fun Charset.getCharsetName(): String = name()

/**
 * An already-nullable serializer is only cast, so a nullable serializer is never wrapped a second
 * time.
 */
fun <T : Any> KSerializer<T>.asNullableSerializer(): KSerializer<T?> =
    if (descriptor.isNullable)
        this as KSerializer<T?>
    else
        NullableSerializer(this)
