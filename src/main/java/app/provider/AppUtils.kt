/*
 * Gathers static helpers for version comparison, HTTP request building, coroutine-context element
 * handling, numeric range conversion, image scaling, serializer lookup, locale selection and
 * push-message delivery reporting. Most helpers stand alone. The linked group is the delivery
 * path: logMessageDelivered first uses hasAnalyticsFlag and logAnalyticsEvent to send an analytics
 * event. It then checks isBigQueryExportEnabled before it builds a MessagingClientEvent and
 * schedules it on the messaging transport. The mutable debugEnabled flag is the state the helpers
 * read, and it gates the null-check helpers, which call printCallerTrace. The file-level
 * suppression lets the code call the serialization library's internal throwSubtypeNotRegistered.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.provider

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.EditText
import app.update.AppUpdateResult
import coil.size.Scale
import com.google.android.datatransport.Encoding
import com.google.android.datatransport.Event
import com.google.android.datatransport.ProductData
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Tasks
import com.google.common.base.Preconditions as GuavaPreconditions
import com.google.common.base.Strings
import com.google.crypto.tink.subtle.Enums.HashType
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.connector.AnalyticsConnector
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.installations.FirebaseInstallationsApi
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.NotificationParams
import com.google.firebase.messaging.reporting.MessagingClientEvent
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.HttpMessageBuilder
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.Objects
import java.util.concurrent.ExecutionException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.AbstractPolymorphicSerializer
import kotlinx.serialization.internal.throwSubtypeNotRegistered

public abstract class AppUtils {

    companion object {
        /**
         * Intents carrying this action are excluded from both the analytics flag check and the
         * delivery-event path.
         */
        private const val RECEIVE_DIRECT_BOOT = "com.google.firebase.messaging.RECEIVE_DIRECT_BOOT"

        @JvmField
        var debugEnabled = false

        @JvmField
        var strictChecks = false

        /**
         * Compares dot-separated numeric versions one field at a time. A higher available major
         * gives FORCE_UPDATE, and a higher available minor or patch gives UPDATE. Equal, older or
         * null/empty input gives NONE. Example: current 1.2.3 and available 1.4.0 have equal
         * majors and 4 > 2, so the result is UPDATE. Available 2.0 against the same current gives
         * FORCE_UPDATE.
         */
        @JvmStatic
        public fun checkUpdateType(available: String?, current: String?): AppUpdateResult {
            if (available.isNullOrEmpty() || current.isNullOrEmpty()) return AppUpdateResult.NONE
            // Splits on a literal dot. dropLastWhile removes only trailing empty pieces, so "1.2."
            // becomes [1, 2], while an empty piece at the start or in the middle stays and later
            // fails toInt.
            fun split(v: String) = v.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            val current2 = current
            val available2 = available

            try {
                val cNums = split(current2)
                val aNums = split(available2)

                // A string made only of dots, such as "...", splits into empty pieces that are all
                // dropped, which leaves an empty array; this guard keeps the next line from
                // indexing it.
                if (cNums.size <= 0 || aNums.size <= 0) return AppUpdateResult.NONE

                val cMajor = cNums[0].toInt()
                val aMajor = aNums[0].toInt()
                // When current is ahead on the major, it counts as newer and the lower fields are
                // not looked at.
                if (cMajor > aMajor) return AppUpdateResult.NONE
                if (aMajor > cMajor) return AppUpdateResult.FORCE_UPDATE

                // Minor is compared only when both versions have at least two fields, so "1"
                // against "1.5" ends as NONE. A fourth field is never compared.
                if (cNums.size > 1 && aNums.size > 1) {
                    val cMinor = cNums[1].toInt()
                    val aMinor = aNums[1].toInt()
                    if (cMinor > aMinor) return AppUpdateResult.NONE
                    if (aMinor > cMinor) return AppUpdateResult.UPDATE

                    if (cNums.size > 2 && aNums.size > 2) {
                        val cPatch = cNums[2].toInt()
                        val aPatch = aNums[2].toInt()
                        if (cPatch > aPatch) return AppUpdateResult.NONE
                        if (aPatch > cPatch) return AppUpdateResult.UPDATE
                    }
                }
                return AppUpdateResult.NONE
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            return AppUpdateResult.NONE
        }

        /**
         * A null value leaves the headers untouched. A non-null value is appended, so any values
         * already stored under the same key are kept.
         */
        @JvmStatic
        public fun addHeaderIfNotNull(r: HttpMessageBuilder, key: String, value: String?) {
            if (value != null) {
                r.headers.append(key, value.toString())
            }
        }

        /**
         * Never throws. With debugEnabled on, a null value only prints the caller trace.
         */
        @JvmStatic
        public fun checkNotNull(value: String?, message: String) {
            if (debugEnabled && debugEnabled && value == null) {
                printCallerTrace()
            }
        }

        @JvmStatic
        public fun hasInputType(editText: EditText): Boolean {
            // An inputType of 0 is InputType.TYPE_NULL, meaning the field has no input type set.
            return editText.inputType != 0
        }

        /**
         * Treats the single element as a whole context: removing its own key leaves
         * EmptyCoroutineContext, and any other key leaves the element as it is.
         */
        @JvmStatic
        public fun minusKey(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext {
            return when {
                element.key == key -> EmptyCoroutineContext
                else -> element
            }
        }

        /**
         * Appends name=value.toString() to the request URL's query parameters, not to its headers;
         * for example, value 2 adds "2". A null value adds nothing.
         */
        @JvmStatic
        public fun addRequestHeader(rb: HttpRequestBuilder, name: String, value: Any?) {
            if (value == null) return
            val valStr = value.toString()
            rb.url.parameters.append(name, valStr)
        }

        @JvmStatic
        public fun plusContext(element: CoroutineContext.Element, context: CoroutineContext): CoroutineContext {
            // An empty context has nothing to add, so the element is returned alone without
            // folding.
            if (context === EmptyCoroutineContext) return element
            // Adds each element of context onto element with +, so an element of context replaces
            // one with the same key. Example: element Job A folded with [Job B, dispatcher] gives
            // [Job B, dispatcher].
            return context.fold<CoroutineContext>(element) { acc, contextElement -> acc + contextElement }
        }

        @JvmStatic
        public fun clampToInt(value: Long): Int {
            // Saturates instead of wrapping: 3_000_000_000L returns 2147483647, where a plain
            // toInt would give a negative number.
            if (value > Integer.MAX_VALUE) return Integer.MAX_VALUE
            if (value < Integer.MIN_VALUE) return Integer.MIN_VALUE
            return value.toInt()
        }

        @JvmStatic
        public fun hasAnalyticsFlag(intent: Intent?): Boolean {
            // Returns false for null or direct-boot intents and for a missing extras bundle. Only
            // the string "1" counts, because getString returns null when the stored value is an
            // integer.
            if (intent == null || RECEIVE_DIRECT_BOOT == intent.action) return false
            val extras = intent.extras ?: return false
            return "1" == extras.getString("google.c.a.e")
        }

        /**
         * Maps a hash type to its JCA Mac algorithm name. Any type not listed throws
         * NoSuchAlgorithmException naming the type.
         */
        @JvmStatic
        @Throws(NoSuchAlgorithmException::class)
        public fun getHmacAlgorithm(hashType: HashType): String {
            val hmacAlgorithm: String
            when (hashType) {
                HashType.SHA1 -> hmacAlgorithm = "HmacSha1"
                HashType.SHA224 -> hmacAlgorithm = "HmacSha224"
                HashType.SHA256 -> hmacAlgorithm = "HmacSha256"
                HashType.SHA384 -> hmacAlgorithm = "HmacSha384"
                HashType.SHA512 -> hmacAlgorithm = "HmacSha512"
                else -> throw NoSuchAlgorithmException("hash unsupported for HMAC: $hashType")
            }
            return hmacAlgorithm
        }

        @JvmStatic
        public fun requireNotNull(value: Any?, message: String) {
            // Unlike the debug check helpers, this one always throws on null, with the caller's
            // message.
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        @JvmStatic
        public fun toIntChecked(value: Long): Int {
            // Narrows and then widens back to detect overflow. For 2147483648L the cast gives
            // -2147483648, which does not equal the input, so checkArgument throws
            // IllegalArgumentException "Out of range: 2147483648".
            val result = value.toInt()
            GuavaPreconditions.checkArgument(result.toLong() == value, "Out of range: %s", value)
            return result
        }

        /**
         * FIT takes the smaller ratio so that the whole image fits inside the target, and FILL
         * takes the larger so that the target is fully covered. Example: a 200x100 image into
         * 100x100 gives ratios 0.5 and 1.0, so FIT is 0.5 and FILL is 1.0. A zero image dimension
         * gives Infinity or NaN through double division rather than throwing.
         */
        @JvmStatic
        public fun calculateScale(imageWidth: Int, imageHeight: Int, desiredWidth: Int, desiredHeight: Int, scale: Scale): Double {
            val widthRatio = desiredWidth.toDouble() / imageWidth
            val heightRatio = desiredHeight.toDouble() / imageHeight
            return when (scale) {
                Scale.FIT -> minOf(widthRatio, heightRatio)
                Scale.FILL -> maxOf(widthRatio, heightRatio)
            }
        }

        @JvmStatic
        public fun checkToIndex(toIndex: Int, size: Int) {
            // toIndex equal to size passes, because toIndex is an exclusive bound.
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }

        @JvmStatic
        public fun debugCheckNotNull(value: String?, message: String) {
            // Only a null value with debugEnabled on prints the caller trace.
            if (debugEnabled && value == null) {
                printCallerTrace()
            }
        }

        @JvmStatic
        public fun verboseCheckNotNull(value: String?, message: String) {
            // The outer flag check repeats the one inside debugCheckNotNull, so the result is the
            // same either way.
            if (debugEnabled) {
                debugCheckNotNull(value, message)
            }
        }


        @JvmStatic
        public fun verboseLogCheckNotNull(value: String?, message: String) {
            // Same gating as verboseCheckNotNull, but it goes through logCheckNotNull.
            if (debugEnabled) {
                logCheckNotNull(value, message)
            }
        }

        @JvmStatic
        public fun logCheckNotNull(value: String?, message: String) {
            if (debugEnabled && value == null) {
                printCallerTrace()
            }
        }


        /**
         * Reports a delivered message in two ways. First comes an analytics "_nr" event if the
         * intent carries the analytics flag. Then, only when delivery export is enabled and a
         * transport factory exists, a MessagingClientEvent is scheduled on the transport.
         */
        @JvmStatic
        public fun logMessageDelivered(intent: Intent?) {
            if (hasAnalyticsFlag(intent)) {
                // The "_nr" name also makes logAnalyticsEvent add the _nmc message-type parameter.
                logAnalyticsEvent(intent?.extras, "_nr")
            }

            // This check comes after the analytics step, so analytics logging does not depend on
            // the export setting.
            if (intent == null || RECEIVE_DIRECT_BOOT == intent.action ||
                !isBigQueryExportEnabled()
            ) {
                return
            }

            val eventNameForSdk = MessagingClientEvent.Event.MESSAGE_DELIVERED

            // Without a transport factory there is nowhere to schedule the event, so the method
            // stops.
            val transportFactory = FirebaseMessaging.getTransportFactory() ?: return

            var clientEvent: MessagingClientEvent? = null
            if (intent != null) {
                val extras = intent.extras ?: Bundle.EMPTY

                // TTL rule: an Int is used as it is and a numeric String is parsed. Any other
                // type, or unparseable text, becomes 0; for example, "3600" gives 3600 and "1h"
                // gives 0.
                val googleTtl =
                    when (val googleTtlObj = extras["google.ttl"]) {
                        is Int -> googleTtlObj
                        is String -> try {
                            googleTtlObj.toInt()
                        } catch (e1: NumberFormatException) {
                            // Continue with default TTL.
                            Objects.toString(googleTtlObj)
                            0
                        }
                        else -> // Default TTL for any other value type.
                            0
                    }

                var googleTo = extras.getString("google.to")

                // A missing or empty recipient falls back to the installation id. Tasks.await
                // blocks the calling thread until that task finishes and throws if called on the
                // main thread.
                if (TextUtils.isEmpty(googleTo)) {
                    // Fall back to the Firebase installation id.
                    try {
                        val firebaseApp = FirebaseApp.getInstance()
                        Preconditions.checkArgument(true, "Null is not a valid value of FirebaseApp.")
                        googleTo = Tasks.await(
                            (firebaseApp.get(FirebaseInstallationsApi::class.java) as FirebaseInstallations).id
                        )
                    } catch (e1: ExecutionException) {
                        // Both failures are rethrown unchecked. They occur outside the try block
                        // further down, so they escape to the caller.
                        throw RuntimeException(e1)
                    } catch (e1: InterruptedException) {
                        throw RuntimeException(e1)
                    }
                }

                val appPackage = FirebaseApp.getInstance().applicationContext.packageName
                val sdkPlatform = MessagingClientEvent.SDKPlatform.ANDROID
                val messageType =
                    when (NotificationParams.isNotification(extras)) {
                        true -> MessagingClientEvent.MessageType.DISPLAY_NOTIFICATION
                        else -> MessagingClientEvent.MessageType.DATA_MESSAGE
                    }

                // The delivered priority wins. Otherwise a reduced-priority flag of "1" forces
                // normal, and failing that the originally requested priority is used.
                val deliveredPriority = extras.getString("google.delivered_priority")
                val priorityCode = if (deliveredPriority != null) {
                    priorityOf(deliveredPriority)
                } else if ("1" == extras.getString("google.priority_reduced")) {
                    2 // normal
                } else {
                    priorityOf(extras.getString("google.priority"))
                }

                // Converts the internal code into the event's scale. For example, a delivered
                // priority of "high" gives code 1 and then 10, while an absent or unknown priority
                // gives 0.
                val priorityForEvent = if (priorityCode == 2) { // normal priority
                    5 // normal
                } else if (priorityCode == 1) { // high priority
                    10
                } else { // Priority is unknown
                    0
                }

                // Falls back to the legacy key and then to an empty string, so the builder never
                // receives null for these fields.
                val messageId = extras.getString("google.message_id") ?: extras.getString("message_id") ?: ""
                // A topic is recorded only when the sender starts with /topics/; any other sender
                // gives "".
                val topic = (extras.getString("from")?.takeIf { it.startsWith("/topics/") }) ?: ""
                val collapseKey = extras.getString("collapse_key") ?: ""
                val analyticsLabel = extras.getString("google.c.a.m_l") ?: ""
                val composerLabel = extras.getString("google.c.a.c_l") ?: ""

                // Sender id from the message, then the gcm sender id, then the application id.
                val projectNumber: Long = run {
                    if (extras.containsKey("google.c.sender.id")) {
                        try {
                            return@run java.lang.Long.parseLong(extras.getString("google.c.sender.id"))
                        } catch (e1: NumberFormatException) {
                        }
                    }
                    val options = FirebaseApp.getInstance().options
                    val gcmSenderId = options.gcmSenderId
                    if (gcmSenderId != null) {
                        try {
                            return@run java.lang.Long.parseLong(gcmSenderId)
                        } catch (e1: NumberFormatException) {
                        }
                    }
                    val applicationId = options.applicationId
                    if (!applicationId.startsWith("1:")) {
                        try {
                            java.lang.Long.parseLong(applicationId)
                        } catch (e1: NumberFormatException) {
                            0L
                        }
                    } else {
                        val parts = applicationId.split(":")
                        if (parts.size >= 2 && parts[1].isNotEmpty()) {
                            try {
                                java.lang.Long.parseLong(parts[1])
                            } catch (e1: NumberFormatException) {
                                0L
                            }
                        } else {
                            0L
                        }
                    }
                }

                // A negative project number is clamped to 0 before it is sent.
                clientEvent = MessagingClientEvent.newBuilder()
                    .setProjectNumber(if (projectNumber > 0L) projectNumber else 0L)
                    .setMessageId(messageId)
                    .setInstanceId(googleTo)
                    .setMessageType(messageType)
                    .setSdkPlatform(sdkPlatform)
                    .setPackageName(appPackage)
                    .setCollapseKey(collapseKey)
                    .setPriority(priorityForEvent)
                    .setTtl(googleTtl)
                    .setTopic(topic)
                    .setEvent(eventNameForSdk)
                    .setAnalyticsLabel(analyticsLabel)
                    .setComposerLabel(composerLabel)
                    .build()

            }
            if (clientEvent != null) {
                // Only transport building and scheduling are guarded, so their RuntimeExceptions
                // are dropped and the delivered message is not affected.
                try {
                    // The product id extra on the intent overrides the fixed default used when the
                    // extra is absent.
                    val productId = intent.getIntExtra("google.product_id", 111881503)

                    val productData = ProductData.withProductId(productId)

                    val encoding = Encoding.of("proto")
                    // Serializes the extension to bytes, matching the "proto" encoding passed to
                    // getTransport.
                    val transformer = Transformer(MessagingClientEventExtension::toByteArray)
                    val transport = transportFactory.getTransport("FCM_CLIENT_EVENT_LOGGING", MessagingClientEventExtension::class.java, encoding, transformer)
                    val eventExtension = MessagingClientEventExtension.newBuilder().setMessagingClientEvent(clientEvent).build()
                    val transportEvent = Event.ofData(eventExtension, productData)

                    // The empty callback ignores the outcome of scheduling.
                    val scheduleCallback = TransportScheduleCallback { }
                    transport.schedule(transportEvent, scheduleCallback)
                } catch (e2: RuntimeException) {
                    // Delivery logging is best-effort; failures are ignored.
                }
            }
           }

        /**
         * Null and any string other than "high" or "normal" give 0, which later counts as an
         * unknown priority.
         */
        private fun priorityOf(priority: String?): Int {
            return when (priority) {
                "high" -> 1
                "normal" -> 2
                else -> 0
            }
        }


        /**
         * Returns silently when no default FirebaseApp exists. Otherwise it copies selected
         * message extras into analytics parameters and logs them under origin "fcm" if an
         * analytics connector is present.
         */
        @JvmStatic
        public fun logAnalyticsEvent(extras: Bundle?, eventName: String) {
            try {
                FirebaseApp.getInstance()
            } catch (e: IllegalStateException) {
                return
            }

            // Null extras count as an empty bundle, so at most the _nmc parameter can be added.
            val validBundle = extras ?: Bundle()
            val params = Bundle()

            validBundle.getString("google.c.a.c_id")?.let{
                params.putString("_nmid", it)
            }

            validBundle.getString("google.c.a.c_l")?.let {
                params.putString("_nmn", it)
            }


            // Empty strings are filtered for the label and the channel, but not for _nmid and
            // _nmn.
            validBundle.getString("google.c.a.m_l").takeIf { !it.isNullOrEmpty() }?.let {
                params.putString("label", it)
            }


            validBundle.getString("google.c.a.m_c").takeIf { !it.isNullOrEmpty() }?.let {
                params.putString("message_channel", it)
            }

            validBundle.getString("from")
                ?.let { it.takeIf { it.startsWith("/topics/") } }
                ?.let{
                    params.putString("_nt", it)
                }


            // A non-numeric timestamp is skipped quietly; the other parameters are still logged.
            validBundle.getString("google.c.a.ts")?.let {
                try {
                    params.putInt("_nmt", it.toInt())
                } catch (e: NumberFormatException) {
                }
            }

            // The udt value follows the same rule: an absent key or non-numeric text adds nothing.
            validBundle.takeIf { it.containsKey("google.c.a.udt") }?.getString("google.c.a.udt")?.let {
                try {
                    params.putInt("_ndt", it.toInt())
                } catch (e: NumberFormatException) {
                }
            }

            val messagePriority = if (NotificationParams.isNotification(validBundle)) "display" else "data"

            // Only the "_nr" and "_nf" events carry the display/data message type.
            if ("_nr" == eventName || "_nf" == eventName) {
                params.putString("_nmc", messagePriority)
            }

            if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                params.toString()
            }


            // The connector lookup can return null when analytics is not set up, and in that case
            // nothing is logged.
            val analytics = FirebaseApp.getInstance().get(AnalyticsConnector::class.java)
            if (analytics != null) {
                analytics.logEvent(
                    "fcm",
                    eventName,
                    params
                )
            }
        }

        /**
         * Runs on the IO dispatcher. The block cannot throw, so a call that completes returns
         * Result.success(value).
         */
        @JvmStatic
        public suspend fun resultOnIo(value: String): Result<String> = withContext(Dispatchers.IO) {
            runCatching { value }
        }

        /**
         * Looks up the subtype by the decoded class-name discriminator in the decoder's module. A
         * null or unregistered name reaches throwSubtypeNotRegistered, which throws a
         * SerializationException.
         */
        @JvmStatic
        @OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
        public fun <T : Any> AbstractPolymorphicSerializer<T>.findPolymorphicDeserializer(
            decoder: CompositeDecoder,
            className: String?,
        ): DeserializationStrategy<T> {
            return decoder.serializersModule.getPolymorphic(baseClass, className)
                ?: throwSubtypeNotRegistered(className, baseClass)
        }

        /**
         * Looks up the serializer by the value's runtime class. When that class is unregistered it
         * throws, naming the class by its simple name, or by its full toString for anonymous
         * classes whose simpleName is null.
         */
        @JvmStatic
        @OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
        public fun <T : Any> AbstractPolymorphicSerializer<T>.findPolymorphicSerializer(
            encoder: Encoder,
            value: T,
        ): SerializationStrategy<T> {
            val serializer = encoder.serializersModule.getPolymorphic(baseClass, value)
            if (serializer == null) {
                val valueClass = value::class
                throwSubtypeNotRegistered(valueClass.simpleName ?: valueClass.toString(), baseClass)
            }
            return serializer
        }

        @JvmStatic
        public fun <R> foldElement(
            element: CoroutineContext.Element,
            initial: R,
            operation: (R, CoroutineContext.Element) -> R,
        ): R {
            // A single element holds one entry, so the operation runs exactly once, on initial and
            // the element.
            return operation(initial, element)
        }

        /**
         * Reads the first four bytes as a big-endian int and ignores any bytes after them. The
         * first byte is not masked because shl 24 pushes its sign-extension bits out; the others
         * are masked with 0xff so negative bytes do not set high bits. Example: [1, 2, 3, 4] gives
         * 16909060, and [0xFF, 0, 0, 0] gives -16777216.
         */
        @JvmStatic
        public fun intFromBytes(bytes: ByteArray): Int {
            val bigEnough = bytes.size >= 4
            val length = bytes.size
            if (!bigEnough) {
                throw IllegalArgumentException(Strings.lenientFormat("array too small: %s < %s", Integer.valueOf(length), Integer.valueOf(4)))
            }
            val first = bytes[0].toInt()
            val second = bytes[1].toInt()
            val third = bytes[2].toInt()
            return (bytes[3].toInt() and 0xff) or ((first shl 24) or ((second and 0xff) shl 16) or ((third and 0xff) shl 8))
        }

        @JvmStatic
        public fun getElement(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext.Element? {
            // The element is returned only when its key matches; any other key gives null.
            if (element.key == key) {
                return element
            }
            return null
        }


        /**
         * An explicit preference overrides the manifest meta-data. The result is false when there
         * is no default app, when neither setting exists, or when the package lookup fails.
         */
        @JvmStatic
        public fun isBigQueryExportEnabled(): Boolean {

            try {
                FirebaseApp.getInstance()
            } catch (e1: IllegalStateException) {
                return false
            }

            val appContext = FirebaseApp.getInstance().applicationContext
            val prefs = appContext.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)
            if (prefs.contains("export_to_big_query")) {
                return prefs.getBoolean("export_to_big_query", false)
            }

            try {
                val packageManager = appContext.packageManager
                if (packageManager != null) {
                    val appInfo = packageManager.getApplicationInfo(
                        appContext.packageName, PackageManager.GET_META_DATA
                    )
                    if (appInfo != null) {
                        val bundle = appInfo.metaData
                        if (bundle != null) {
                            // Both conditions must hold: the key must be present and its value
                            // must be true.
                            return bundle.containsKey("delivery_metrics_exported_to_big_query_enabled") &&
                                appInfo.metaData.getBoolean("delivery_metrics_exported_to_big_query_enabled", false)
                        }
                    }
                }
            } catch (e1: PackageManager.NameNotFoundException) {
            }

            return false
        }

        // Resolves the simple class name of the first caller outside WLog.
        @JvmStatic
        public fun printCallerTrace() {
            val stback = Throwable().stackTrace

            var caller: StackTraceElement? = null
            for (stackTraceElement in stback) {
                val rClassName = stackTraceElement.className
                if (!rClassName.contains("WLog", ignoreCase = false)) {
                    caller = stackTraceElement
                    break
                }
            }

            if (caller != null) {
                var cln = caller.className
                if (cln == null) return
                // Strips the package and then any nested-class suffix, so "a.b.Outer$Inner"
                // becomes "Outer".
                cln = cln.substringAfterLast('.', cln)
                cln = cln.substringBefore('$')
            }
        }

        /**
         * Matches case-insensitively. "JP" and "ja" give "ja", "uk" gives "ua", a listed code is
         * returned lowercased, and anything else falls back to "en".
         */
        @JvmStatic
        public fun getSupportedLocale(isoCode: String): String {
            val supportedLocales = listOf("en","ko", "cs", "ph", "de","pl","pt","es","ro","fa","fr", "sv", "id", "th", "it","tr", "ua")
           return when {
                isoCode.lowercase(Locale.ROOT) in listOf("ja", "jp") -> {
                    "ja"
                }
                isoCode.lowercase(Locale.ROOT) in listOf("ua", "uk") -> {
                    "ua"
                }
                isoCode.lowercase(Locale.ROOT) in supportedLocales ->{
                    (isoCode.lowercase(Locale.ROOT))
                }
                else -> "en"
            }
        }

    }

    /**
     * The only abstract member. Each subclass decides how a message string is handled.
     */
    public abstract fun processMessage(message: String)
}
