/*
 * Gathers stateless helpers in the companion of AppHelpers: precondition checks that throw with
 * formatted messages, small comparison and string utilities, AES-CBC encryption that puts a random
 * IV in front of the ciphertext, the start of OpenVPNService for a profile, an undispatched
 * coroutine runner built on internal kotlinx.coroutines members, and two Compose layouts for the
 * home screen and a debug panel. The suppressions let the file reach internal declarations such as
 * ScopeCoroutine, makeCompletingOnce and unboxState. The helpers are independent of each other
 * except that checkPositionIndex and checkPositionIndexes build their messages through
 * badPositionMessage. Every check method returns nothing on success and only throws on failure. No
 * companion method calls the abstract getLabel or handleEntry.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE")

package app.vpn.utils

import io.ktor.util.StringValues
import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.connection.ConnectionConfig
import app.connection.ConnectionConfigPersistent
import app.home.ConnectionState
import app.home.Protocol as ConnectionProtocol
import app.home.components.SelectorsSection
import app.home.components.StatusSection
import app.log.AppLog
import app.ui.screens.NavigationBar
import app.ui.screens.NavigationIcon
import app.ui.screens.WithTitle
import com.brivofen.R
import tokens.Token
import app.util4.ClientValues
import de.blinkt.openvpn.VpnProfile
import com.google.android.gms.ads.AdError
import de.blinkt.openvpn.core.OpenVPNService
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Calendar
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.reflect.KType
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import com.google.common.base.Strings
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.unboxState
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.DispatchException
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine

/**
 * Instances carry no state; the helpers are called as AppHelpers members, and the extension
 * helpers (toServerInfo, appendElement, asJsonDecoder, forEachEntry) need the companion in scope
 * before they can be called.
 */
abstract class AppHelpers {
    abstract fun getLabel(): String

    /**
     * The values parameter is a MutableList, so an implementation may change the caller's list as
     * well as return a new one.
     */
    abstract fun handleEntry(
        key: String,
        values: MutableList<String>,
    ): List<String>

    companion object {
        // Copies id, name and config unchanged and turns a null ovpnAvailable or xrayAvailable
        // into false, so a stored record with no flags yields a config that offers neither
        // protocol.
        fun ConnectionConfigPersistent.toServerInfo(): ConnectionConfig {
            return ConnectionConfig(
                id = id,
                name = name,
                config = config,
                ovpnAvailable = ovpnAvailable ?: false,
                xrayAvailable = xrayAvailable ?: false,
            )
        }

        inline fun <T : Comparable<T>> compareNullable(
            a: T?,
            b: T?,
        ): Int {
            // Non-null values are ordered as natural
            return when {
                // Identity covers both arguments being null, so two nulls compare equal before the
                // null checks below are reached.
                a === b -> 0
                // Null sorts before any value: compareNullable(null, 3) gives -1 and
                // compareNullable(3, null) gives 1.
                a == null -> -1
                b == null -> 1
                else -> a.compareTo(b)
            }
        }

        inline fun <T : Comparable<T>> maxComparable(
            a: T,
            b: T,
        ): T {
            // On a tie the first argument is returned, which matters only when equal values are
            // distinct objects.
            return if (a >= b) a else b
        }

        inline fun maxOf(
            a: Int,
            vararg others: Int,
        ): Int {
            // With no extra arguments the result is a itself; maxOf(3, 7, 5) keeps 3, then 7, then
            // stays at 7.
            var result: Int = a

            for (element in others) {
                if (element > result) result = element
            }
            return result
        }

        internal fun interleave(
            string1: String,
            string2: String,
        ): String {
            // string1 must be as long as string2 or exactly one character longer, otherwise an
            // IllegalArgumentException is thrown.
            require(!(string1.length - string2.length < 0 || string1.length - string2.length > 1)) { "Invalid input received" }

            val builder = java.lang.StringBuilder(string1.length + string2.length)
            // Characters alternate, starting with string1, and the loop runs over string1, so its
            // possible extra last character ends the result: interleave("ace", "bd") gives
            // "abcde".
            for (i in string1.indices) {
                builder.append(string1[i])
                if (string2.length > i) {
                    builder.append(string2[i])
                }
            }

            return builder.toString()
        }

        fun toNamedKey(name: String): Token {
            return Token(name)
        }

        fun startVpnService(
            profile: VpnProfile,
            context: Context,
        ) {
            // The two timestamps logged before and after building the intent bracket only the
            // intent setup, not the service start.
            val startTimeForProfileBinding = System.currentTimeMillis()
            val sdf = SimpleDateFormat("dd/MM/yyyy hh:mm:ss.SSS")
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = startTimeForProfileBinding
            AppLog.log("START VPN PREPARE ", sdf.format(calendar.time))
            val packageName = context.packageName
            val intent = Intent(context, OpenVPNService::class.java)
            // The keys are prefixed with the app's own package name, and the profile travels only
            // as its UUID string and version number, not as an object.
            intent.putExtra(packageName + ".profileUUID", profile.uuid.toString())
            intent.putExtra(packageName + ".profileVersion", profile.version)
            intent.action = "de.blinkt.openvpn.START_SERVICE"

            // These extras copy premium status, action visibility, app name and time to finish
            // straight from the profile for the service to read.
            intent.putExtra("com.belsadex.EXTRA_IS_PREMIUM", profile.isPremium)
            intent.putExtra("com.belsadex.EXTRA_ACTION_VISIBILITY", profile.actionVisibility)
            intent.putExtra("com.belsadex.EXTRA_APP_NAME", profile.appName)
            intent.putExtra("com.belsadex.EXTRA_TIME_TO_FINISH", profile.timeToFinish)

            val endTimeForProfileBinding = System.currentTimeMillis()
            val sdfEnd = SimpleDateFormat("dd/MM/yyyy hh:mm:ss.SSS")
            val calendarEnd = Calendar.getInstance()
            calendarEnd.timeInMillis = endTimeForProfileBinding
            AppLog.log("END VPN PREPARE ", sdfEnd.format(calendarEnd.time))
            // getMyMemoryState fills the info for this process; if the app is not at
            // IMPORTANCE_FOREGROUND the method returns without starting anything and without
            // reporting it.
            val state = RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(state)
            if (state.importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return
            }
            // startForegroundService exists from Android 8.0 (API 26), so callers must be on that
            // level or newer.
            context.startForegroundService(intent)
        }

        // Runs the block undispatched inside the owner coroutine and returns its result or COROUTINE_SUSPENDED.
        fun runSuspending(
            owner: ScopeCoroutine<Any?>,
            isSelf: Boolean,
            receiver: ScopeCoroutine<Any?>,
            block: suspend ScopeCoroutine<Any?>.() -> Any?,
        ): Any? {
            // A DispatchException is unwrapped: its cause is first recorded on owner through
            // makeCompleting and then rethrown. Any other throwable is not rethrown here; it becomes a
            // CompletedExceptionally result and goes through makeCompletingOnce like a normal value.
            val result: Any? =
                try {
                    // The block runs right away on the current thread with receiver as its
                    // receiver and owner as its completion, and returns either its value or
                    // COROUTINE_SUSPENDED.
                    block.startCoroutineUninterceptedOrReturn(receiver, owner)
                } catch (e: DispatchException) {
                    val cause = e.cause
                    owner.makeCompleting(CompletedExceptionally(cause, false))
                    throw cause
                } catch (e: Throwable) {
                    CompletedExceptionally(e, false)
                }
            // A suspended block later resumes owner itself, so nothing is completed here.
            if (result === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            // When makeCompletingOnce answers with the COMPLETING_WAITING_CHILDREN marker, the caller
            // also sees COROUTINE_SUSPENDED, even though the block itself finished.
            val state = owner.makeCompletingOnce(result)
            if (state === COMPLETING_WAITING_CHILDREN) {
                return COROUTINE_SUSPENDED
            }
            // afterCompletionUndispatched runs for every completed state before its type is checked,
            // so it runs on both the throwing and the returning path.
            owner.afterCompletionUndispatched()
            if (state is CompletedExceptionally) {
                // There is one exception to throwing the state's cause. If isSelf is false and the
                // cause is a TimeoutCancellationException whose coroutine is this owner, the block's own
                // result wins: a CompletedExceptionally result rethrows its cause, and any other
                // result is returned as is.
                if (!isSelf) {
                    val cause = state.cause
                    if (cause is TimeoutCancellationException && cause.coroutine === owner) {
                        if (result is CompletedExceptionally) {
                            throw result.cause
                        }
                        return result
                    }
                }
                throw state.cause
            }
            // unboxState removes the wrapper the job uses for incomplete states, so the caller
            // gets the plain value.
            return state.unboxState()
        }

        // Converts the unsigned value of the given bits to a Double.
        fun toUnitDouble(result: Long): Double {
            // The upper 53 bits are converted exactly, scaled by 2048, and the lower 11 bits are
            // added, which avoids the sign of Long; for -1L this gives (2^53 - 1) * 2048 + 2047,
            // about 1.8446744073709552E19.
            return (result ushr 11).toDouble() * (1 shl 11) +
                (result and ((1 shl 11) - 1).toLong())
        }

        @Composable
        fun DebugPanelTopBar(
            onBack: () -> Unit,
            onReset: () -> Unit,
        ) {
            // The back arrow on the left calls onBack and the single close icon in the menu calls
            // onReset; both icons use front_primary as their colour.
            NavigationBar(
                item = WithTitle("", title = "Debug Panel"),
                icon =
                    NavigationIcon(
                        "",
                        resource = R.drawable.arrow_left,
                        color = R.color.front_primary,
                        action = onBack,
                    ),
                menuItems =
                    persistentListOf(
                        NavigationIcon(
                            "",
                            resource = android.R.drawable.ic_menu_close_clear_cancel,
                            color = R.color.front_primary,
                            action = onReset,
                        ),
                    ),
            )
        }

        @Composable
        fun HomeContent(
            selectedServer: State<ConnectionConfig?>,
            connectionState: State<ConnectionState>,
            isPremium: State<Boolean>,
            protocol: State<ConnectionProtocol>,
            onSelectServerClick: () -> Unit,
            connectionClick: () -> Unit,
            allowChangeIp: State<Boolean>,
            changeIp: () -> Unit,
            removeAds: () -> Unit,
            finish: () -> Unit,
            startTimer: () -> Unit,
            thresholdReached: State<Boolean>,
            formattedTime: State<String?>,
            connectionAvailableDuration: State<Long?>,
            onProtocolSelected: (ConnectionProtocol) -> Unit,
            protocols: ImmutableList<ConnectionProtocol>,
            city: State<String?>,
        ) {
            BoxWithConstraints {
                // At 600dp and wider the layout switches to the tablet branch, which uses neither
                // horizontalPadding nor verticalSpacing.
                val isTablet = maxWidth >= 600.dp
                val basePadding =
                    if (this.maxWidth < 360.dp) {
                        16.dp
                    } else if (this.maxWidth < 600.dp) {
                        24.dp
                    } else {
                        40.dp
                    }
                val contentWidth =
                    if (this.maxWidth < 360.dp) {
                        this.maxWidth
                    } else if (this.maxWidth < 600.dp) {
                        this.maxWidth * 0.92f
                    } else {
                        this.maxWidth * 0.8f
                    }
                // Example for a 400dp wide phone: basePadding 24dp, contentWidth 368dp, so the
                // padding on each side is (400 - 368) / 2 + 24 = 40dp; at 320dp it is 0 + 16 =
                // 16dp.
                val horizontalPadding =
                    (this.maxWidth - contentWidth) / 2 + basePadding.coerceAtLeast(0.dp)
                // Screens shorter than 640dp get 16dp top and bottom padding, taller ones get
                // 32dp.
                val verticalSpacing = if (this.maxHeight < 640.dp) 16.dp else 32.dp

                // The tablet Row holds a single weighted Column, so the content fills the width
                // with a fixed 24dp padding and shows selectors above status with a 24dp gap.
                if (isTablet) {
                    Row(
                        modifier = Modifier.fillMaxSize().padding(horizontal = 24.dp, vertical = 24.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            SelectorsSection(
                                modifier = Modifier.fillMaxWidth(),
                                contentPadding = PaddingValues(vertical = 8.dp),
                                selectedServer = selectedServer,
                                connectionState = connectionState,
                                isPremium = isPremium,
                                removeAds = removeAds,
                                changeIp = changeIp,
                                connectionClick = connectionClick,
                                onSelectServerClick = onSelectServerClick,
                                protocols = protocols,
                                onProtocolSelected = onProtocolSelected,
                                city = city,
                            )

                            Spacer(modifier = Modifier.height(24.dp))

                            StatusSection(
                                connectionState = connectionState,
                                isPremium = isPremium,
                                formattedTime = formattedTime,
                                thresholdReached = thresholdReached,
                                startTimer = startTimer,
                                removeAds = removeAds,
                                connectionAvailableDuration = connectionAvailableDuration,
                                finish = finish,
                                allowChangeIp = allowChangeIp,
                            )
                        }
                    }
                } else {
                    // On phones the order is reversed: status comes first and selectors second,
                    // 24dp apart, with padding taken from the width breakpoints above.
                    Column(
                        modifier =
                            Modifier
                                .fillMaxSize()
                                .padding(horizontal = horizontalPadding, vertical = verticalSpacing),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(24.dp),
                    ) {
                        StatusSection(
                            connectionState = connectionState,
                            isPremium = isPremium,
                            formattedTime = formattedTime,
                            thresholdReached = thresholdReached,
                            startTimer = startTimer,
                            removeAds = removeAds,
                            connectionAvailableDuration = connectionAvailableDuration,
                            finish = finish,
                            allowChangeIp = allowChangeIp,
                        )
                        SelectorsSection(
                            modifier = Modifier.fillMaxWidth(),
                            contentPadding = PaddingValues(top = 8.dp),
                            selectedServer = selectedServer,
                            connectionState = connectionState,
                            isPremium = isPremium,
                            removeAds = removeAds,
                            changeIp = changeIp,
                            connectionClick = connectionClick,
                            onSelectServerClick = onSelectServerClick,
                            protocols = protocols,
                            onProtocolSelected = onProtocolSelected,
                            city = city,
                        )
                    }
                }
            }
        }

        internal inline fun <R> StringBuilder.appendElement(
            element: R,
            noinline transform: ((R) -> CharSequence)?,
        ) {
            // The branches are tried in order, so a given transform wins even for strings or
            // chars.
            when {
                transform != null -> this.append(transform(element))
                // A null element reaches StringBuilder.append as a null CharSequence, which
                // appends the text "null".
                element == null || element is CharSequence -> this.append(element as CharSequence?)
                // A Char is appended as a character, not as its numeric code.
                element is Char -> this.append(element)
                else -> this.append(element.toString())
            }
        }

        // Any other format fails here with an IllegalStateException from error, which names the
        // actual decoder class.
        internal fun Decoder.asJsonDecoder(): JsonDecoder =
            this as? JsonDecoder
                ?: error("This serializer can be used only with Json format." + "Expected Decoder to be JsonDecoder, got ${this::class}")

        internal fun Encoder.asJsonEncoder(): JsonEncoder =
            this as? JsonEncoder
                ?: error("This serializer can be used only with Json format." + "Expected Encoder to be JsonEncoder, got ${this::class}")

        // This only builds a message and assumes the position is already known to be bad; a
        // negative index is reported before a negative size is checked. Example: (5, 3, "index")
        // gives "index (5) must not be greater than size (3)".
        fun badPositionMessage(
            index: Int,
            size: Int,
            desc: String,
        ): String {
            return if (index < 0) {
                Strings.lenientFormat(
                    "%s (%s) must not be negative",
                    desc,
                    Integer.valueOf(index),
                )
            } else if (size < 0) {
                // A negative size throws here rather than producing a message, but only when index
                // is not negative.
                throw IllegalArgumentException("negative size: $size")
            } else {
                Strings.lenientFormat(
                    "%s (%s) must not be greater than size (%s)",
                    desc,
                    Integer.valueOf(index),
                    Integer.valueOf(size),
                )
            }
        }

        // A null handler returns null instead of a proxy.
        fun <T> newProxy(
            interfaceType: Class<T>,
            handler: InvocationHandler?,
        ): T? {
            if (handler == null) {
                return null
            }
            // The proxy is defined in AppHelpers' class loader, so interfaceType must be visible
            // from it, and Proxy rejects a class that is not an interface with an
            // IllegalArgumentException.
            val instance =
                Proxy.newProxyInstance(
                    AppHelpers::class.java.classLoader,
                    arrayOf(interfaceType),
                    handler,
                )
            return interfaceType.cast(instance)
        }

        fun checkArgument(
            condition: Boolean,
            message: String?,
            messageArg: Long,
        ) {
            if (!condition) {
                // lenientFormat puts messageArg in place of the first %s in message.
                throw IllegalArgumentException(Strings.lenientFormat(message, java.lang.Long.valueOf(messageArg)))
            }
        }

        // Valid element indexes run from 0 to size - 1, so for size 3 index 3 fails with "index
        // (3) must be less than size (3)"; a negative index is reported before a negative size is
        // checked.
        fun checkElementIndex(
            index: Int,
            size: Int,
        ) {
            if (index >= 0 && index < size) {
                return
            }
            val message: String
            if (index >= 0) {
                if (size < 0) {
                    throw IllegalArgumentException("negative size: $size")
                }
                message =
                    Strings.lenientFormat(
                        "%s (%s) must be less than size (%s)",
                        "index",
                        Integer.valueOf(index),
                        Integer.valueOf(size),
                    )
            } else {
                message =
                    Strings.lenientFormat(
                        "%s (%s) must not be negative",
                        "index",
                        Integer.valueOf(index),
                    )
            }
            throw IndexOutOfBoundsException(message)
        }

        fun checkIndex(
            index: Int,
            size: Int,
        ) {
            // Same range as checkElementIndex, with a plain message that names both numbers.
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        fun checkNotNull(
            reference: Any?,
            errorMessage: String?,
        ) {
            // The message may be null, which gives a NullPointerException without a message.
            if (reference == null) {
                throw NullPointerException(errorMessage)
            }
        }

        fun checkPositionIndex(
            index: Int,
            size: Int,
        ) {
            // Positions run from 0 to size inclusive, so for size 3 index 3 passes and 4 fails.
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(badPositionMessage(index, size, "index"))
            }
        }

        fun checkPosition(
            index: Int,
            size: Int,
        ) {
            // Same range as checkPositionIndex, with a short message that names both numbers.
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        fun checkPositionIndexes(
            start: Int,
            end: Int,
            size: Int,
        ) {
            // The message blames the first bad part: start out of range, then end out of range,
            // then their order. With start 2, end 1 and size 5 both lie in range, so it reads "end
            // index (1) must not be less than start index (2)".
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(
                    if (start < 0 || start > size) {
                        badPositionMessage(start, size, "start index")
                    } else if (end < 0 || end > size) {
                        badPositionMessage(end, size, "end index")
                    } else {
                        Strings.lenientFormat(
                            "end index (%s) must not be less than start index (%s)",
                            Integer.valueOf(end),
                            Integer.valueOf(start),
                        )
                    },
                )
            }
        }

        fun checkSubRange(
            startIndexInclusive: Int,
            endIndexExclusive: Int,
            size: Int,
        ) {
            // Bounds are checked before order, so start -1 with end 0 gives
            // IndexOutOfBoundsException, while start 3, end 2 and size 5 gives
            // IllegalArgumentException.
            if (startIndexInclusive < 0 || endIndexExclusive > size) {
                throw IndexOutOfBoundsException("fromIndex: $startIndexInclusive, toIndex: $endIndexExclusive, size: $size")
            }
            if (startIndexInclusive > endIndexExclusive) {
                throw IllegalArgumentException("fromIndex: $startIndexInclusive > toIndex: $endIndexExclusive")
            }
        }

        fun checkState(
            expression: Boolean,
            message: String?,
        ) {
            // As with checkNotNull, a null message gives an exception without a message.
            if (!expression) {
                throw IllegalStateException(message)
            }
        }

        // compareValuesBy applies the selectors in order and stops at the first one whose values
        // differ, with null ranking below any value; an empty argument list fails require with an
        // IllegalArgumentException.
        fun combinePredicates(vararg predicates: (Any?) -> Comparable<*>?): Comparator<Any?> {
            require(predicates.isNotEmpty())
            return Comparator { a, b -> compareValuesBy(a, b, *predicates) }
        }

        fun createAdapterError(
            code: Int,
            message: String,
        ): AdError {
            // Both error builders pass code and message through unchanged and differ only in the
            // fixed domain string given to AdError.
            return AdError(
                code,
                message,
                "com.google.ads.mediation.pangle",
            )
        }

        fun createPangleAdsError(
            code: Int,
            message: String,
        ): AdError {
            // Same shape as createAdapterError, with a different fixed domain string.
            return AdError(
                code,
                message,
                "com.pangle.ads",
            )
        }

        fun encryptAesCbc(
            data: ByteArray?,
            keyRaw: ByteArray,
        ): ByteArray {
            // A new IV is drawn on every call, so the same data and key give different output each
            // time.
            val iv = ClientValues.randomBytes(16)

            fun innerEncrypt(
                data: ByteArray?,
                keyRaw: ByteArray,
                iv: ByteArray,
            ): ByteArray {
                // Null or empty data or a key shorter than 16 bytes gives an empty ciphertext. The
                // caller then receives only the 16 IV bytes, with no error. Any cipher exception
                // below is rethrown as IllegalStateException.
                if (data == null || data.isEmpty() || keyRaw.size < 16 || iv.size < 16) return ByteArray(0)

                // SecretKeySpec takes any length of at least 16 bytes, but AES needs 16, 24 or 32;
                // any other length fails at init and turns into the IllegalStateException below.
                val key = SecretKeySpec(keyRaw, "AES")

                return try {
                    // PKCS5 padding always adds 1 to 16 bytes, so 20 bytes of data give 32 bytes
                    // of ciphertext and 48 bytes in total with the IV.
                    val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                    cipher.init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(iv))
                    cipher.doFinal(data)
                } catch (e: NoSuchAlgorithmException) {
                    e.message
                    throw IllegalStateException("AES encryption failed", e)
                } catch (e: NoSuchPaddingException) {
                    e.message
                    throw IllegalStateException("AES encryption failed", e)
                } catch (e: InvalidKeyException) {
                    e.message
                    throw IllegalStateException("AES encryption failed", e)
                } catch (e: InvalidAlgorithmParameterException) {
                    e.message
                    throw IllegalStateException("AES encryption failed", e)
                } catch (e: IllegalBlockSizeException) {
                    e.message
                    throw IllegalStateException("AES encryption failed", e)
                } catch (e: BadPaddingException) {
                    e.message
                    throw IllegalStateException("AES encryption failed", e)
                }
            }

            // The IV is placed in front of the ciphertext, so a decryptor must take the first 16
            // bytes as the IV and the rest as ciphertext.
            return iv + innerEncrypt(data, keyRaw, iv)
        }

        // body receives each key with its values, in the order entries() iterates.
        inline fun StringValues.forEachEntry(body: (String, List<String>) -> Unit) {
            for ((key, values) in entries()) {
                body(key, values)
            }
        }

        fun invariantTypeProjection(type: KType): KTypeProjection {
            // The projection is always invariant, which corresponds to a plain type argument with
            // neither in nor out.
            return KTypeProjection(KVariance.INVARIANT, type)
        }

        fun signalIconRes(signal: Double): Int {
            // Thresholds are upper bounds checked in order, so any value up to 70.0, even a
            // negative one, gives signal_medium, 85.0 gives signal_full and 95.0 gives
            // signal_hight.
            return when {
                signal <= 70.0 -> R.drawable.signal_medium
                signal <= 90.0 -> R.drawable.signal_full
                else -> R.drawable.signal_hight
            }
        }
    }
}
