@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di4

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import valderia.AdNetwork
import ads.AdManager
import app.util.sendWrapped
import app.util.concatPair
import crash.CrashReporter
import decoding.CharShift
import ic.C_2
import ic.F_2
import ic.G_2
import ic.U_2
import ic.r_2
import ic.u_2
import ic.v_2
import app.vpn.build.FeedbackPopupInteractor
import app.vpn.build.FeedbackReasonInteractor
import ads.controller.AdNetworkAdapter
import ads.controller.AppLifecycleObserver
import notification.NotificationHelper
import feedback.FeedbackRepository
import app.config4.SettingsViewModel
import storage.FeedbackStorage
import app.feedback.FeedbackViewModel
import vpn.VpnUiState
import java.nio.charset.Charset

// Several module and client plugin lambdas in one class; kind picks the one to run.
@OptIn(KoinInternalApi::class)
class ClientConfigurator(
    private val kind: Int
)
    : (Any?) -> Any? {

    /**
     * The source argument is not read; this constructor always selects kind 3.
     */
    constructor(source: cc.e) : this(3)

    override fun invoke(p1: Any?): Any? {
        // Each kind casts p1 to its own expected type, so passing the wrong type for a kind
        // throws.
        return when (kind) {
            0 -> {
                val createOnStart = p1 as Module
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                val factory = Kind.Factory
                    // ModuleDefinition indices 0 to 5 belong to this group; the other kinds use 6
                    // and 8 to 12.
                    createOnStart.indexPrimaryType(
                        FactoryInstanceFactory(
                            BeanDefinition(
                                rootQualifier,
                                FeedbackViewModel::class,
                                null,
                                ModuleDefinition(0),
                                factory
                            )
                        )
                    )
                    createOnStart.indexPrimaryType(
                        FactoryInstanceFactory(
                            BeanDefinition(
                                rootQualifier,
                                FeedbackReasonInteractor::class,
                                null,
                                ModuleDefinition(1),
                                factory
                            )
                        )
                    )
                    createOnStart.indexPrimaryType(
                        FactoryInstanceFactory(
                            BeanDefinition(
                                rootQualifier,
                                FeedbackPopupInteractor::class,
                                null,
                                ModuleDefinition(2),
                                factory
                            )
                        )
                    )
                    createOnStart.indexPrimaryType(
                        FactoryInstanceFactory(
                            BeanDefinition(
                                rootQualifier,
                                FeedbackStorage::class,
                                null,
                                ModuleDefinition(3),
                                factory
                            )
                        )
                    )
                    createOnStart.indexPrimaryType(
                        FactoryInstanceFactory(
                            BeanDefinition(
                                rootQualifier,
                                AdManager::class,
                                null,
                                ModuleDefinition(4),
                                factory
                            )
                        )
                    )
                    // The last definition goes through sendWrapped instead of createOnStart.a, as
                    // in kinds 1, 23 and 24.
                    sendWrapped(
                        BeanDefinition(
                            rootQualifier,
                            FeedbackRepository::class,
                            null,
                            ModuleDefinition(5),
                            factory
                        ), createOnStart
                    )
                    Unit
            }
            1 -> {
                val createOnStart2 = p1 as Module
                val definition5 = BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    NotificationHelper::class,
                    null,
                    ModuleDefinition(6),
                    Kind.Factory
                )
                sendWrapped(definition5, createOnStart2)
                Unit
            }
            2 -> {
                val createClientPlugin = p1 as jc.b
                createClientPlugin.a(ic.a_2.d, E4.k_2(3, 3, null))
                createClientPlugin.a(ic.a_2.c, ic.c(2, null))
                Unit
            }
            3 -> {
                val responseValidator = p1 as r_2
                responseValidator.c = false
                responseValidator.a.add(ic.i_2(2, null))
                Unit
            }
            4 -> {
                val createClientPlugin2 = p1 as jc.b
                val pipeline = createClientPlugin2.a.i
                pipeline.g(qc.a_2.g, cc.b(3, 3, null))
                Unit
            }
            5 -> {
                val createClientPlugin3 = p1 as jc.b
                val responseValidator2 = createClientPlugin3.b as r_2
                val apply = Nc.s_2.M0(responseValidator2.a)
                val apply2 = Nc.s_2.M0(responseValidator2.b)
                // c is read once here and passed to u_2 by value.
                val c = responseValidator2.c
                createClientPlugin3.a(jc.g.d, u_2(c, null))
                createClientPlugin3.a(jc.g.c, H5.k_2(apply, null))
                // The same apply2 goes to two handlers, told apart only by the last argument, 0 or
                // 1.
                createClientPlugin3.a(ic.a_2.g_3, v_2(apply2, null, 0))
                createClientPlugin3.a(ic.a_2.e, v_2(apply2, null, 1))
                Unit
            }
            6 -> {
                val createClientPlugin4 = p1 as jc.b
                val converter = createClientPlugin4.b as C_2
                val list = Nc.s_2.R0(
                    G_2(1),
                    Nc.I_2.p0(converter.b) as Iterable<*>
                )
                // Charsets that appear in converter.b are dropped here, so none is listed both
                // bare and with a weight.
                val list2 = Nc.s_2.R0(
                    G_2(0),
                    converter.a.filter { it !in converter.b }
                )
                // Bare charsets come first, then weighted ones as name;q=weight, all joined by
                // commas.
                val sb = java.lang.StringBuilder()
                val iterator = list2.iterator()
                while (iterator.hasNext()) {
                    val charset = iterator.next() as Charset
                    // A comma goes in only before the second and later entries.
                    if (sb.isNotEmpty()) {
                        sb.append(",")
                    }
                    sb.append(Vd.l_2.y(charset))
                }
                val iterator2 = list.iterator()
                while (iterator2.hasNext()) {
                    val k = iterator2.next() as Mc.k_2<*, *>
                    val charset2 = k.b_4 as Charset
                    val floatValue = (k.c as Number).toFloat()
                    if (sb.isNotEmpty()) {
                        sb.append(",")
                    }
                    val double = floatValue.toDouble()
                    // Weights must lie within 0..1; NaN also fails this test and throws.
                    if (!(0.0 <= double && double <= 1.0)) {
                        throw IllegalStateException("Check failed.")
                    }
                    // Dividing by 100.0 yields a Double, so the text after ;q= carries a decimal
                    // point.
                    val abs = cd.a_2.T(100 * floatValue) / 100.0
                    sb.append(Vd.l_2.y(charset2) + ";q=" + abs)
                }
                val fallback = converter.c
                // With no bare and no weighted charsets, the fallback alone fills the list.
                if (sb.length == 0) {
                    sb.append(Vd.l_2.y(fallback))
                }
                val sb2 = sb.toString()
                // The charset passed on is the first bare entry, else the first weighted one, else
                // UTF-8.
                var charset3 = list2.firstOrNull() as Charset?
                if (charset3 == null) {
                    val k2 = list.firstOrNull() as Mc.k_2<*, *>?
                    charset3 = k2?.b_4 as Charset?
                    if (charset3 == null) {
                        charset3 = Charsets.UTF_8
                    }
                }
                createClientPlugin4.a(
                    ic.a_2.f_3,
                    ic.E_2(
                        sb2,
                        charset3,
                        null
                    )
                )
                // fallback is also handed on separately, whether or not it was written into the
                // list.
                createClientPlugin4.a(jc.g.f_3, F_2(fallback, null))
                Unit
            }
            7 -> {
                val createClientPlugin5 = p1 as jc.b
                createClientPlugin5.a(
                    jc.g.c, H5.k_2(
                        createClientPlugin5, null, 5
                    )
                )
                Unit
            }
            8 -> {
                val createClientPlugin6 = p1 as jc.b
                createClientPlugin6.a(
                    ic.a_2.h, H5.k_2(
                        createClientPlugin6, null, 6
                    )
                )
                Unit
            }
            9 -> {
                val createClientPlugin7 = p1 as jc.b
                val m = createClientPlugin7.b as U_2
                createClientPlugin7.a(
                    jc.g.c,
                    ic.n_2(
                        m.a,
                        m.b,
                        m.c,
                        null
                    )
                )
                Unit
            }
            10 -> (p1 as id.i_2<*>).iterator()
            11 -> p1
            12 -> p1 == null
            13 -> p1 as j.e
            14, 15 -> {
                // Trimming happens before the length check, so surrounding whitespace does not
                // count toward the limit.
                val str = (p1 as String).trim()
                // Lines over 145 characters keep 144 and gain an ellipsis, so a 200-character line
                // ends at 145; exactly 145 stays as is.
                val l = if (str.length > 145) {
                    str.substring(0, 144) + "\u2026"
                } else {
                    str
                }
                concatPair("\u2502 ", l)
            }
            // Each of kinds 16 to 18 changes one flag through copy and returns the new state.
            16 -> (p1 as VpnUiState).copy(needSettings = false)
            17 -> (p1 as VpnUiState).copy(needSettings = true)
            18 -> (p1 as VpnUiState).copy(needInitialSettings = false)
            19 -> {
                val as50Prefixed = p1 as Module
                    // CrashReporter uses Kind.Singleton, unlike the Kind.Factory definitions in
                    // kind 0.
                    as50Prefixed.indexPrimaryType(
                        SingleInstanceFactory(
                            BeanDefinition(
                                ScopeRegistry.rootScopeQualifier,
                                CrashReporter::class,
                                null,
                                ModuleDefinition(8),
                                Kind.Singleton
                            )))
                Unit
            }
            20 -> {
                val createClientPlugin8 = p1 as jc.b
                val config = createClientPlugin8.b as kc.b
                val list = config.b
                val set = config.a
                createClientPlugin8.a(
                    jc.g.e, kc.d(
                        null,
                        list,
                        set,
                        createClientPlugin8
                    )
                )
                createClientPlugin8.a(
                    jc.g.f_3, kc.e(
                        null,
                        list,
                        set,
                        createClientPlugin8
                    )
                )
                Unit
            }
            21 -> {
                (p1 as kc.a_2).a.toString()
            }
            22 -> Unit
            23 -> {
                val as50Prefixed2 = p1 as Module
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                val definition10 = BeanDefinition(
                    rootQualifier,
                    AppLifecycleObserver::class,
                    null,
                    ModuleDefinition(9),
                    Kind.Factory
                )
                sendWrapped(definition10, as50Prefixed2)
                // Both AdNetworkAdapter definitions share a class and differ only in the
                // qualifier built from each network key, which keeps them apart.
                val definition11 = BeanDefinition(
                    rootQualifier,
                    AdNetworkAdapter::class,
                    ce.b.E(AdNetwork.Google.key),
                    ModuleDefinition(10),
                    Kind.Singleton
                )
                as50Prefixed2.indexPrimaryType(SingleInstanceFactory(definition11))
                val definition12 = BeanDefinition(
                    rootQualifier,
                    AdNetworkAdapter::class,
                    ce.b.E(AdNetwork.Yandex.key),
                    ModuleDefinition(11),
                    Kind.Singleton
                )
                as50Prefixed2.indexPrimaryType(SingleInstanceFactory(definition12))
                Unit
            }
            24 -> {
                val as50Prefixed3 = p1 as Module
                sendWrapped(
                    BeanDefinition(
                        ScopeRegistry.rootScopeQualifier,
                        SettingsViewModel::class,
                        null,
                        ModuleDefinition(12),
                        Kind.Factory
                    ), as50Prefixed3
                )
                Unit
            }
            25 -> {
                val createClientPlugin9 = p1 as jc.b
                val c3 = createClientPlugin9.b as mc.i_2
                // When c3.c is null, the value from T0.c(10) is used instead.
                val c4 = c3.c ?: T0.c(10)
                val c5 = c3.e_3
                val apply5 = c3.a
                val b = c3.b
                // z is true only when c3.d is OkHttp, and it is passed to each handler below.
                val z = c3.d == mc.j_2.OkHttp
                createClientPlugin9.a(mc.E_2.f_3, mc.l_2(z, c4, apply5, b, c5, createClientPlugin9, null))
                createClientPlugin9.a(mc.E_2.d, mc.l_2(z, c4, b, c5, createClientPlugin9, null))
                createClientPlugin9.a(mc.E_2.e, mc.m_2(z, c5, b, null))
                createClientPlugin9.a(mc.E_2.c, mc.n_2(z, c5, null))
                // The body handler is installed only when z is false and c5.body is set.
                if (!z && c5.body) {
                    val bodyHandler = mc.x(c5, null)
                    val plugin = nc.j_2.a
                    val prepared = (plugin.c as () -> Any?).invoke()
                    val prepare = prepared as nc.f
                    // bodyHandler must be stored in the prepared config before plugin.c installs
                    // it with that config.
                    prepare.a = bodyHandler
                    val body = plugin.d_3 as (Any?) -> Any?
                    val key = plugin.e as Ac.a_2
                    plugin.c(
                        jc.d(key, prepared, body),
                        createClientPlugin9.a
                    )
                }
                Unit
            }
            26 -> xe.a_2.a(p1 as hd.c<*>)
            27 -> {
                val createClientPlugin10 = p1 as jc.b
                val apply6 = (createClientPlugin10.b as nc.f).a
                createClientPlugin10.a(
                    nc.b.b,
                    nc.i_2(
                        createClientPlugin10,
                        apply6,
                        null
                    )
                )
                Unit
            }
            28 -> {
                val json = p1 as Jd.j_2
                // Only flag c is changed; the Jd.j_2 instance is edited in place.
                json.c = true
                Unit
            }
            // Shifts a character code back by the key, wrapping within 0..127.
            else -> ((((p1 as Int) + 128 - CharShift.offset % 128) % 128).toChar()).toString()
        }
    }

}
