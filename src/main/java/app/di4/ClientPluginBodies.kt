@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di4

import decoding.CharShift
import ic.C_2
import ic.F_2
import ic.G_2
import ic.U_2
import ic.r_2
import ic.u_2
import ic.v_2
import vpn.VpnUiState
import java.nio.charset.Charset

/**
 * The branches of [ClientConfigurator] that no module declaration runs, moved here unchanged under
 * their kind numbers: the Ktor client plugin bodies (request/response validation, plain-text
 * charsets, logging, redirects), the VpnUiState flag changes and the character decoder that
 * app.pool.ActivePoolManager uses as ClientConfigurator(29).
 */
class ClientPluginBodies(
    private val kind: Int
)
    : (Any?) -> Any? {

    /**
     * The source argument is not read; this constructor always selects kind 3.
     */
    constructor(source: cc.e) : this(3)

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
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
            13 -> p1 as j.e
            // Each of kinds 16 to 18 changes one flag through copy and returns the new state.
            16 -> (p1 as VpnUiState).copy(needSettings = false)
            17 -> (p1 as VpnUiState).copy(needSettings = true)
            18 -> (p1 as VpnUiState).copy(needInitialSettings = false)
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
            // Shifts a character code back by the key, wrapping within 0..127.
            else -> ((((p1 as Int) + 128 - CharShift.offset % 128) % 128).toChar()).toString()
        }
    }

}
