/*
 * Adapts one object, held in the untyped installer field, to many callback and store interfaces:
 * each method casts installer to the type it needs, so a method works only when the holder was
 * built around a matching object and otherwise throws ClassCastException. The kind constructor,
 * the stream constructor, instanceFor and startTun2socks each put a different type into installer,
 * and startTun2socks overwrites whatever was there with the started process. Ad SDK, task and
 * serializer-module callbacks forward to the wrapped object, the CoreCallbackHandler methods drive
 * the VPN service of a CoreController, and the IP methods reduce a sorted set of ranges.
 */
package callbacks

import json.SchemaKey
import json.StreamReader

import com.bytedance.sdk.openadsdk.api.init.BiddingTokenCallback
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener
import com.google.ads.mediation.ironsource.IronSourceMediationAdapter
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.ironsourceads.InitListener

import contexts.ContextStore

import core.CoreController
import core.ProcessStreamTask

import connections.IdleConnectionPool

import descriptors.Descriptor

import dev.dev7.lib.v2ray.services.V2rayVPNService

import encoding.JsonEncoderConfig
import encoding.JsonEncoderContext

import functions.Mapper

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.StringWriter
import java.util.Arrays
import java.util.LinkedHashSet
import java.util.PriorityQueue
import java.util.TreeSet
import java.util.UUID
import java.util.Vector
import java.util.concurrent.ConcurrentHashMap

import libv2ray.CoreCallbackHandler

import locals.MapThreadLocal

import logging.LogUtil

import modules.LazyProvider
import modules.ModuleBuilder
import modules.ModuleCollector
import modules.SerializerProvider

import nativeads.NativeAdRenderer

import network.IpRange

import coroutines.CancellableContinuation

import reflection.KClassRef

import results.FailureFactory

import serializers.TypeSerializer

import tasks.TaskQueueRunner

import text.Encodings

class CallbackHolder(
    @JvmField var installer: Any?,
)

    : MediaViewListener, BiddingTokenCallback, InitListener, CoreCallbackHandler,
    OnUserEarnedRewardListener, OnCompleteListener<Any?>, ContextStore, ModuleCollector {

    // Each kind selects the backing object this holder wraps.
    constructor(kind: Int) : this(null) {
        // Kind 11 backs get(), kind 16 backs getNetworks and getPositiveIpList, and every unlisted
        // kind falls through to a MapThreadLocal used by clear, restore and snapshot.
        when (kind) {
            11 -> installer = ConcurrentHashMap<Any, Any>(16)
            14 -> installer = IdleConnectionPool(TaskQueueRunner.INSTANCE)
            16 -> installer = TreeSet<Any>()
            28 -> installer = LinkedHashSet<Any>()
            else -> {
                ThreadLocal<Any?>()
                installer = MapThreadLocal()
            }
        }
    }

    /**
     * The stream is wrapped in a StreamReader using Encodings.DEFAULT, so installer holds the
     * reader rather than the raw stream.
     */
    constructor(stream: InputStream) : this(StreamReader(stream, Encodings.DEFAULT))

    constructor() : this(null)

    /**
     * The shared instance is only ever set by instanceFor, so its installer is a UUID whenever it
     * is non-null.
     */
    companion object {
        @JvmField
        var instance: CallbackHolder? = null

        @JvmStatic
        fun ensure(condition: Boolean) {
            if (!condition) {
                throw IllegalStateException()
            }
        }

        /** Returns the shared holder, replacing it when it was created for another key. */
        @JvmStatic
        fun instanceFor(key: UUID): CallbackHolder {
            // Compares by equals, so a new holder is built only when there is none yet or the
            // stored UUID differs; repeated calls with an equal key return the same object.
            val current = instance
            if (current == null || (current.installer as UUID) != key)
                instance = CallbackHolder(key)
            return instance!!
        }
    }

    /**
     * The status arguments are ignored and 0 is always returned.
     */
    override fun onEmitStatus(l: Long, s: String?): Long = 0

    override fun startup(): Long {
        LogUtil.info(CoreController::class.java.simpleName, "startup commenced")
        // A missing service is not an error here: startup still returns 0, and -1 is returned only
        // when the service call throws.
        if ((installer as CoreController).vpnService != null) {
            try {
                ((installer as CoreController).vpnService as V2rayVPNService).c()
            } catch (e: Exception) {
                LogUtil.error(CoreController::class.java.simpleName, "setupFailed => ")
                return -1
            }
        }
        return 0
    }

    /**
     * Returns -1 when no service is held or the call throws, and clears vpnService after success,
     * so a second shutdown in a row returns -1.
     */
    override fun shutdown(): Long {
        try {
            if ((installer as CoreController).vpnService == null) {
                LogUtil.info(CoreController::class.java.simpleName, "shutdown => can`t find initialed service.")
                return -1
            }
            ((installer as CoreController).vpnService as V2rayVPNService).d()
            (installer as CoreController).vpnService = null
            return 0
        } catch (e: Exception) {
            LogUtil.error(CoreController::class.java.simpleName, "shutdown =>")
            return -1
        }
    }

    /**
     * The collected token is passed on unchanged as the success value of the wrapped
     * SignalCallbacks.
     */
    override fun onBiddingTokenCollected(signature: String) {
        (installer as SignalCallbacks).onSuccess(signature)
    }

    /**
     * The static flag is set before the wrapped callback is told of success, so code that runs
     * inside that callback already sees it.
     */
    override fun onInitSuccess() {
        IronSourceMediationAdapter.a.set(true)
        (installer as InitializationCompleteCallback).onInitializationSucceeded()
    }


    override fun onInitFailed(error: com.ironsource.mediationsdk.logger.IronSourceError) {
        (installer as InitializationCompleteCallback).onInitializationFailed(error.errorMessage)
    }

    /**
     * The reward item is not forwarded; only the loader's callback is notified.
     */
    override fun onUserEarnedReward(item: RewardItem) {
        (installer as RewardedAdLoader).rewardedAdCallback.onUserEarnedReward()
    }

    override fun onFullscreenForeground(pview: MediaView) {
    }

    override fun onPause(pview: MediaView) {
    }

    override fun onPlay(pview: MediaView) {
    }

    /**
     * Of all the MediaView events only completion is forwarded, and nothing happens when the
     * renderer has no native ad callback.
     */
    override fun onComplete(pview: MediaView) {
        (installer as NativeAdRenderer).nativeAdCallback?.onVideoComplete()
    }

    override fun onEnterFullscreen(pview: MediaView) {
    }

    override fun onExitFullscreen(pview: MediaView) {
    }

    override fun onVolumeChange(pview: MediaView, volume: Float) {
    }

    override fun onFullscreenBackground(pview: MediaView) {
    }

    @Suppress("UNCHECKED_CAST")
    override fun onComplete(
        task: Task<Any?>,
    ) {
        // Cancellation is checked only when there is no exception, so a cancelled task that also
        // reports an exception resumes with a failure instead of cancelling.
        val exception: Exception? = task.exception
        val continuation = installer as CancellableContinuation<Any?>
        if (exception == null) {
            if (task.isCanceled) {
                continuation.cancel(null)
                return
            }
            continuation.resumeWith(task.result)
            return
        }
        continuation.resumeWith(FailureFactory.create(exception))
    }

    /**
     * The map is emptied in place before the thread-local entry is removed; when this thread has
     * no map, nothing is done.
     */
    override fun clear() {
        (installer as MapThreadLocal).let {
            val map = it.get() as MutableMap<*, *>?
            if (map != null) {
                map.clear()
                it.remove()
            }
        }
    }

    override fun registerSerializer(
        kClass: KClassRef,
        serializer: TypeSerializer,
    ) {
        (installer as ModuleBuilder).add(
            kClass, SerializerProvider(serializer), true,
        )
    }

    override fun registerFallback(forClass: KClassRef, c: Mapper) {
        (installer as ModuleBuilder).addFallback(forClass, c, true)
    }

    override fun registerSubclass(
        forClass: KClassRef,
        elementClass: KClassRef,
        elementSerializer: TypeSerializer,
    ) {
        (installer as ModuleBuilder).addSubclass(
            forClass, elementClass, elementSerializer, true,
        )
    }

    /**
     * A copy is stored, so later changes to the caller's map do not affect this thread's value; a
     * null map stores null.
     */
    override fun restore(map: Map<Any?, Any?>?) {
        (installer as MapThreadLocal).set(
            map?.let { HashMap(it) },
        )
    }

    /**
     * Two-level lookup: null when the descriptor has no entry or its map has no value for the key.
     */
    @Suppress("UNCHECKED_CAST")
    operator fun get(
        descriptor: Descriptor, key: SchemaKey,
    ): Any? = (installer as ConcurrentHashMap<Descriptor, Map<SchemaKey, Any?>>)[descriptor]?.let {
        it[key]
    }

    /**
     * Returns a copy so callers cannot change the thread's stored map, or null when this thread
     * has none.
     */
    @Suppress("UNCHECKED_CAST")
    override fun snapshot(): Map<Any?, Any?>? {
        val map = (installer as MapThreadLocal)
            .get() as Map<Any?, Any?>?
            ?: return null
        return HashMap(map)
    }


    override fun registerProvider(
        kClass: KClassRef,
        serializer: Mapper,
    ) {
        (installer as ModuleBuilder).add(
            kClass, LazyProvider(serializer), true,
        )
    }

    override fun registerDefault(
        forClass: KClassRef, c: Mapper,
    ) {
        (installer as ModuleBuilder).addDefault(
            forClass, c, true,
        )
    }

    fun encode(value: Any?): String {
        val writer = StringWriter()
        try {
            val config = installer as JsonEncoderConfig
            val context = JsonEncoderContext(
                writer, config.objectEncoders, config.valueEncoders, config.defaultEncoder, config.ignoreNullValues,
            )
            // The context is closed before the underlying writer is flushed, so output buffered by
            // the context reaches the StringWriter.
            context.write(value)
            context.close()
            context.jsonWriter.flush()
        } catch (e: IOException) {
            // the output written so far is returned
        }
        return writer.toString()
    }

    /**
     * Keeps the ranges whose included flag equals the argument, in the TreeSet's order.
     */
    @Suppress("UNCHECKED_CAST")
    fun getNetworks(included: Boolean): Vector<IpRange> {
        val vector = Vector<IpRange>()
        for (range in installer as TreeSet<IpRange>) {
            if (range.included == included) {
                vector.add(range)
            }
        }
        return vector
    }

    /** Resolves overlapping ranges by splitting them and returns the included ranges that remain. */
    @Suppress("UNCHECKED_CAST")
    fun getPositiveIpList(): Vector<IpRange> {
        // The queue is ordered like the set, so each poll yields the next range in sorted order
        // and pieces pushed back are processed in order too; an empty set gives an empty result.
        val queue = PriorityQueue(installer as TreeSet<IpRange>)
        val set = TreeSet<IpRange>()
        var current: IpRange? = queue.poll()
        if (current != null) {
            while (current != null) {
                val next: IpRange? = queue.poll()
                // Ranges overlap unless current ends strictly before next begins; a range with no
                // overlapping successor is final and kept.
                if (next != null && current.lastAddress().compareTo(next.firstAddress()) != -1) {
                    val equals = current.firstAddress() == next.firstAddress()
                    val currentMask = current.networkMask
                    val nextMask = next.networkMask
                    var matches = false
                    val currentIncluded = current.included
                    val nextIncluded = next.included
                    // Reached when next starts later than current or has a larger mask at the same
                    // start; the checks below require next to lie wholly inside current.
                    if (!equals || currentMask < nextMask) {
                        ensure(currentMask < nextMask)
                        ensure(next.firstAddress().compareTo(current.firstAddress()) == 1)
                        ensure(current.lastAddress().compareTo(next.lastAddress()) != -1)
                        // A nested range with the same included flag adds nothing, so it is
                        // dropped and current is compared with the following range.
                        if (currentIncluded == nextIncluded) {
                            continue
                        }
                        // Only current's lower piece stays current; if the upper piece has next's
                        // mask, it covers the same block as next, so only next is queued and its
                        // flag wins there.
                        val halves = current.split()
                        val upper = halves[1]
                        if (upper.networkMask == nextMask) {
                            ensure(upper.firstAddress() == next.firstAddress())
                            ensure(halves[1].lastAddress() == current.lastAddress())
                            queue.add(next)
                        } else {
                            queue.add(upper)
                            queue.add(next)
                        }
                        current = halves[0]
                        continue
                    }
                    // Same start with next at least as large: on equal flags nothing here runs and
                    // current = next below drops current, which next covers.
                    if (currentIncluded != nextIncluded) {
                        val halves = next.split()
                        // Pieces already in the queue are not added twice.
                        if (!queue.contains(halves[1])) {
                            queue.add(halves[1])
                        }
                        // When next's lower piece is exactly current, that piece is dropped and
                        // current keeps its flag for that block.
                        if (halves[0].lastAddress() == current.lastAddress()) {
                            if (halves[0].networkMask == currentMask) {
                                matches = true
                            }
                            ensure(matches)
                            continue
                        }
                        if (!queue.contains(halves[0])) {
                            queue.add(halves[0])
                        }
                        continue
                    }
                } else {
                    set.add(current)
                }
                current = next
            }
        }
        // Only included ranges are returned, in the TreeSet's order.
        val vector = Vector<IpRange>()
        for (range in set) {
            if (range.included) {
                vector.add(range)
            }
        }
        return vector
    }

    /**
     * Launches the bundled native binary with fixed command-line options, working in the app's
     * files directory.
     */
    fun startTun2socks(service: V2rayVPNService) {
        val list = ArrayList(
            Arrays.asList(
                File(service.applicationInfo.nativeLibraryDir, "libtun2socks.so").absolutePath,
                "--netif-ipaddr", "26.26.26.2",
                "--netif-netmask", "255.255.255.252",
                "--socks-server-addr", "127.0.0.1:10808",
                "--tunmtu", "1500",
                "--sock-path", "sock_path",
                "--enable-udprelay",
                "--loglevel", "notice",
            )
        )
        LogUtil.log("TUN2SOCKS", "T2S Start Commands => $list")
        try {
            val builder = ProcessBuilder(list)
            // Merging stderr into stdout means everything the process prints comes through its
            // input stream.
            builder.redirectErrorStream(true)
            // The running process replaces the previous contents of installer, and each
            // ProcessStreamTask receives this holder with a different mode number.
            installer = builder.directory(service.applicationContext.filesDir).start()
            Thread(ProcessStreamTask(this, 0), "t2s_output_thread").start()
            Thread(ProcessStreamTask(this, 1), "t2s_error_thread").start()
            Thread(ProcessStreamTask(this, 2), "t2s_main_thread").start()
        } catch (e: Exception) {
            LogUtil.log("TUN2SOCKS", "Tun2socks Run Error =>> $e")
            // On failure a process that was already stored is destroyed and installer is cleared.
            val process = installer as Process?
            if (process != null) {
                process.destroy()
                installer = null
            }
        }
    }
}
