/*
 * Gathers unrelated static helpers in one companion object: URL query parsing into Ktor
 * Parameters, serializer lookup for kotlinx.serialization, Ktor call wrapping and engine
 * execution, Room node syncing, Firebase logging, okio option-trie building, a proxy client config
 * template, and small Compose and Android view helpers. parseQueryString walks the query and hands
 * each pair to parseQueryPair, which cuts names and values with trimStartIndex and trimEndIndex.
 * serializerForValue and commonSerializer call each other to handle nested collections.
 * buildOptionTrie sorts and prunes options before buildTrieNode recursively writes the trie as
 * ints. The only shared mutable state is the ANALYTICS instance, which is created lazily under
 * LOCK.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(InternalAPI::class, InternalSerializationApi::class, ExperimentalSerializationApi::class)

package app.helpers

import com.google.firebase.analytics.ANALYTICS
import com.google.firebase.analytics.LOCK
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.ViewCompat
import androidx.room.util.appendPlaceholders
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import valneria.ExceptedApp
import app.model2.AppInfo
import bytes.ByteOptions
import okio.ByteString
import okio.Buffer
import io.ktor.client.call.HttpClientCall
import io.ktor.client.plugins.api.ClientPlugin
import io.ktor.client.plugins.api.ClientPluginBuilder
import kotlin.collections.builders.ListBuilder
import com.google.android.gms.ads.AdError
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.CustomKeysAndValues
import debug.panel.components.DebugTextFieldRow
import debug.panel.components.DebugSection
import app.configs.rename.EventHandlerAdapter
import io.ktor.client.call.DelegatedCall
import app.engine.context.CallContextElement
import io.ktor.client.engine.CALL_COROUTINE
import enginecore.JobCompletionHandler
import io.ktor.client.engine.HttpClientEngine
import app.server.ServerNodePersistent
import kotlin.enums.EnumEntries
import kotlin.enums.enumEntries
import com.google.firebase.FirebaseApp
import io.ktor.http.Parameters
import io.ktor.http.ParametersBuilderImpl
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.InternalAPI
import io.ktor.client.request.HttpRequestData
import io.ktor.util.reflect.TypeInfo
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.internal.LinkedHashMapSerializer
import kotlinx.serialization.internal.LinkedHashSetSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.serializerNotRegistered
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializerOrNull
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import logging.LogSettings
import nodeapi.NodeDto
import app.server.dao.IntListStatementExecutor
import app.server.dao.ServerNodeDaoImpl
import app.server.dao.ServerNodeUpdater
import com.huawei.agconnect.AGCRoutePolicy
import com.google.android.material.shape.CornerTreatment
import com.google.android.material.shape.CutCornerTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import app.uikit.loader.Dimens
import app.premium.MessageBoxButton
import app.premium.MessageBoxSheet
import vpn.NodeEntity
import com.belsadex.domain.vpn.entity.VpnProtocol
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.StringWriter
import kotlin.coroutines.coroutineContext

abstract class CommonUtils {
    /**
     * Treats a compareBytes result of 0 as a match, so subclasses only need to supply the ordering
     * comparison.
     */
    open fun bytesMatch(other: ByteArray, offset: Int, byteCount: Int): Boolean =
        compareBytes(other, offset, byteCount) == 0
    /**
     * Compares byteCount bytes of this value with other starting at otherOffset; zero means equal,
     * which is the contract bytesMatch relies on.
     */
    abstract fun compareBytes(other: ByteArray, otherOffset: Int, byteCount: Int): Int
    abstract fun decodeBytes(
        srcArray: ByteArray,
        off: Int,
        len: Int
    ): String
    abstract fun encodeString(
        string: String,
        dstArray: ByteArray,
        dstOffset: Int,
        maxByteCount: Int
    ): Int

    companion object {
        const val NONE = 0

        @JvmStatic
        fun parseQueryString(query: String): Parameters {
            // An empty query has lastIndex -1, so it returns the shared empty Parameters without
            // creating a builder.
            if (query.lastIndex < 0) return Parameters.Empty

            val builder = ParametersBuilderImpl(1)
            val lastIndex = query.lastIndex

            var start = 0
            var pairCount = 0
            // Index of the first '=' in the current pair, or -1 while none has been seen; only the
            // first '=' splits name from value, so "a=b=c" yields name "a" and value "b=c".
            var equalsIndex = -1

            for (i in 0..lastIndex) {
                // At most 1000 parameters are parsed.
                if (pairCount == 1000) break

                val currentChar: Char = query[i]

                if (currentChar == '&') {
                    // The pair runs from start up to, but not including, the '&' at i. Example
                    // "a=1& b = 2 &c" gives a="1" at the first '&' and b="2" at the second,
                    // because both sides are trimmed.
                    parseQueryPair(builder, query, start, equalsIndex, i)

                    start = i + 1
                    equalsIndex = -1
                    // Only pairs closed by '&' are counted. Once 1000 have been parsed, the loop
                    // stops and the rest of the query is dropped.
                    pairCount++

                } else if (currentChar == '=' && equalsIndex == -1) {
                    // Цей блок покличеться, коли ми наштовхнулись на =
                    // Якщо ще не знайшли жодного = для цієї змінної, фіксуємо знак що зустрівся елемент =
                    equalsIndex = i
                }
            }

            // Якщо вийшли з циклу не через досягнення ліміту (1000), значить остання пара ще немає закрита &
            // Обробляємо її вручну
            if (pairCount != 1000) {
                // Parses the tail after the last '&'. In "a=1&c" the tail "c" has no '=' and
                // becomes a name with an empty value list. A query ending in '&' passes an empty
                // range here, which adds nothing.
                parseQueryPair(builder, query, start, equalsIndex, query.length)
            }
            return builder.build()
        }

        @JvmStatic
        fun parseQueryPair(
            builder: ParametersBuilderImpl,
            query: String,
            start: Int,
            equalsIndex: Int,
            end: Int
        ) {
            // With no '=', the whole trimmed range is a bare name stored with an empty value list,
            // so later code can tell "c" apart from "c=".
            if (equalsIndex == -1) {
                val nameStart = trimStartIndex(start, end, query)
                val nameEnd = trimEndIndex(nameStart, end, query)
                if (nameEnd > nameStart) {
                    val name = query.substring(nameStart, nameEnd)
                    builder.appendAll(name, emptyList())
                }
                return
            } else {
                val nameStart = trimStartIndex(start, equalsIndex, query)
                val nameEnd = trimEndIndex(nameStart, equalsIndex, query)

                // A pair with a blank name, such as "=x" or " =x", is skipped entirely, whatever
                // its value.
                if (nameEnd > nameStart) {
                    val name = query.substring(nameStart, nameEnd)
                    val valueStart = trimStartIndex(equalsIndex + 1, end, query)
                    // The value may be empty: "a=" gives valueStart == end and appends "a" with
                    // "". Whitespace around the value is trimmed, but inner spaces are kept.
                    val value = query.substring(valueStart, trimEndIndex(valueStart, end, query))
                    builder.append(name, value)
                }
            }
        }

        @JvmStatic
        fun trimStartIndex(
            start: Int,
            end: Int,
            string: String
        ): Int {
            var newStart = start

            // Advances past whitespace but never beyond end, so an all-blank range returns end.
            // Callers then see an empty range because trimEndIndex starts from this value.
            while (newStart < end && string[newStart].isWhitespace()) {
                newStart++
            }
            return newStart
        }

        @JvmStatic
        fun trimEndIndex(
            start: Int,
            end: Int,
            string: String
        ): Int {
            var newEnd = end
            // Moves end back over trailing whitespace but never below start, so the result is
            // always within start..end and substring(start, result) is valid.
            while (newEnd > start && string[newEnd - 1].isWhitespace()) {
                newEnd--
            }
            return newEnd
        }

        @JvmStatic
        fun resetRange(array: Array<Any?>, fromIndex: Int, toIndex: Int) {
            // Clears the half-open range fromIndex until toIndex; equal indices clear nothing.
            for (index in fromIndex until toIndex) {
                array[index] = null
            }
        }

        @JvmStatic
        fun serializerForTypeInfo(module: SerializersModule, typeInfo: TypeInfo): KSerializer<*> {
            val kotlinType = typeInfo.kotlinType
            if (kotlinType != null) {
                // Only parameterized types such as List<String> are resolved from the full KType.
                // Plain types go straight to the contextual lookup by class, so a contextual
                // serializer registered for a class wins over its generated one.
                val serializer = if (kotlinType.arguments.isEmpty()) {
                    null
                } else {
                    module.serializerOrNull(kotlinType)
                }
                if (serializer != null) return serializer
            }
            val kClass = typeInfo.type
            val contextual = module.getContextual(kClass, emptyList())
            if (contextual != null) {
                // Contextual and class serializers are found by KClass, which carries no
                // nullability, so the KType's nullable flag is reapplied here. String? therefore
                // gets a nullable wrapper.
                return if (kotlinType != null && kotlinType.isMarkedNullable) (contextual as KSerializer<Any>).nullable else contextual
            }
            // serializerNotRegistered is reached only when neither the module nor the class itself
            // provides a serializer for kClass.
            val serializer = kClass.serializerOrNull() ?: kClass.serializerNotRegistered()
            return if (kotlinType != null && kotlinType.isMarkedNullable) (serializer as KSerializer<Any>).nullable else serializer
        }

        @JvmStatic
        fun setParentAbsoluteElevation(view: View, drawable: MaterialShapeDrawable) {
            // Nothing is computed unless the drawable draws an elevation overlay, so views without
            // one skip the walk up the hierarchy.
            if (drawable.isElevationOverlayEnabled) {
                var parent = view.parent
                var elevation = 0f
                // Sums the elevation of every ancestor that is a View, stopping at the first
                // non-View parent such as the view root. Parents at 2 and 4 give 6.
                while (parent is View) {
                    elevation += ViewCompat.getElevation(parent)
                    parent = parent.parent
                }
                // Writes only on change, so repeated calls with an unchanged hierarchy leave the
                // drawable untouched.
                if (drawable.parentAbsoluteElevation != elevation) {
                    drawable.parentAbsoluteElevation = elevation
                }
            }
        }

        @JvmStatic
        fun toAppItem(record: ExceptedApp, isSelected: Boolean, context: Context): AppInfo {
            val resources = context.resources
            // The whole icon array is decoded. The raw bytes are also kept in AppInfo alongside
            // the decoded image.
            val bitmap = BitmapFactory.decodeByteArray(record.icon, 0, record.icon.size)
            val imageBitmap = BitmapDrawable(resources, bitmap).toBitmap().asImageBitmap()
            return AppInfo(name = record.name, packageId = record.packageName, iconByteArray = record.icon, image = imageBitmap, enabled = isSelected)
        }

        @JvmStatic
        fun validateMintegralAdUnitIds(adUnitId: String?, placementId: String?): AdError? {
            // TextUtils.isEmpty is true for both null and "", so either counts as missing. The ad
            // unit ID is checked first, so when both IDs are missing only its error (code 101) is
            // returned.
            if (TextUtils.isEmpty(adUnitId)) {
                val error = AdError(
                    101,
                    "Missing or invalid ad Unit ID configured for this ad source instance in the AdMob or Ad Manager UI.",
                    "com.google.ads.mediation.mintegral"
                )
                error.toString()
                return error
            }
            if (TextUtils.isEmpty(placementId)) {
                val error = AdError(
                    101,
                    "Missing or invalid Placement ID configured for this ad source instance in the AdMob or Ad Manager UI.",
                    "com.google.ads.mediation.mintegral"
                )
                error.toString()
                return error
            }
            return null
        }

        @JvmStatic
        fun validateMintegralBidRequest(adUnitId: String?, placementId: String?, bidToken: String?): AdError? {
            // The bid token is checked only after both IDs pass, so a request missing everything
            // reports the ID error rather than code 103.
            val error = validateMintegralAdUnitIds(adUnitId, placementId)
            if (error != null) {
                return error
            }
            if (TextUtils.isEmpty(bidToken)) {
                val bidError = AdError(103, "Missing or invalid Mintegral bidding signal in this ad request.", "com.google.ads.mediation.mintegral")
                bidError.toString()
                return bidError
            }
            return null
        }

        @JvmStatic
        fun wrapWithContent(call: HttpClientCall, content: ByteReadChannel): DelegatedCall {
            val headers = call.response.headers
            val client = call.client
            // The delegated call keeps the original call's client and response headers but serves
            // content as its body. The lambda returns the same channel instance every time it is
            // asked.
            return DelegatedCall(client, call, { content }, headers)
        }

        @OptIn(InternalCoroutinesApi::class)
        @JvmStatic
        suspend fun executeWithinCallContext(engine: HttpClientEngine, requestData: HttpRequestData): Any? {
            // Job(parent) makes the call job a child of the request's execution job, so cancelling
            // the request context also cancels the call.
            val callJob = Job(requestData.executionContext)
            val callContext = engine.coroutineContext + callJob + CALL_COROUTINE

            // Links the call job with the job of the calling coroutine.
            val userJob = coroutineContext[Job]
            if (userJob != null) {
                // onCancelling = true fires the handler as soon as the caller starts cancelling,
                // not only when it finishes. invokeImmediately = true runs it at once if the
                // caller is already cancelling or done.
                val cleanupHandle = userJob.invokeOnCompletion(
                    onCancelling = true,
                    invokeImmediately = true,
                    handler = JobCompletionHandler(callJob, 1)
                )
                // The handle returned by the caller-side registration is passed to a handler on
                // the call job, which ties the caller-side handler to the call's completion.
                callJob.invokeOnCompletion(JobCompletionHandler(cleanupHandle, 0))
            }

            val context = callContext + CallContextElement(callContext)
            // The request runs in the engine's scope with the call context, so its lifetime
            // follows callJob rather than the caller's scope directly. The caller only suspends on
            // await.
            return engine.async(context) { engine.execute(requestData) }.await()
        }

        @JvmStatic
        fun buildXrayConfig(
            address: String,
            port: String,
            userId: String,
            fingerprint: String,
            serverName: String,
            publicKey: String,
            shortId: String,
            path: String
        ): String = """
{
  "dns": {
    "hosts": {
      "domain:googleapis.cn": "googleapis.com",
      "dns.alidns.com": [
        "223.5.5.5",
        "223.6.6.6",
        "2400:3200::1",
        "2400:3200:baba::1"
      ],
      "one.one.one.one": [
        "1.1.1.1",
        "1.0.0.1",
        "2606:4700:4700::1111",
        "2606:4700:4700::1001"
      ],
      "dns.cloudflare.com": [
        "104.16.132.229",
        "104.16.133.229",
        "2606:4700::6810:84e5",
        "2606:4700::6810:85e5"
      ],
      "cloudflare-dns.com": [
        "104.16.248.249",
        "104.16.249.249",
        "2606:4700::6810:f8f9",
        "2606:4700::6810:f9f9"
      ],
      "dot.pub": [
        "1.12.12.12",
        "120.53.53.53"
      ],
      "dns.google": [
        "8.8.8.8",
        "8.8.4.4",
        "2001:4860:4860::8888",
        "2001:4860:4860::8844"
      ],
      "dns.quad9.net": [
        "9.9.9.9",
        "149.112.112.112",
        "2620:fe::fe",
        "2620:fe::9"
      ],
      "common.dot.dns.yandex.net": [
        "77.88.8.8",
        "77.88.8.1",
        "2a02:6b8::feed:0ff",
        "2a02:6b8:0:1::feed:0ff"
      ]
    },
    "servers": [
      "1.1.1.1",
      {
        "address": "1.1.1.1",
        "domains": [
          "domain:googleapis.cn",
          "domain:gstatic.com"
        ]
      },
      {
        "address": "223.5.5.5",
        "domains": [
          "domain:alidns.com",
          "domain:doh.pub",
          "domain:dot.pub",
          "domain:360.cn",
          "domain:onedns.net",
          "geosite:cn"
        ],
        "expectIPs": [
          "geoip:cn"
        ],
        "skipFallback": true
      }
    ]
  },
  "inbounds": [
    {
      "listen": "127.0.0.1",
      "port": 10808,
      "protocol": "socks",
      "settings": {
        "auth": "noauth",
        "udp": true,
        "userLevel": 8
      },
      "sniffing": {
        "destOverride": [
          "http",
          "tls"
        ],
        "enabled": true,
        "routeOnly": false
      },
      "tag": "socks"
    }
  ],
  "log": {
    "loglevel": "warning"
  },
  "outbounds": [
    {
      "mux": {
        "concurrency": -1,
        "enabled": false
      },
      "protocol": "vless",
      "settings": {
        "vnext": [
          {
            "address": "$address",
            "port": $port,
            "users": [
              {
                "encryption": "none",
                "id": "$userId",
                "level": 8
              }
            ]
          }
        ]
      },
      "streamSettings": {
        "network": "xhttp",
        "realitySettings": {
          "allowInsecure": false,
          "fingerprint": "$fingerprint",
          "publicKey": "$publicKey",
          "serverName": "$serverName",
          "shortId": "$shortId",
          "show": false
        },
        "security": "reality",
        "xhttpSettings": {
          "host": "",
          "mode": "auto",
          "path": "$path"
        }
      },
      "tag": "proxy"
    },
    {
      "protocol": "freedom",
      "settings": {
        "domainStrategy": "UseIP"
      },
      "tag": "direct"
    },
    {
      "protocol": "blackhole",
      "settings": {
        "response": {
          "type": "http"
        }
      },
      "tag": "block"
    }
  ],
  "remarks": "xhttp",
  "routing": {
    "domainStrategy": "AsIs",
    "rules": [
      {
        "ip": [
          "1.1.1.1"
        ],
        "outboundTag": "proxy",
        "port": "53",
        "type": "field"
      },
      {
        "ip": [
          "223.5.5.5"
        ],
        "outboundTag": "direct",
        "port": "53",
        "type": "field"
      },
      {
        "domain": [
          "domain:googleapis.cn",
          "domain:gstatic.com"
        ],
        "outboundTag": "proxy",
        "type": "field"
      },
      {
        "network": "udp",
        "outboundTag": "block",
        "port": "443",
        "type": "field"
      },
      {
        "ip": [
          "geoip:private"
        ],
        "outboundTag": "direct",
        "type": "field"
      },
      {
        "domain": [
          "geosite:private"
        ],
        "outboundTag": "direct",
        "type": "field"
      },
      {
        "ip": [
          "223.5.5.5",
          "223.6.6.6",
          "2400:3200::1",
          "2400:3200:baba::1",
          "119.29.29.29",
          "1.12.12.12",
          "120.53.53.53",
          "2402:4e00::",
          "2402:4e00:1::",
          "180.76.76.76",
          "2400:da00::6666",
          "114.114.114.114",
          "114.114.115.115",
          "114.114.114.119",
          "114.114.115.119",
          "114.114.114.110",
          "114.114.115.110",
          "180.184.1.1",
          "180.184.2.2",
          "101.226.4.6",
          "218.30.118.6",
          "123.125.81.6",
          "140.207.198.6",
          "1.2.4.8",
          "210.2.4.8",
          "52.80.66.66",
          "117.50.22.22",
          "2400:7fc0:849e:200::4",
          "2404:c2c0:85d8:901::4",
          "117.50.10.10",
          "52.80.52.52",
          "2400:7fc0:849e:200::8",
          "2404:c2c0:85d8:901::8",
          "117.50.60.30",
          "52.80.60.30"
        ],
        "outboundTag": "direct",
        "type": "field"
      },
      {
        "domain": [
          "domain:alidns.com",
          "domain:doh.pub",
          "domain:dot.pub",
          "domain:360.cn",
          "domain:onedns.net"
        ],
        "outboundTag": "direct",
        "type": "field"
      },
      {
        "ip": [
          "geoip:cn"
        ],
        "outboundTag": "direct",
        "type": "field"
      },
      {
        "domain": [
          "geosite:cn"
        ],
        "outboundTag": "direct",
        "type": "field"
      }
    ]
  }
}
    """.trimIndent()

        @OptIn(ExperimentalMaterial3Api::class)
        @Composable
        @JvmStatic
        fun CustomBottomSheet(
            onDismiss: () -> Unit,
            containerColor: Int,
            isDismissible: Boolean = true,
            content: @Composable (onDismiss: () -> Unit) -> Unit
        ) {
            // Partial expansion is skipped, so the sheet opens fully. When isDismissible is false,
            // any move to Hidden is rejected, which stops swipe-to-dismiss.
            val sheetState = rememberModalBottomSheetState(
                skipPartiallyExpanded = true,
                confirmValueChange = { value ->
                    isDismissible || value != SheetValue.Hidden
                }
            )
            // Scope tied to this composition, used only to run the hide animation before
            // onDismiss.
            val scope = rememberCoroutineScope()

            // Hides the sheet with its animation before reporting the dismissal.
            val onDismissAnimated: () -> Unit = {
                scope.launch(NonCancellable) { sheetState.hide() }.invokeOnCompletion { onDismiss() }
            }

            // A request from the scrim or back gesture calls onDismiss directly without the
            // animated path. Content gets onDismissAnimated, so dismissals it starts animate
            // first.
            ModalBottomSheet(
                onDismissRequest = onDismiss,
                sheetState = sheetState,
                shape = RoundedCornerShape(topStart = Dimens.sheetCornerRadius, topEnd = Dimens.sheetCornerRadius),
                containerColor = colorResource(containerColor),
                dragHandle = {},
                content = {
                    content(onDismissAnimated)
                }
            )
        }

        @Composable
        @JvmStatic
        fun DebugAdsKeysSection(
            currentService: String,
            googleBanner: String,
            googleInterstitial: String,
            googleOpenApp: String,
            yandexBanner: String,
            yandexInterstitial: String,
            yandexOpenApp: String,
            onEvent: (Any) -> Unit
        ) {
            // Six key fields, Google then Yandex, for banner, interstitial and open-app. Each
            // field wraps onEvent with a different integer, 6 to 11 in row order.
            DebugSection(title = "Current ADS service: $currentService")
            DebugTextFieldRow(
                value = googleBanner,
                label = "Google Banner key",
                onValueChange = EventHandlerAdapter(onEvent, 6)
            )
            DebugTextFieldRow(
                value = googleInterstitial,
                label = "Google Interstitial key",
                onValueChange = EventHandlerAdapter(onEvent, 7)
            )
            DebugTextFieldRow(
                value = googleOpenApp,
                label = "Google OpenApp key",
                onValueChange = EventHandlerAdapter(onEvent, 8)
            )
            DebugTextFieldRow(
                value = yandexBanner,
                label = "Yandex Banner key",
                onValueChange = EventHandlerAdapter(onEvent, 9)
            )
            DebugTextFieldRow(
                value = yandexInterstitial,
                label = "Yandex Interstitial key",
                onValueChange = EventHandlerAdapter(onEvent, 10)
            )
            DebugTextFieldRow(
                value = yandexOpenApp,
                label = "Yandex OpenApp key",
                onValueChange = EventHandlerAdapter(onEvent, 11)
            )
        }

        @Composable
        @JvmStatic
        fun RateAppSheet(
            isVisible: Boolean,
            onYes: () -> Unit,
            onNot: () -> Unit,
            onClose: () -> Unit,
        ) {
            // Yes is the primary action and No the secondary one. Each carries a test ID, and
            // cancelable lets the sheet be closed through onClose.
            MessageBoxSheet(
                visible = isVisible,
                title = stringResource(2131887368),
                description = stringResource(2131887366),
                primaryAction = MessageBoxButton(testId = "id_rate_asking_button_yes", titleRes = 2131887835, action = onYes),
                secondaryAction = MessageBoxButton(testId = "id_rate_asking_button_no", titleRes = 2131887248, action = onNot),
                onClose = onClose,
                cancelable = true,
            )
        }

        @JvmStatic
        fun protocolName(protocol: VpnProtocol): String = when (protocol) {
            // Only the UDP OpenVPN entry gets a fixed label; every other protocol shows its own
            // value string.
            VpnProtocol.OPEN_VPN_UDP -> "OpenVPN"
            else -> protocol.value
        }

        @JvmStatic
        fun ensureLeadingSlash(s: String): String {
            var i = 0
            val len = s.length
            // Strips all leading slashes before adding exactly one, so "//a" and "a" both give
            // "/a" and "" gives "/".
            while (i < len && s[i] == '/') {
                i++
            }
            return "/" + s.substring(i)
        }

        @JvmStatic
        fun dpToPx(context: Context, dp: Float): Int {
            // Returns 0 when the context has no resources instead of converting.
            val resources = context.resources ?: return 0
            val px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics
            )
            // Adding 0.5 before truncation rounds non-negative values to the nearest pixel. At
            // density 2.625, 10 dp is 26.25 px and becomes 26, while 26.6 would become 27.
            return (px + 0.5f).toInt()
        }

        /**
         * Delegates to Ktor's createClientPlugin with an untyped configuration, so Java callers
         * can build plugins through this static entry.
         */
        @JvmStatic
        fun createClientPlugin(
            name: String,
            createConfiguration: () -> Any,
            body: ClientPluginBuilder<Any>.() -> Unit
        ): ClientPlugin<Any> = io.ktor.client.plugins.api.createClientPlugin(name, createConfiguration, body)

        @JvmStatic
        fun toNodeEntity(dto: NodeDto): NodeEntity {
            // Copies every DTO field one to one into the entity with no conversion or defaults.
            return NodeEntity(
                id = dto.id,
                nodeId = dto.nodeId,
                name = dto.name,
                publicIp = dto.publicIp,
                peId = dto.peId,
                tun4Ip = dto.tun4Ip,
                tun6Ip = dto.tun6Ip,
                key = dto.key,
                asn = dto.asn,
                tier = dto.tier,
                protocol = dto.protocol,
                certificate = dto.certificate,
                config = dto.config,
                updatedAt = dto.updatedAt,
                country = dto.country,
                countryCode = dto.countryCode,
                city = dto.city,
                cityCode = dto.cityCode,
                ixv = dto.ixv,
                ixvCode = dto.ixvCode,
                dn = dto.dn,
                load = dto.load,
                tiersNames = dto.tiersNames,
                isForceVisibility = dto.isForceVisibility,
                useCount = dto.useCount
            )
        }

        @JvmStatic
        fun createAdapter(type: Int): CornerTreatment =
            when (type) {
                // 0 gives rounded corners and 1 gives cut corners; any other value falls back to
                // rounded.
                0 -> RoundedCornerTreatment()
                1 -> CutCornerTreatment()
                else -> RoundedCornerTreatment()
            }

        @JvmStatic
        fun normalizeRegionName(
            regionCode: String?,
            routeUrl: String?
        ): AGCRoutePolicy {
            // A non-null region code always decides the result, even when it is unrecognised and
            // gives UNKNOWN; routeUrl is then never examined.
            if (regionCode != null) {
                return when (regionCode) {
                    "CN" -> AGCRoutePolicy.CHINA
                    "DE" -> AGCRoutePolicy.GERMANY
                    "RU" -> AGCRoutePolicy.RUSSIA
                    "SG" -> AGCRoutePolicy.SINGAPORE
                    else -> AGCRoutePolicy.UNKNOWN
                }
            }
            if (routeUrl != null) {
                // Plain substring checks in this order; the first marker found in the URL decides
                // the policy.
                if (routeUrl.contains("connect-drcn")) return AGCRoutePolicy.CHINA
                if (routeUrl.contains("connect-dre")) return AGCRoutePolicy.GERMANY
                if (routeUrl.contains("connect-drru")) return AGCRoutePolicy.RUSSIA
                if (routeUrl.contains("connect-dra")) return AGCRoutePolicy.SINGAPORE
            }

            return AGCRoutePolicy.UNKNOWN
        }

        @Throws(IOException::class)
        @JvmStatic
        fun readStreamToString(io: InputStream): String {
            val awsPayloadStringWriter = StringWriter()
            // Decodes the stream as UTF-8 in 4096-char chunks. The stream is not closed here, so
            // the caller keeps ownership of it.
            val awsPayloadInputStreamReader = InputStreamReader(io, "UTF-8")
            val charBuffer = CharArray(4096)
            var readCount = 0
            // read returns -1 only at end of stream; each other count, possibly smaller than the
            // buffer, is written as is.
            while (-1 != awsPayloadInputStreamReader.read(charBuffer).also { readCount = it }) {
                awsPayloadStringWriter.write(charBuffer, 0, readCount)
            }
            return awsPayloadStringWriter.toString()
        }

        @JvmStatic
        fun serializerForValue(value: Any?, module: SerializersModule): KSerializer<*> = when (value) {
            // A null value has no type to inspect, so it is serialized as a nullable string.
            null -> StringSerializer.nullable

            is List<*> -> ListSerializer(value.commonSerializer(module))

            is Array<*> -> value.firstOrNull()?.let { serializerForValue(it, module) }
                ?: ListSerializer(StringSerializer)

            is Set<*> -> LinkedHashSetSerializer(value.commonSerializer(module))

            is Map<*, *> -> LinkedHashMapSerializer(
                value.keys.commonSerializer(module),
                value.values.commonSerializer(module)
            )

            else -> module.getContextual(value::class, emptyList())
                ?: value::class.serializerOrNull()
                ?: value::class.serializerNotRegistered()
        }

        /**
         * Example: listOf(1, null, 2) maps both non-null elements to the Int serializer, and dedup
         * by serial name leaves one. The null then makes it nullable.
         */
        @JvmStatic
        fun Collection<*>.commonSerializer(module: SerializersModule): KSerializer<*> {
            val elementSerializers = filterNotNull()
                .map { serializerForValue(it, module) }
                .distinctBy { it.descriptor.serialName }
            // Elements whose serializers have different serial names, such as 1 and "a", throw
            // IllegalStateException rather than picking one.
            if (elementSerializers.size > 1) {
                error("Serializing collections of different element types is not yet supported. " +
                        "Selected serializers: ${elementSerializers.map { it.descriptor.serialName }}")
            }
            // An empty or all-null collection has no element serializer, so String is used;
            // listOf(null) therefore gets a nullable String serializer.
            val serializer = elementSerializers.singleOrNull() ?: StringSerializer
            return when {
                // An already nullable serializer is not wrapped a second time.
                serializer.descriptor.isNullable -> serializer
                any { it == null } -> (serializer as KSerializer<Any>).nullable
                else -> serializer
            }
        }

        @JvmStatic
        suspend fun deleteNodesNotInBody(dao: ServerNodeDaoImpl, nodes: ArrayList<ServerNodePersistent>) {
            // Each node is upserted in its own transaction, so a failure part way keeps the nodes
            // already written.
            for (node in nodes) {
                performInTransactionSuspending(dao.__db) { upsertNode(dao, node) }
            }

            val ids = nodes.map { it.id }
            val builder = StringBuilder()
            builder.append("DELETE FROM server_node WHERE id NOT IN (")
            // Adds one "?" per id, comma separated, so three nodes give "DELETE FROM server_node
            // WHERE id NOT IN (?,?,?)". The ids are bound as parameters rather than spliced into
            // the SQL.
            appendPlaceholders(builder, ids.size)
            val query = builder.append(")").toString()
            // Runs after all upserts, so rows just inserted are kept and only rows absent from
            // nodes are removed.
            performSuspending(dao.__db, false, true, IntListStatementExecutor(1, query, ArrayList(ids)))
        }

        // Inserts the node; when the insert is ignored (-1) the existing row is updated instead.
        @JvmStatic
        suspend fun upsertNode(dao: ServerNodeDaoImpl, node: ServerNodePersistent) {
            // The block's result is untyped, so it is cast to Number before the -1 check below.
            val rowId = performSuspending(dao.__db, false, true) { connection -> dao.cache.insertAndReturnId(connection, node) }
            if ((rowId as Number).toLong() == -1L) {
                performSuspending(
                    dao.__db,
                    false,
                    true,
                    ServerNodeUpdater(
                        node.countryCode,
                        node.name,
                        node.type,
                        node.load,
                        node.isIke2SwitchAvailable,
                        node.isNearest,
                        node.nodeServerId,
                        node.id
                    )
                )
            }
        }

        @JvmStatic
        fun regionMatches(buffer: Array<Any?>, offset: Int, length: Int, prefix: List<Any?>): Boolean {
            // A window of a different length never matches, even if one is a prefix of the other.
            // Callers must keep offset + length inside buffer.
            if (length != prefix.size) return false
            for (i in 0..<length) {
                // Elements are compared with equals, so equal but distinct objects match.
                if (buffer[offset + i] != prefix[i]) return false
            }
            return true
        }

        @JvmStatic
        fun arrayToString(buffer: Array<Any?>, offset: Int, length: Int, thisCollection: ListBuilder<*>?): String {
            // Capacity is a rough guess of three chars per element plus the brackets. The builder
            // grows if elements print longer.
            val result = StringBuilder(2 + (3 * length))
            result.append("[")
            for (i in 0..<length) {
                if (i > 0) {
                    result.append(", ")
                }
                val element = buffer[offset + i]
                // An element that is the collection itself prints as a marker rather than calling
                // its toString, which would recurse back into this method.
                if (element === thisCollection) {
                    result.append("(this Collection)")
                } else {
                    result.append(element)
                }
            }
            result.append("]")
            return result.toString()
        }

        @JvmStatic
        fun recordCrashlyticsLog(message: String, vararg keys: Pair<String, String>) {

            // Looks up the Crashlytics component of the default FirebaseApp and throws
            // NullPointerException when it is absent, before any key is set.
            val crashlytics = FirebaseApp.getInstance().get(FirebaseCrashlytics::class.java)
                ?: throw NullPointerException("FirebaseCrashlytics component is not present.")

            // Builds every pair into one batch; for a repeated key, the later value is the one
            // stored.
            val customKeysBuilder = CustomKeysAndValues.Builder()
            for ((key, value) in keys) {
                customKeysBuilder.putString(key, value)
            }
            val customKeys = customKeysBuilder.build()

            // Sets the custom key/value pairs.
            // No task is queued when there are no keys.
            if (keys.isNotEmpty()) {
                crashlytics.setCustomKeys(customKeys)
            }

            // Writes the message to the crash log.
            val logReporter = FirebaseApp.getInstance().get(FirebaseCrashlytics::class.java)
                ?: throw NullPointerException("FirebaseCrashlytics component is not present.")
            logReporter.log(message)

            @Suppress("UNUSED_VARIABLE")
            val logLevel = LogSettings.level
        }

        @JvmStatic
        fun logAnalyticsEvent(name: String, map: Map<String, Any>) {
            if (ANALYTICS == null) {
                // Double-checked creation: the second null check under LOCK stops two threads that
                // both saw null from each creating an instance.
                synchronized(LOCK) {
                    if (ANALYTICS == null) {
                        val app = FirebaseApp.getInstance()
                        // getApplicationContext() fails once the app is deleted.
                        ANALYTICS = FirebaseAnalytics.getInstance(app.applicationContext)
                    }
                }
            }
            val tracker = ANALYTICS!!

            // Only String, Int, Long and Boolean values are accepted. Any other type, including
            // Double, throws IllegalStateException before logEvent, so the event is not sent. For
            // example, "count" to 3 goes through putInt.
            val firebaseEvent = Bundle(map.size)
            map.forEach { (key, any) ->
                when (any) {
                    is String -> firebaseEvent.putString(key, any)
                    is Int -> firebaseEvent.putInt(key, any)
                    is Long -> firebaseEvent.putLong(key, any)
                    is Boolean -> firebaseEvent.putBoolean(key, any)
                    else -> error("Unsupported param type ${any::class.java} in key \"$key\"")
                }
            }

            tracker.logEvent(name, firebaseEvent)
            map.entries.joinToString(", ") { "${it.key}=${it.value}" }
        }

        @JvmStatic
        fun <E : Enum<E>> ensure_enumSerializer(entries: Array<E>): EnumEntries<E> = enumEntries(entries)

        @JvmStatic
        fun buildOptionTrie(vararg byteStrings: ByteString): ByteOptions {
            // With no options, the trie is a select node with zero choices and no prefix match
            // (-1).
            if (byteStrings.isEmpty()) {
                return ByteOptions(arrayOf(), intArrayOf(0, -1))
            }

            // Sorted copy of the options and, for each of them, its index in the caller's array.
            val byteStringsList = ArrayList(byteStrings.asList())
            // Sorting puts options that share a prefix next to each other, which both the pruning
            // loop and buildTrieNode rely on.
            byteStringsList.sort()
            val indexes = ArrayList<Int>(byteStringsList.size)
            for (i in 0 until byteStringsList.size) {
                indexes.add(-1)
            }
            for ((callerIndex, byteString) in byteStrings.withIndex()) {
                // indexes maps each sorted position back to the caller's position. For ["b","a"],
                // the sorted list is ["a","b"] and indexes is [1,0].
                indexes[byteStringsList.binarySearch(byteString)] = callerIndex
            }
            // After sorting, an empty option would be first, so checking index 0 covers every
            // option.
            require(byteStringsList[0].size > 0) { "the empty byte string is not a supported option" }

            // Drops options that can never match because an earlier option is their prefix.
            var a = 0
            while (a < byteStringsList.size) {
                val prefix = byteStringsList[a]
                var b = a + 1
                while (b < byteStringsList.size) {
                    val byteString = byteStringsList[b]
                    // Later options are compared with the current one only while they start with
                    // it. The first one that does not ends the inner scan because of the sort
                    // order.
                    if (!byteString.rangeEquals(0, prefix, 0, prefix.size)) break
                    require(byteString.size != prefix.size) { "duplicate option: $byteString" }
                    // A longer option listed after its own prefix can never be selected, so it is
                    // removed. For ["ab","abc"], "abc" has index 1 > 0 and is dropped. For
                    // ["abc","ab"] it has index 0 < 1 and stays.
                    if (indexes[b] > indexes[a]) {
                        byteStringsList.removeAt(b)
                        indexes.removeAt(b)
                    } else {
                        b++
                    }
                }
                a++
            }

            val trieBytes = Buffer()
            buildTrieNode(0L, trieBytes, 0, byteStringsList, 0, byteStringsList.size, indexes)

            // The trie is written as 4-byte ints, so the buffer size divided by 4 gives the int
            // count.
            val trie = IntArray((trieBytes.size / 4).toInt())
            for (i in trie.indices) {
                trie[i] = trieBytes.readInt()
            }

            // The result keeps a copy of the caller's full, unsorted and unpruned array, so
            // returned indexes refer to the caller's order.
            @Suppress("UNCHECKED_CAST")
            return ByteOptions(byteStrings.copyOf() as Array<ByteString>, trie)
        }

        /** Builds the portion of a trie from `byteStringsList[fromIndex]` (inclusive) to `byteStringsList[toIndex]` (exclusive). */
        @JvmStatic
        fun buildTrieNode(
            nodeOffset: Long,
            node: Buffer,
            byteStringOffset: Int,
            byteStringsList: ArrayList<ByteString>,
            fromIndex: Int,
            toIndex: Int,
            indexes: ArrayList<Int>,
        ) {
            // The range must be non-empty, and no option in it may be shorter than the current
            // byte offset.
            require(fromIndex < toIndex)
            for (i in fromIndex until toIndex) {
                require(byteStringsList[i].size >= byteStringOffset)
            }

            var from = fromIndex
            var byteStringMin = byteStringsList[from]
            val byteStringMax = byteStringsList[toIndex - 1]
            // Stays -1 unless some option ends exactly at this offset, in which case it holds that
            // option's index.
            var prefixIndex = -1

            // An option that ends at this offset is the value of the node itself.
            if (byteStringOffset == byteStringMin.size) {
                // Sorting puts the option that ends here first in the range. It becomes the node's
                // own value and is excluded from the children.
                prefixIndex = indexes[from]
                from++
                byteStringMin = byteStringsList[from]
            }

            // Because the range is sorted, comparing the first and last option at this offset
            // tells whether any options differ here.
            if (byteStringMin[byteStringOffset] != byteStringMax[byteStringOffset]) {
                // Select node: the options differ at this byte.
                var selectChoiceCount = 1
                for (i in from + 1 until toIndex) {
                    if (byteStringsList[i - 1][byteStringOffset] != byteStringsList[i][byteStringOffset]) {
                        selectChoiceCount++
                    }
                }

                // Offsets count ints. The children start after this node's existing ints, a 2-int
                // header, one byte per choice and one pointer per choice.
                val childNodesOffset = nodeOffset + node.size / 4 + 2 + selectChoiceCount * 2

                node.writeInt(selectChoiceCount)
                node.writeInt(prefixIndex)

                for (i in from until toIndex) {
                    val rangeByte = byteStringsList[i][byteStringOffset]
                    if (i == from || rangeByte != byteStringsList[i - 1][byteStringOffset]) {
                        // One entry per distinct byte, masked to 0..255, in sorted order, matching
                        // the order of the pointers written below.
                        node.writeInt(rangeByte.toInt() and 0xff)
                    }
                }

                val childNodes = Buffer()
                var rangeStart = from
                while (rangeStart < toIndex) {
                    val rangeByte = byteStringsList[rangeStart][byteStringOffset]

                    // Finds the end of the run of options sharing rangeByte; the whole run becomes
                    // one child.
                    var rangeEnd = toIndex
                    for (i in rangeStart + 1 until toIndex) {
                        if (rangeByte != byteStringsList[i][byteStringOffset]) {
                            rangeEnd = i
                            break
                        }
                    }

                    if (rangeStart + 1 == rangeEnd && byteStringOffset + 1 == byteStringsList[rangeStart].size) {
                        // The option ends right after this byte: store its index directly.
                        node.writeInt(indexes[rangeStart])
                    } else {
                        // Child positions are stored negated, so readers can tell them from option
                        // indexes, which are never negative.
                        node.writeInt(-1 * (childNodesOffset + childNodes.size / 4).toInt())
                        buildTrieNode(
                            childNodesOffset,
                            childNodes,
                            byteStringOffset + 1,
                            byteStringsList,
                            rangeStart,
                            rangeEnd,
                            indexes
                        )
                    }
                    // Moves to the next run. Children are appended to childNodes in the same order
                    // as their pointers.
                    rangeStart = rangeEnd
                }

                // Children follow this node directly, which is where childNodesOffset assumed they
                // would start.
                node.writeAll(childNodes)
                return
            }

            // Scan node: the options share the following bytes.
            val min = minOf(byteStringMin.size, byteStringMax.size)
            var prefixLength = 0
            var i = byteStringOffset
            // Counts the bytes shared by the first and last option from this offset; since the
            // range is sorted, every option between them shares them too.
            while (i < min && byteStringMin[i] == byteStringMax[i]) {
                prefixLength++
                i++
            }

            // One int for each scanned byte, plus a single slot for the index or child pointer.
            val childNodesOffset = nodeOffset + node.size / 4 + 2 + prefixLength + 1L

            // A negative first int marks a scan node; a select node starts with its positive
            // choice count. Example: ["abcx","abcy"] gives [-3, -1, 'a', 'b', 'c', -6], followed
            // at offset 6 by a select node [2, -1, 'x', 'y', idx, idx].
            node.writeInt(-prefixLength)
            node.writeInt(prefixIndex)

            val scanEnd = byteStringOffset + prefixLength
            for (j in byteStringOffset until scanEnd) {
                node.writeInt(byteStringMin[j].toInt() and 0xff)
            }

            // When a single option is left, the scan covers all its remaining bytes and the slot
            // holds its index directly.
            if (from + 1 == toIndex) {
                check(scanEnd == byteStringsList[from].size)
                node.writeInt(indexes[from])
                return
            }

            val childNodes = Buffer()
            // Otherwise the slot points to one child that continues matching from scanEnd.
            node.writeInt(-1 * (childNodesOffset + childNodes.size / 4).toInt())
            buildTrieNode(childNodesOffset, childNodes, scanEnd, byteStringsList, from, toIndex, indexes)
            node.writeAll(childNodes)
        }
    }
}
