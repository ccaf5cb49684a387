/*
 * Collects unrelated static helpers in the companion of an abstract class whose five abstract
 * members are left to subclasses. The helper groups are Okio sources and sinks over sockets, files
 * and streams; HKDF key derivation over a JCE Mac; Ktor header readers and writers; a
 * drawable-to-bitmap rasterizer built on Coil sizing; ad-mediation AdError builders; Compose theme
 * and bottom-bar wrappers; a proxy-client JSON configuration builder; and Room DAO routines that
 * save servers and prune stale rows. Helpers mostly stand alone: the JSON builder routes every
 * argument through escapeJson, and deleteServersNotIn must finish its saves before its delete. The
 * only shared state is the two mutable companion timestamps, which no helper here touches. The
 * file-wide suppression lets references to members that are otherwise not visible from this module
 * compile.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.res.colorResource
import androidx.navigation.NavHostController
import androidx.room.util.appendPlaceholders
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import app.server.ServerPersistent
import app.server.dao.IntListStatementExecutor
import app.server.dao.ServerDaoImpl
import app.server.dao.ServerSaveContinuation
import app.server.dao.ServerUpdater
import bottombar.BottomBarApi
import bottombar.CustomBottomBar as CustomBottomBarScaffold
import bottombar.LocalBottomBarApi
import org.koin.ext.getFullName
import coil.decode.DecodeUtils
import coil.size.Scale
import coil.size.Size
import com.google.android.gms.ads.AdError
import com.google.crypto.tink.subtle.EngineFactory
import io.ktor.http.ContentType
import io.ktor.http.HttpMessage
import io.ktor.http.HttpMessageBuilder
import coil.util.toPx
import okio.BufferedSink
import okio.BufferedSource
import okio.Sink
import okio.Source
import okio.buffer
import okio.sink
import okio.source
import transform.TransformTarget
import app.vpn.VpnEvent
import vpnstatus.FrameSpec
import vpnstatus.VpnEventMapper
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.net.Socket
import java.security.GeneralSecurityException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.math.roundToInt

/**
 * Subclasses supply the five abstract members; every other helper lives in the companion and needs
 * no instance.
 */
abstract class AppComposeUtils {
    abstract fun supportsType(type: Class<*>): Boolean
    abstract fun findMethod(receiver: Class<*>, field: Field): Method
    abstract fun findConstructor(receiver: Class<*>): Constructor<*>
    abstract fun applyTransform(target: TransformTarget, delta: Float, scale: Float)
    abstract fun listFieldNames(receiver: Class<*>): Array<String>

    companion object {
        // Mutable static fields exposed to Java through @JvmField; both start at 0 and nothing in
        // this companion reads or writes them.
        @JvmField
        var timestampMillis: Long = 0

        @JvmField
        var expiryMillis: Long = 0

        @JvmStatic
        fun AssertionError.isGetsockNameFailure(): Boolean {
            // Both parts are required: a matching message with no cause returns false, and so does
            // a cause with a null message, because the safe call yields null and null == true is
            // false.
            return cause != null && message?.contains("getsockname failed") == true
        }

        // Signed bytes -128..-65 (0x80..0xBF) are UTF-8 continuation bytes
        @JvmStatic
        fun Byte.isSingleOrLeadByte(): Boolean {
            // The comparison is signed: 0x41 (65) and 0xC3 (-61) pass, while 0xA9 (-87) fails, and
            // -65 itself (0xBF) is the largest continuation byte, so it fails too.
            return this > -65
        }

        @JvmStatic
        fun createFrame(spec: FrameSpec?): VpnEvent = VpnEventMapper.createFrame(spec)

        @JvmStatic
        @Throws(IOException::class)
        fun openSocketSink(socket: Socket): Sink {
            // Okio's socket sink: one socket timeout is shared by the inner stream sink and the
            // outer timeout sink (Okio's socket timeout class is not public, so Okio builds both).
            return socket.sink()
        }

        @JvmStatic
        fun openFileSink(file: File): Sink {
            // The false flag truncates an existing file to zero length on open; openFileSinkAppend
            // differs only in passing true.
            val stream = FileOutputStream(file, false)
            return stream.sink()
        }

        @JvmStatic
        fun openFileSource(file: File): Source {
            // Unlike wrapSource, this source uses Timeout.NONE instead of a new Timeout.
            return file.source()
        }

        @JvmStatic
        fun wrapSource(stream: InputStream): Source {
            // Closing the returned source also closes the stream, so the caller hands ownership of
            // the stream to the source.
            return stream.source()
        }

        @JvmStatic
        @Throws(IOException::class)
        fun openSocketSource(socket: Socket): Source {
            // Okio's socket source: one socket timeout is shared by the inner stream source and the
            // outer timeout source.
            return socket.source()
        }

        @JvmStatic
        fun ironSourceError(context: Context, instanceId: String?): AdError? {
            // The Activity check runs first, so a non-Activity context with an empty instance ID
            // reports code 102, not 101.
            if (context !is Activity) {
                return AdError(102, "IronSource requires an Activity context to load ads.", "com.google.ads.mediation.ironsource")
            }
            // TextUtils.isEmpty treats both null and an empty string as a missing ID.
            if (TextUtils.isEmpty(instanceId)) {
                return AdError(101, "Missing or invalid instance ID.", "com.google.ads.mediation.ironsource")
            }
            // A null result tells the caller that loading may proceed.
            return null
        }

        @JvmStatic
        fun ironSourceAdapterError(code: Int, message: String): AdError {
            // Uses the same domain string as ironSourceError, so errors from both helpers carry
            // one domain.
            return AdError(code, message, "com.google.ads.mediation.ironsource")
        }

        @JvmStatic
        fun toBufferedSink(sink: Sink): BufferedSink {
            // The buffered sink holds writes in memory, and they reach the wrapped sink only on
            // flush, emit or close.
            return sink.buffer()
        }

        @JvmStatic
        fun toBufferedSource(source: Source): BufferedSource {
            // Reads pull from the wrapped source in segments, so it can be consumed ahead of what
            // the caller has read so far.
            return source.buffer()
        }

        // HKDF: extract a pseudorandom key from the input, then expand it to the requested size
        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun computeHkdf(macAlgorithm: String, ikm: ByteArray, salt: ByteArray, info: ByteArray, size: Int): ByteArray {
            // An unknown algorithm name throws a GeneralSecurityException subclass from
            // getInstance, before any size check.
            val mac = EngineFactory.MAC.getInstance(macAlgorithm) as Mac
            // Each expand round yields macLength bytes and the counter is a single byte, so at
            // most 255 blocks exist; with a 32-byte MAC the limit is 32 × 255 = 8160 bytes.
            if (size > mac.macLength * 255) {
                throw GeneralSecurityException("size too large")
            }
            // An empty salt is replaced by a key of macLength zero bytes, which HKDF prescribes
            // for a missing salt.
            if (salt.size == 0) {
                mac.init(SecretKeySpec(ByteArray(mac.macLength), macAlgorithm))
            } else {
                mac.init(SecretKeySpec(salt, macAlgorithm))
            }
            // This is the extract step: prk is the MAC of ikm keyed by the salt, and it then keys
            // every expand round.
            val prk = mac.doFinal(ikm)
            val result = ByteArray(size)
            mac.init(SecretKeySpec(prk, macAlgorithm))
            // block starts empty, so round one hashes only info and counter 1, and each later
            // round prepends the previous block.
            var block = ByteArray(0)
            var counter = 1
            var offset = 0
            while (true) {
                mac.update(block)
                mac.update(info)
                mac.update(counter.toByte())
                block = mac.doFinal()
                // Example with 32-byte blocks and size 42: in round one 32 + 0 < 42, so 32 bytes
                // are copied and offset becomes 32; in round two 32 + 32 ≥ 42, so the loop breaks.
                // For size 0 the first block already passes the test and nothing is copied.
                if (block.size + offset >= size) {
                    break
                }
                System.arraycopy(block, 0, result, offset, block.size)
                offset += block.size
                counter++
            }
            // The last block is cut to the bytes still missing, here 42 − 32 = 10; when it fits
            // exactly, size − offset equals the whole block.
            System.arraycopy(block, 0, result, offset, size - offset)
            return result
        }

        @JvmStatic
        @Throws(FileNotFoundException::class)
        fun openFileSinkAppend(file: File): Sink {
            // Writes go to the end of an existing file, and the file is created if absent; a
            // directory or an unwritable path throws FileNotFoundException.
            val stream = FileOutputStream(file, true)
            return stream.sink()
        }

        @JvmStatic
        @Composable
        fun AppTheme(content: @Composable () -> Unit) {
            // One resource backs background, onPrimary and onSecondary, and another backs both
            // secondary and secondaryContainer.
            val background = colorResource(2131100662)
            val primary = colorResource(2131100594)
            val primaryContainer = colorResource(2131100600)
            val onPrimary = colorResource(2131100662)
            val secondary = colorResource(2131100656)
            val secondaryContainer = colorResource(2131100656)
            // Colour slots not passed here keep their lightColorScheme defaults.
            MaterialTheme(
                colorScheme = lightColorScheme(
                    primary = primary,
                    onPrimary = onPrimary,
                    primaryContainer = primaryContainer,
                    secondary = secondary,
                    onSecondary = colorResource(2131100662),
                    secondaryContainer = secondaryContainer,
                    background = background,
                    error = colorResource(2131100611)
                )
            ) {
                content()
            }
        }

        @JvmStatic
        @Composable
        fun CustomBottomBar(navController: NavHostController, content: @Composable (PaddingValues) -> Unit) {
            // The scaffold and everything inside content read this instance through
            // LocalBottomBarApi.
            CompositionLocalProvider(LocalBottomBarApi provides BottomBarApi()) {
                CustomBottomBarScaffold(navController = navController, content = content)
            }
        }

        @JvmStatic
        fun contentLength(message: HttpMessage): Long? {
            // Returns null when the header is absent; a present value that is not a decimal number
            // makes toLong throw NumberFormatException.
            return message.headers.get("Content-Length")?.toLong()
        }

        @JvmStatic
        fun requestContentType(message: HttpMessageBuilder): ContentType? {
            // When the header appears more than once, only its first value is read.
            val value = message.headers.get("Content-Type")
            if (value != null) {
                return ContentType.parse(value)
            }
            return null
        }

        @JvmStatic
        fun responseContentType(response: HttpMessage): ContentType? {
            // A malformed value goes to ContentType.parse, which can throw instead of returning
            // null.
            val value = response.headers.get("Content-Type")
            if (value != null) {
                return ContentType.parse(value)
            }
            return null
        }

        // Replaces any existing Content-Type values with the given type
        @JvmStatic
        fun setContentType(builder: HttpMessageBuilder, type: ContentType) {
            // toString includes the parameters, so a type with a charset is written as text/plain;
            // charset=UTF-8.
            val value = type.toString()
            val headers = builder.headers
            // set validates the value before the existing values are cleared, so a rejected value
            // leaves the current Content-Type in place.
            headers.set("Content-Type", value)
        }

        @JvmStatic
        fun drawableToBitmap(drawable: Drawable, bitmapConfig: Bitmap.Config?, size: Size, scale: Scale, allowInexactSize: Boolean): Bitmap {
            // Fast path: the existing bitmap is returned unchanged only when its config already
            // matches and no resizing is needed.
            if (drawable is BitmapDrawable) {
                val bitmap = drawable.bitmap
                // HARDWARE or null maps to ARGB_8888, so a bitmap whose config is HARDWARE never
                // matches and is always redrawn.
                val targetConfig = if (bitmapConfig != null && bitmapConfig != Bitmap.Config.HARDWARE) bitmapConfig else Bitmap.Config.ARGB_8888
                if (bitmap.config == targetConfig) {
                    // With inexact sizes allowed, any bitmap of the right config is accepted
                    // whatever its dimensions.
                    if (allowInexactSize) {
                        return bitmap
                    }
                    val original = Size.ORIGINAL
                    // With Size.ORIGINAL the target equals the bitmap's own dimensions, which
                    // gives a multiplier of 1.
                    val multiplier = DecodeUtils.computeSizeMultiplier(
                        bitmap.width,
                        bitmap.height,
                        if (size == original) bitmap.width else size.width.toPx(scale),
                        if (size == original) bitmap.height else size.height.toPx(scale),
                        scale
                    )
                    // Only an exact 1.0 reuses the bitmap: 100×100 into a 50×50 target with FIT
                    // gives 0.5 and falls through to the redraw.
                    if (multiplier == 1.0) {
                        return bitmap
                    }
                }
            }
            // The mutated drawable supplies the source dimensions and is the one drawn; its bounds
            // are changed and then restored.
            val mutated = drawable.mutate()
            var srcWidth = (mutated as? BitmapDrawable)?.bitmap?.width ?: mutated.intrinsicWidth
            // A drawable without intrinsic size reports -1, as a colour drawable does, so any
            // non-positive value falls back to 512 pixels.
            if (srcWidth <= 0) {
                srcWidth = 512
            }
            var srcHeight = (mutated as? BitmapDrawable)?.bitmap?.height ?: mutated.intrinsicHeight
            if (srcHeight <= 0) {
                srcHeight = 512
            }
            val original = Size.ORIGINAL
            // Example: a 512×512 fallback into a 256×128 target gives min(0.5, 0.25) = 0.25 with
            // FIT, so 128×128, and the max, 0.5, with FILL, so 256×256.
            val multiplier = DecodeUtils.computeSizeMultiplier(
                srcWidth,
                srcHeight,
                if (size == original) srcWidth else size.width.toPx(scale),
                if (size == original) srcHeight else size.height.toPx(scale),
                scale
            )
            // roundToInt rounds to the nearest integer, with halves going up: 333 × 0.5 = 166.5
            // becomes 167.
            val bitmapWidth = (srcWidth * multiplier).roundToInt()
            val bitmapHeight = (multiplier * srcHeight).roundToInt()
            // The HARDWARE check is repeated because a software Canvas cannot draw into a hardware
            // bitmap.
            val bitmap = Bitmap.createBitmap(
                bitmapWidth,
                bitmapHeight,
                if (bitmapConfig == null || bitmapConfig == Bitmap.Config.HARDWARE) Bitmap.Config.ARGB_8888 else bitmapConfig
            )
            // The caller's bounds are saved so the drawable can fill the whole bitmap while it is
            // drawn and then get its old bounds back.
            val bounds = mutated.bounds
            val left = bounds.left
            val top = bounds.top
            val right = bounds.right
            val bottom = bounds.bottom
            mutated.setBounds(0, 0, bitmapWidth, bitmapHeight)
            mutated.draw(Canvas(bitmap))
            mutated.setBounds(left, top, right, bottom)
            return bitmap
        }

        @JvmStatic
        fun mintegralAdapterError(code: Int, message: String): AdError {
            // Adapter errors carry the adapter domain, and mintegralSdkError carries the SDK's own
            // domain, so the domain tells where an error came from.
            return AdError(code, message, "com.google.ads.mediation.mintegral")
        }

        @JvmStatic
        fun mintegralSdkError(code: Int, message: String): AdError {
            return AdError(code, message, "com.mbridge.msdk")
        }

        @JvmStatic
        fun buildVlessRealityConfig(address: String, port: String, network: String, serverName: String, publicKey: String, userId: String, shortId: String, fingerprint: String): String {
            return "{\n  \"dns\": {\n    \"hosts\": {\n      \"domain:googleapis.cn\": \"googleapis.com\",\n      \"dns.alidns.com\": [\n        \"223.5.5.5\",\n        \"223.6.6.6\",\n        \"2400:3200::1\",\n        \"2400:3200:baba::1\"\n      ],\n      \"one.one.one.one\": [\n        \"1.1.1.1\",\n        \"1.0.0.1\",\n        \"2606:4700:4700::1111\",\n        \"2606:4700:4700::1001\"\n      ],\n      \"dns.cloudflare.com\": [\n        \"104.16.132.229\",\n        \"104.16.133.229\",\n        \"2606:4700::6810:84e5\",\n        \"2606:4700::6810:85e5\"\n      ],\n      \"cloudflare-dns.com\": [\n        \"104.16.248.249\",\n        \"104.16.249.249\",\n        \"2606:4700::6810:f8f9\",\n        \"2606:4700::6810:f9f9\"\n      ],\n      \"dot.pub\": [\n        \"1.12.12.12\",\n        \"120.53.53.53\"\n      ],\n      \"dns.google\": [\n        \"8.8.8.8\",\n        \"8.8.4.4\",\n        \"2001:4860:4860::8888\",\n        \"2001:4860:4860::8844\"\n      ],\n      \"dns.quad9.net\": [\n        \"9.9.9.9\",\n        \"149.112.112.112\",\n        \"2620:fe::fe\",\n        \"2620:fe::9\"\n      ],\n      \"common.dot.dns.yandex.net\": [\n        \"77.88.8.8\",\n        \"77.88.8.1\",\n        \"2a02:6b8::feed:0ff\",\n        \"2a02:6b8:0:1::feed:0ff\"\n      ]\n    },\n    \"servers\": [\n      \"1.1.1.1\",\n      {\n        \"address\": \"1.1.1.1\",\n        \"domains\": [\n          \"domain:googleapis.cn\",\n          \"domain:gstatic.com\"\n        ]\n      },\n      {\n        \"address\": \"223.5.5.5\",\n        \"domains\": [\n          \"domain:alidns.com\",\n          \"domain:doh.pub\",\n          \"domain:dot.pub\",\n          \"domain:360.cn\",\n          \"domain:onedns.net\",\n          \"geosite:cn\"\n        ],\n        \"expectIPs\": [\n          \"geoip:cn\"\n        ],\n        \"skipFallback\": true\n      }\n    ]\n  },\n  \"inbounds\": [\n    {\n      \"listen\": \"127.0.0.1\",\n      \"port\": 10808,\n      \"protocol\": \"socks\",\n      \"settings\": {\n        \"auth\": \"noauth\",\n        \"udp\": true,\n        \"userLevel\": 8\n      },\n      \"sniffing\": {\n        \"destOverride\": [\n          \"http\",\n          \"tls\"\n        ],\n        \"enabled\": true,\n        \"routeOnly\": false\n      },\n      \"tag\": \"socks\"\n    }\n  ],\n  \"log\": {\n    \"loglevel\": \"warning\"\n  },\n  \"outbounds\": [\n    {\n      \"mux\": {\n        \"concurrency\": -1,\n        \"enabled\": false\n      },\n      \"protocol\": \"vless\",\n      \"settings\": {\n        \"vnext\": [\n          {\n            \"address\": \"" +
                escapeJson(address) +
                "\",\n            \"port\": " +
                escapeJson(port) +
                ",\n            \"users\": [\n              {\n                \"encryption\": \"none\",\n                \"flow\": \"xtls-rprx-vision\",\n                \"id\": \"" +
                escapeJson(userId) +
                "\",\n                \"level\": 8\n              }\n            ]\n          }\n        ]\n      },\n      \"streamSettings\": {\n        \"network\": \"" +
                escapeJson(network) +
                "\",\n        \"realitySettings\": {\n          \"allowInsecure\": false,\n          \"fingerprint\": \"" +
                escapeJson(fingerprint) +
                "\",\n          \"publicKey\": \"" +
                escapeJson(publicKey) +
                "\",\n          \"serverName\": \"" +
                escapeJson(serverName) +
                "\",\n          \"shortId\": \"" +
                escapeJson(shortId) +
                "\",\n          \"show\": false\n        },\n        \"security\": \"reality\",\n        \"tcpSettings\": {\n          \"header\": {\n            \"type\": \"none\"\n          }\n        }\n      },\n      \"tag\": \"proxy\"\n    },\n    {\n      \"protocol\": \"freedom\",\n      \"settings\": {\n        \"domainStrategy\": \"UseIP\"\n      },\n      \"tag\": \"direct\"\n    },\n    {\n      \"protocol\": \"blackhole\",\n      \"settings\": {\n        \"response\": {\n          \"type\": \"http\"\n        }\n      },\n      \"tag\": \"block\"\n    }\n  ],\n  \"remarks\": \"acmeproxyCUSTOM1\",\n  \"routing\": {\n    \"domainStrategy\": \"AsIs\",\n    \"rules\": [\n      {\n        \"ip\": [\n          \"1.1.1.1\"\n        ],\n        \"outboundTag\": \"proxy\",\n        \"port\": \"53\",\n        \"type\": \"field\"\n      },\n      {\n        \"ip\": [\n          \"223.5.5.5\"\n        ],\n        \"outboundTag\": \"direct\",\n        \"port\": \"53\",\n        \"type\": \"field\"\n      },\n      {\n        \"domain\": [\n          \"domain:googleapis.cn\",\n          \"domain:gstatic.com\"\n        ],\n        \"outboundTag\": \"proxy\",\n        \"type\": \"field\"\n      },\n      {\n        \"network\": \"udp\",\n        \"outboundTag\": \"block\",\n        \"port\": \"443\",\n        \"type\": \"field\"\n      },\n      {\n        \"ip\": [\n          \"geoip:private\"\n        ],\n        \"outboundTag\": \"direct\",\n        \"type\": \"field\"\n      },\n      {\n        \"domain\": [\n          \"geosite:private\"\n        ],\n        \"outboundTag\": \"direct\",\n        \"type\": \"field\"\n      },\n      {\n        \"ip\": [\n          \"223.5.5.5\",\n          \"223.6.6.6\",\n          \"2400:3200::1\",\n          \"2400:3200:baba::1\",\n          \"119.29.29.29\",\n          \"1.12.12.12\",\n          \"120.53.53.53\",\n          \"2402:4e00::\",\n          \"2402:4e00:1::\",\n          \"180.76.76.76\",\n          \"2400:da00::6666\",\n          \"114.114.114.114\",\n          \"114.114.115.115\",\n          \"114.114.114.119\",\n          \"114.114.115.119\",\n          \"114.114.114.110\",\n          \"114.114.115.110\",\n          \"180.184.1.1\",\n          \"180.184.2.2\",\n          \"101.226.4.6\",\n          \"218.30.118.6\",\n          \"123.125.81.6\",\n          \"140.207.198.6\",\n          \"1.2.4.8\",\n          \"210.2.4.8\",\n          \"52.80.66.66\",\n          \"117.50.22.22\",\n          \"2400:7fc0:849e:200::4\",\n          \"2404:c2c0:85d8:901::4\",\n          \"117.50.10.10\",\n          \"52.80.52.52\",\n          \"2400:7fc0:849e:200::8\",\n          \"2404:c2c0:85d8:901::8\",\n          \"117.50.60.30\",\n          \"52.80.60.30\"\n        ],\n        \"outboundTag\": \"direct\",\n        \"type\": \"field\"\n      },\n      {\n        \"domain\": [\n          \"domain:alidns.com\",\n          \"domain:doh.pub\",\n          \"domain:dot.pub\",\n          \"domain:360.cn\",\n          \"domain:onedns.net\"\n        ],\n        \"outboundTag\": \"direct\",\n        \"type\": \"field\"\n      },\n      {\n        \"ip\": [\n          \"geoip:cn\"\n        ],\n        \"outboundTag\": \"direct\",\n        \"type\": \"field\"\n      },\n      {\n        \"domain\": [\n          \"geosite:cn\"\n        ],\n        \"outboundTag\": \"direct\",\n        \"type\": \"field\"\n      }\n    ]\n  }\n}"
        }

        @JvmStatic
        fun activityInstanceId(activity: AppCompatActivity): String {
            // The result is the class name, "@" and the decimal hashCode, such as
            // a.b.MainActivity@12345678; two live activities get the same string only if their
            // hash codes collide.
            return activity::class.getFullName() + "@" + activity.hashCode()
        }

        // Upserts every server in its own transaction, then removes the rows whose id is not in the
        // list (ServerDaoImpl.replaceServers).
        @JvmStatic
        suspend fun deleteServersNotIn(dao: ServerDaoImpl, servers: ArrayList<ServerPersistent>) {
            // Each save runs in its own transaction, so an exception midway leaves the earlier
            // saves committed and skips the delete.
            for (server in servers) {
                performInTransactionSuspending(dao.__db, ServerSaveContinuation(dao, server))
            }

            // The saves must finish first; the delete then keeps exactly the ids in servers,
            // including rows just inserted.
            val ids = servers.map { it.id }
            val builder = StringBuilder()
            builder.append("DELETE FROM server WHERE id NOT IN (")
            // One placeholder is written per id, so three servers give NOT IN (?,?,?), and the ids
            // are bound by the executor instead of being spliced into the SQL.
            appendPlaceholders(builder, ids.size)
            val query = builder.append(")").toString()
            // ArrayList(ids) gives the executor its own copy of the id list.
            performSuspending(dao.__db, false, true, IntListStatementExecutor(0, query, ArrayList(ids)))
        }

        // Inserts the server; when the insert is ignored (-1) the existing row is updated instead,
        // which keeps its favourite flag.
        @JvmStatic
        suspend fun saveServer(dao: ServerDaoImpl, server: ServerPersistent) {
            // The lambda's result comes back untyped, so it is cast to Number before being
            // compared with -1.
            val rowId = performSuspending(dao.__db, false, true) { connection -> dao.cache.insertAndReturnId(connection, server) }
            if ((rowId as Number).toLong() == -1L) {
                // The update runs in a separate performSuspending call, so the insert and the
                // update are not one atomic unit, and another write can land between them.
                performSuspending(
                    dao.__db,
                    false,
                    true,
                    ServerUpdater(
                        server.countryCode,
                        server.isTorrent,
                        server.name,
                        server.type,
                        server.load,
                        server.isIke2SwitchAvailable,
                        server.isNearest,
                        server.hasAds,
                        server.id
                    )
                )
            }
        }

        // Escapes backslashes and quotes so a value cannot break out of its JSON string
        private fun escapeJson(value: String): String {
            // Backslashes must be doubled before quotes are escaped: a"b correctly becomes a\"b,
            // while the reverse order would give a\\"b and end the string early.
            return value.replace("\\", "\\\\").replace("\"", "\\\"")
        }
    }
}
