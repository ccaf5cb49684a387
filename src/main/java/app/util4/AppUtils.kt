/*
 * Gathers shared helpers in one companion object: Ktor URL copying and parsing, timeout errors for
 * HttpURLConnection calls, channel sends and fan-out copies, Parcel null markers, charset
 * conversion over kotlinx-io buffers, preference and file locations, server model mapping, a few
 * Compose sheets and debug rows, and a prefix tree builder. Apart from the abstract describe,
 * everything sits in the companion, so callers use the members as static functions, and the
 * mutable context field is the only shared state. buildUrl relies on copyRequestBuilder, and
 * buildCharTree relies on the recursive addCharTreeNodes. copyToBoth and split each start one
 * coroutine that feeds two channels and closes both when it ends.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util4

import android.content.Context
import android.content.SharedPreferences
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.Column
import app.auth.sheets.ResetPasswordSuccessSheet
import debug.panel.components.DebugSection
import debug.panel.components.DebugTextFieldRow
import app.premium.MessageBoxButton
import app.premium.MessageBoxSheet
import app.R
import app.config4.ConfigChange
import app.config4.EncryptionConnectionConfigKeyChanged
import app.config4.EncryptionKeyChanged
import app.helpers.CommonUtils
import app.server.ServerNodePersistent
import app.server.ServerPersistent
import servers.ConnectionType
import servers.Server
import servers.ServerTypeLookup
import com.brivofen.globalconfig.build.AppEnvironment
import io.ktor.client.engine.ENGINE_CAPABILITIES_KEY
import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.plugins.HttpTimeoutCapability
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.http.cio.internals.AsciiCharTree
import io.ktor.client.request.HttpRequestData
import io.ktor.http.ParametersBuilder
import io.ktor.http.URLBuilder
import io.ktor.http.Url
import io.ktor.http.takeFrom
import io.ktor.util.appendAll
import io.ktor.util.reflect.TypeInfo
import io.ktor.utils.io.ByteChannel
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.InternalAPI
import io.ktor.utils.io.charsets.encodeToByteArray
import io.ktor.utils.io.core.remaining
import io.ktor.utils.io.close
import io.ktor.utils.io.readAvailable
import io.ktor.utils.io.writeFully
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.nio.charset.CharsetDecoder
import java.nio.charset.CharsetEncoder
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import kotlinx.io.Buffer
import kotlinx.io.InternalIoApi
import kotlinx.io.Source
import kotlinx.io.UnsafeIoApi
import kotlinx.io.readByteArray
import kotlinx.io.readString
import kotlinx.io.unsafe.UnsafeBufferOperations

/**
 * Subclasses only have to supply describe; every helper is reached through the companion without
 * an instance.
 */
abstract class AppUtils {

    abstract fun describe(): String

    companion object {
        /**
         * Static, mutable and null until some caller assigns it, so any reader has to handle null.
         */
        @JvmField
        var context: Context? = null

        /**
         * Copies the URL parts one field at a time into the target builder, overwriting what it
         * held. Parameters go into a new ParametersBuilder, so later edits to either builder's
         * parameters do not reach the other.
         */
        @JvmStatic
        fun copyRequestBuilder(requestBuilder: URLBuilder, url: URLBuilder) {
            requestBuilder.protocolOrNull = url.protocolOrNull
            requestBuilder.host = url.host
            requestBuilder.port = url.port
            requestBuilder.encodedPathSegments = url.encodedPathSegments
            requestBuilder.encodedUser = url.encodedUser
            requestBuilder.encodedPassword = url.encodedPassword
            // The 1 is only an initial capacity; appendAll grows the builder as needed.
            val newParameters = ParametersBuilder(1)
            newParameters.appendAll(url.encodedParameters)

            requestBuilder.encodedParameters = newParameters

            requestBuilder.encodedFragment = url.encodedFragment
            requestBuilder.trailingQuery = url.trailingQuery
        }

        /**
         * Runs block and lets its result or error through, except that a SocketTimeoutException,
         * or a ConnectException whose message contains "timed out", becomes Ktor's
         * ConnectTimeoutException. The original error is kept as the cause.
         */
        @JvmStatic
        suspend fun <T> callWithConnectTimeout(
            connection: HttpURLConnection,
            request: HttpRequestData,
            block: (HttpURLConnection) -> T,
        ): T {
            try {
                return block(connection)
            } catch (error: Throwable) {
                // Lets a pending cancellation surface before the error is rethrown
                yield()
                val isTimeoutException =
                    error is SocketTimeoutException || (error is ConnectException && error.message?.contains("timed out") == true)
                if (isTimeoutException) {
                    // The timeout comes from the engine capabilities stored in the request
                    // attributes. For example, connectTimeoutMillis 5000 gives
                    // "connect_timeout=5000 ms". With no timeout capability, the message reads
                    // "unknown".
                    val capabilities = request.attributes.getOrNull(ENGINE_CAPABILITIES_KEY)
                    val timeoutConfig = capabilities?.get(HttpTimeoutCapability) as HttpTimeoutConfig?
                    val connectTimeout: Any = timeoutConfig?.connectTimeoutMillis ?: "unknown"
                    throw ConnectTimeoutException(
                        "Connect timeout has expired [url=${request.url}, connect_timeout=$connectTimeout ms]",
                        error
                    )
                } else {
                    throw error
                }
            }
        }

        /**
         * Tries the non-suspending trySend first and returns at once if it succeeds. The current
         * thread is blocked only when trySend fails.
         */
        @JvmStatic
        fun <E> sendBlocking(channel: SendChannel<E>, element: E) {
            if (!channel.trySend(element).isFailure) {
                return
            }
            // The channel is full: wait for room on the current thread
            runBlocking(EmptyCoroutineContext) {
                // runCatching swallows any failure of send, such as a closed channel, so the
                // element is then dropped without an error reaching the caller.
                runCatching { channel.send(element) }
            }
        }

        /**
         * Writes a marker int before the payload: 1 followed by the object's own fields, or just 0
         * for null. readParcelable must read at the same position.
         */
        @JvmStatic
        fun writeParcelable(parcel: Parcel, parcelable: Parcelable?, flags: Int) {
            if (parcelable != null) {
                parcel.writeInt(1)
                parcelable.writeToParcel(parcel, flags)
                return
            }
            parcel.writeInt(0)
        }

        /**
         * Any nonzero marker counts as present and the creator reads the fields that follow; 0
         * yields null without reading further.
         */
        @JvmStatic
        fun <T> readParcelable(parcel: Parcel, creator: Parcelable.Creator<T>): T? {
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel)
            }
            return null
        }

        /**
         * headSize is used only as the StringBuilder's starting capacity, and the whole source is
         * consumed whatever max is. UTF-8 goes through readString. Any other charset reads all the
         * bytes and decodes them with String(bytes, charset), which replaces malformed input
         * instead of throwing.
         */
        @OptIn(InternalIoApi::class)
        @JvmStatic
        fun decodeToString(decoder: CharsetDecoder, input: Source, max: Int): String {
            val headSize = minOf(max.toLong(), input.buffer.size).toInt()

            val builder = StringBuilder(headSize)

            val charset = decoder.charset()
            if (charset == Charsets.UTF_8) {
                builder.append(input.readString())
            } else {
                input.remaining
                val array = input.readByteArray()
                builder.append(String(array, decoder.charset()))
            }

            return builder.toString()
        }

        /**
         * Encodes the given character range with the encoder and appends the bytes to a new
         * Buffer. An empty range, where fromIndex is not below toIndex, returns an empty buffer.
         */
        @JvmStatic
        fun encodeToBuffer(encoder: CharsetEncoder, input: String, fromIndex: Int, toIndex: Int): Buffer {
            val buffer = Buffer()
            var index = fromIndex
            while (index < toIndex) {
                val bytes = encoder.encodeToByteArray(input, index, toIndex)
                buffer.write(bytes, 0, bytes.size)
                val length = bytes.size
                check(length >= 0)
                index += length
            }
            return buffer
        }

        /**
         * Parses the string through a new URLBuilder, so the caller gets an immutable Url.
         */
        @JvmStatic
        fun parseUrl(urlString: String): Url {
            val builder = URLBuilder()
            builder.takeFrom(urlString)
            return builder.build()
        }

        /**
         * Builds from a copy, so the caller's builder is left untouched and can still be changed
         * and reused.
         */
        @JvmStatic
        fun buildUrl(builder: URLBuilder): Url {
            val copy = URLBuilder()
            copyRequestBuilder(copy, builder)
            return copy.build()
        }

        /**
         * The file name is the package name plus "_preferences"; for package "app.example" that is
         * "app.example_preferences".
         */
        @JvmStatic
        fun getAppPreferences(context: Context): SharedPreferences {
            return context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_MULTI_PROCESS)
        }

        /**
         * If a regular file sits at appDataPath, it is deleted so that the directory can be
         * created there. The returned File names the child folderName, but that child itself is
         * not created.
         */
        @JvmStatic
        fun getOrCreateFolder(appDataPath: String, folderName: String): File {
            val folder = File(appDataPath)

            if (folder.isFile) {
                folder.delete()
            }

            if (!folder.exists()) {
                folder.mkdirs()
            }

            return File(folder, folderName)
        }

        /**
         * Prepares the directory the same way as getOrCreateFolder and appends ".temp"; fileName
         * "cache" gives "cache.temp".
         */
        @JvmStatic
        fun getTempFile(appDataPath: String, fileName: String): File {
            val folder = File(appDataPath)

            if (folder.isFile) {
                folder.delete()
            }

            if (!folder.exists()) {
                folder.mkdirs()
            }

            return File(folder, "$fileName.temp")
        }

        /**
         * The node's nodeServerId becomes the server id, and the node's own id moves to nodeId.
         * isTorrent and hasAds are set to false here.
         */
        @JvmStatic
        fun toConfigState(lr: ServerNodePersistent): ServerPersistent = ServerPersistent(
            id = lr.nodeServerId,
            countryCode = lr.countryCode,
            name = lr.name,
            type = lr.type,
            load = lr.load,
            isIke2SwitchAvailable = lr.isIke2SwitchAvailable,
            isNearest = lr.isNearest,
            isFavourite = lr.isFavourite,
            nodeId = lr.id,
            isTorrent = false,
            hasAds = false
        )

        /**
         * The stored type key is resolved through ServerTypeLookup.findByKey. The category is
         * Torrenting only when isTorrent is set and Unknown otherwise, so entries made by
         * toConfigState always map to Unknown.
         */
        @JvmStatic
        fun toServerInfo(entity: ServerPersistent): Server = Server(
            id = entity.id,
            countryCode = entity.countryCode,
            name = entity.name,
            load = entity.load,
            type = ServerTypeLookup.findByKey(entity.type),
            isIke2SwitchAvailable = entity.isIke2SwitchAvailable,
            isNearest = entity.isNearest,
            isFavourite = entity.isFavourite,
            category = if (entity.isTorrent) ConnectionType.Torrenting else ConnectionType.Unknown,
            nodeId = entity.nodeId,
            isTorrent = entity.isTorrent,
            hasAds = entity.hasAds
        )

        /**
         * Every tag gets the "TRuntime." prefix. The message is formatted only when debug logging
         * is enabled for that tag, so disabled logging skips the formatting cost. For example,
         * ("Net", "took %d ms", 42) logs "took 42 ms".
         */
        @JvmStatic
        fun logDebug(tag: String, message: String, argument: Any?) {
            if (Log.isLoggable("TRuntime.$tag", Log.DEBUG)) {
                Log.d("TRuntime.$tag", String.format(message, argument))
            }
        }

        @OptIn(InternalAPI::class, InternalIoApi::class, UnsafeIoApi::class)
        @JvmStatic
        @Throws(IOException::class)
        suspend fun copyToStream(source: ByteReadChannel, destination: OutputStream, limit: Long): Long {
            // A negative limit is rejected up front. Past that check the copy drains the channel
            // until it closes or limit bytes are written, and the return value counts every byte
            // written.
            require(limit >= 0) { "Limit shouldn't be negative: $limit" }

            var size = 0L

            // The loop ends when the channel is closed for reading or when exactly limit bytes
            // have been counted.
            while (!source.isClosedForRead && size < limit) {
                if (source.readBuffer.exhausted()) {
                    // Suspends until at least one byte is buffered or the channel closes, so the
                    // count below never works from a stale empty buffer.
                    source.awaitContent(1)
                }

                // Counted before draining: what is buffered, but no more than the limit leaves.
                val count = minOf(limit - size, source.readBuffer.remaining)
                size += count

                // Drains what is buffered, up to the limit, into the stream, segment by segment
                val buffer = source.readBuffer.buffer
                var remaining = count
                // readFromHead passes the head segment and removes the number of bytes the lambda
                // returns, so each pass drains at most one segment. With count 10 and segments of
                // 6 and 8 bytes, the first pass writes 6 and the second writes 4, leaving 4 bytes
                // buffered for the next read.
                while (remaining > 0L) {
                    UnsafeBufferOperations.readFromHead(buffer) { data, from, to ->
                        val readCount = minOf(remaining, (to - from).toLong()).toInt()
                        destination.write(data, from, readCount)
                        remaining -= readCount
                        readCount
                    }
                }
            }
            return size
        }

        /**
         * The copy runs in GlobalScope on Dispatchers.Default, so the caller's lifecycle does not
         * cancel it. Each chunk of up to 4096 bytes goes to first and then to second, so a slow
         * reader on either channel holds back both. readAvailable returns a negative count at end
         * of input. The completion handler closes both channels with the cause, which is null on a
         * normal end.
         */
        @OptIn(DelicateCoroutinesApi::class)
        @JvmStatic
        fun copyToBoth(channel: ByteReadChannel, first: ByteChannel, second: ByteChannel) {
            GlobalScope.launch(Dispatchers.Default) {
                val chunk = ByteArray(4096)
                while (true) {
                    val count = channel.readAvailable(chunk)
                    if (count < 0) break
                    first.writeFully(chunk, 0, count)
                    second.writeFully(chunk, 0, count)
                }
            }.invokeOnCompletion { cause ->
                first.close(cause)
                second.close(cause)
            }
        }

        /**
         * Same fan-out as copyToBoth, but into two new auto-flushing channels, running in the
         * given scope. The pair is returned at once while copying goes on. Cancelling the scope
         * stops the copy and closes both channels with that cancellation.
         */
        @JvmStatic
        fun split(channel: ByteReadChannel, coroutineScope: CoroutineScope): Pair<ByteChannel, ByteChannel> {
            val first = ByteChannel(true)
            val second = ByteChannel(true)
            coroutineScope.launch {
                val chunk = ByteArray(4096)
                while (true) {
                    val count = channel.readAvailable(chunk)
                    if (count < 0) break
                    first.writeFully(chunk, 0, count)
                    second.writeFully(chunk, 0, count)
                }
            }.invokeOnCompletion { cause ->
                first.close(cause)
                second.close(cause)
            }
            return Pair(first, second)
        }

        /**
         * Both fields can be edited only when the environment is CUSTOM. The fields show exactly
         * the values passed in, so an edit appears only after the caller handles the emitted event
         * and passes the new value back.
         */
        @Composable
        @JvmStatic
        fun DebugEncryptionSection(
            environment: AppEnvironment,
            encryptionKey: String,
            connectionEncryptionKey: String,
            onEvent: (ConfigChange) -> Unit
        ) {
            DebugSection("Encryption")
            DebugTextFieldRow(
                value = encryptionKey,
                label = "Encryption key",
                enabled = environment == AppEnvironment.CUSTOM,
                onValueChange = {
                    onEvent(EncryptionKeyChanged(it))
                },
            )
            DebugTextFieldRow(
                value = connectionEncryptionKey,
                label = "Connection Encryption key",
                enabled = environment == AppEnvironment.CUSTOM,
                onValueChange = {
                    onEvent(EncryptionConnectionConfigKeyChanged(it))
                },
            )
        }

        /**
         * Nothing is drawn while the flag is false. The remembered scope survives recompositions
         * and is handed to the sheet along with the close action given by CustomBottomSheet.
         */
        @Composable
        @JvmStatic
        fun ResetPasswordSuccessSheet(
            showResetPasswordSuccessSheet: Boolean,
            onClose: () -> Unit,
        ) {
            val scope = rememberCoroutineScope()
            if (showResetPasswordSuccessSheet) {
                CommonUtils.CustomBottomSheet(
                    onDismiss = onClose,
                    containerColor = 2131100648
                ) { closeLambda ->
                    Column {
                        with(ResetPasswordSuccessSheet(scope, onClose)) { Content(closeLambda) }
                    }
                }
            }
        }

        /**
         * MessageBoxSheet handles visibility. The primary button calls onYes, the secondary button
         * calls onNot, and dismissing the sheet calls onClose.
         */
        @Composable
        @JvmStatic
        fun WatchAdsSheet(
            show: Boolean,
            onYes: () -> Unit,
            onNot: () -> Unit,
            onClose: () -> Unit,
        ) = MessageBoxSheet(
            visible = show,
            title = stringResource(R.string.carouselScreen_rateFragment_first_title),
            description = stringResource(R.string.carouselScreen_rateFragment_description),
            primaryAction = MessageBoxButton(
                "id_rate_asking_button_yes",
                titleRes = R.string.carouselScreen_rateFragment_yes,
            ) { onYes() },
            secondaryAction = MessageBoxButton(
                "id_rate_asking_button_no",
                titleRes = R.string.carouselScreen_rateFragment_no,
            ) { onNot() },
            onClose = onClose,
        )

        /**
         * The comparison is case-sensitive, so "get" or "head" returns true.
         */
        @JvmStatic
        fun allowsRequestBody(method: String): Boolean = method != "GET" && method != "HEAD"

        /**
         * Prefers first; (null, "b") returns "b". Only when both are null does it throw.
         */
        @JvmStatic
        fun <T> firstNonNull(first: T?, second: T?): T =
            first ?: second ?: throw NullPointerException("Both parameters are null")

        /**
         * Passes the mode straight to kotlin.lazy, so PUBLICATION or NONE give up the
         * single-initialization lock.
         */
        @JvmStatic
        fun <T> lazy(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> = kotlin.lazy(mode, initializer)

        /**
         * Uses Kotlin's default SYNCHRONIZED mode, so the initializer runs at most once across
         * threads.
         */
        @JvmStatic
        fun <T> synchronizedLazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

        // True when the text holds a non-ASCII character or a letter
        @JvmStatic
        fun containsLetter(text: String): Boolean {
            for (element in text) {
                // "12-3" returns false, while "12é" returns true because 'é' has code 233.
                if (element.code >= 128 || element.isLetter()) {
                    return true
                }
            }
            return false
        }

        /**
         * Returns the TypeInfo of the first type argument: List<String> gives String. It throws if
         * kotlinType is missing, there are no arguments, the argument is a star projection, or the
         * classifier is not a KClass.
         */
        @JvmStatic
        fun extractCommittableType(typeInfo: TypeInfo): TypeInfo {
            val argumentType = typeInfo.kotlinType!!.arguments[0].type!!
            return TypeInfo(argumentType.classifier as KClass<*>, argumentType)
        }

        @JvmStatic
        internal fun <T : Any> buildCharTree(
            from: List<T>,
            getIndex: (T, Int) -> Char,
            computeSize: (T) -> Int,
        ): AsciiCharTree<T> {
            val longest = from.maxByOrNull(computeSize)
                ?: throw NoSuchElementException("Unable to build char tree from an empty list")
            computeSize(longest)

            require(from.none { computeSize(it) == 0 }) { "There should be no empty entries" }

            val root = ArrayList<AsciiCharTree.Node<T>>()
            addCharTreeNodes(root, from, 0, computeSize, getIndex)
            root.trimToSize()
            return AsciiCharTree(AsciiCharTree.Node('\u0000', emptyList<T>(), root))
        }

        // Groups the entries by their character at [index] and adds one node per character
        @JvmStatic
        internal fun <T : Any> addCharTreeNodes(
            tree: ArrayList<AsciiCharTree.Node<T>>,
            input: List<T>,
            index: Int,
            computeSize: (T) -> Int,
            getIndex: (T, Int) -> Char,
        ) {
            // For "GET", "GO" and "PUT" at index 0, the groups are G with [GET, GO] and P with
            // [PUT]. Under G at index 1, O keeps "GO" as a leaf because its size equals 2, and E
            // recurses further with "GET". Leaves are the entries that end at that character;
            // longer entries go one level deeper.
            input.groupBy { getIndex(it, index) }
                .forEach { (letter, list) ->
                    val nextIndex = index + 1
                    val moreLetters = ArrayList<AsciiCharTree.Node<T>>()
                    val basicInput = list.filter { computeSize(it) > nextIndex }
                    addCharTreeNodes(moreLetters, basicInput, nextIndex, computeSize, getIndex)
                    moreLetters.trimToSize()
                    val leaves = list.filter { computeSize(it) == nextIndex }
                    tree.add(AsciiCharTree.Node(letter, leaves, moreLetters))
                }
        }
    }
}
