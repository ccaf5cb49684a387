package com.mbridge.msdk.video.bt.component

import android.util.Pair
import android.widget.LinearLayout
import android.widget.Space

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode

import com.chartboost.sdk.impl.f4_2
import com.mbridge.msdk.foundation.tools.p0_2
import com.my.target.gb
import com.yandex.div.evaluable.Evaluable

import xml.LocalName

import java.util.ArrayList
import java.util.HashMap

import org.json.JSONObject
import org.xml.sax.Attributes

object e {
    /** Maps the attribute's local name through [LocalName.fromString] and returns its ordinal. */
    @JvmStatic
    fun a(attrs: Attributes, index: Int): Int =
        LocalName.fromString(attrs.getLocalName(index)).ordinal

    /** Starts a fresh [PathBuilder] with a `moveTo`; returns the builder for chaining. */
    @JvmStatic
    fun b(startX: Float, startY: Float): PathBuilder =
        PathBuilder().moveTo(startX, startY)

    /** Ends the current replace group, starts a new one under [outerKey] and returns its remembered value. */
    @JvmStatic
    fun c(composer: Composer, outerKey: Int): Any? {
        // The order matters: the new group must be open before the read, so the value returned
        // belongs to the group under outerKey.
        composer.endReplaceGroup()
        composer.startReplaceGroup(outerKey)
        return composer.rememberedValue()
    }

    /** Returns the item at [index]; [evaluable] and [list] must be non-null. */
    @JvmStatic
    fun <T> d(evaluable: Evaluable, evaluableName: String?, list: List<T>, listName: String?, index: Int): T =
        list[index]

    /** Returns the last element of [items]; [evaluable] and [list] must be non-null. */
    @JvmStatic
    fun <T> e(evaluable: Evaluable, evaluableName: String?, list: List<*>, listName: String?, items: List<T>): T =
        items.last()

    /**
     * Output order is x, a, y, b; e.g. x="w=", a=3, y=",h=", b=4 gives "w=3,h=4". The text stays
     * appended to sb after the call.
     */
    @JvmStatic
    fun f(a: Int, b: Int, x: String, y: String, sb: StringBuilder): String =
        sb.append(x).append(a).append(y).append(b).toString()

    /** Prepends a base string prefix and returns the combined string. */
    @JvmStatic
    fun g(sb: StringBuilder, base: String): String =
        StringBuilder(base).append(sb).toString()

    /** Emits a relative reflective curve, closes the path and returns the accumulated nodes. */
    @JvmStatic
    fun h(b: PathBuilder, dx: Float, dy: Float, rx: Float, ry: Float): List<PathNode> =
        b.reflectiveCurveToRelative(dx, dy, rx, ry).close().nodes

    @JvmStatic
    fun i(width: Int, height: Int, weight: Float,
        parent: sg.bigo.ads.ad.interstitial.e.b.a_2, space: Space) {
        // The space is added with weighted LinearLayout params, so a nonzero weight shares out
        // leftover space along the parent's orientation.
        parent.addView(space, LinearLayout.LayoutParams(width, height, weight))
    }

    @JvmStatic
    fun j(f: Int, n: Int, tag: String?, prefix: String, suffix: String) {
        // The message is prefix followed by tag; a null tag is written as "null". suffix goes in
        // the argument before the message.
        sg.bigo.ads.common.t.a_2.a(f, n, suffix, prefix + tag)
    }

    @JvmStatic
    fun k(f: Int, n: Int, suffix: String, prefix: String, sb: StringBuilder) {
        // sb is changed in place and keeps suffix appended after the call.
        sg.bigo.ads.common.t.a_2.a(f, n, prefix, sb.append(suffix).toString())
    }

    @JvmStatic
    fun l(tag: String, prefix: String) {
        // tag comes first and prefix second in the logged text.
        gb.a(StringBuilder(tag).append(prefix).toString())
    }

    /** [tag] must be non-null; logs [suffix] followed by [e] under [format]. */
    @JvmStatic
    fun m(tag: String, prefix: String?, suffix: String, e: Exception, format: String) {
        // The logged text is suffix followed by the exception's toString().
        f4_2.b(format, StringBuilder(suffix).append(e).toString())
    }

    @JvmStatic
    fun n(a: String, b: String, list: ArrayList<Pair<String, String>>) {
        list.add(Pair(a, b))
    }

    @JvmStatic
    fun o(tag: String, e: Throwable, prefix: String) {
        p0_2.b(prefix, StringBuilder(tag).append(e).toString())
    }

    @JvmStatic
    fun p(e: Throwable, sb: StringBuilder) {
        // A null message is appended as "null"; sb keeps the appended text.
        gb.a(sb.append(e.message).toString())
    }

    @JvmStatic
    fun q(e: Throwable, sb: StringBuilder, tag: String) {
        p0_2.a(tag, sb.append(e.message).toString())
    }

    @JvmStatic
    fun r(map: HashMap<String, Any?>, key1: String, value1: Int?, key2: String, value2: Int) {
        // If key1 equals key2, the second put wins and the key maps to value2. key1 may map to
        // null.
        map[key1] = value1
        map[key2] = value2
    }

    @JvmStatic
    fun s(json: JSONObject, key: String, expected: Boolean?): Boolean {
        // Throws NullPointerException when expected is null. A missing key reads as false, so
        // expected=false also matches an absent key.
        return expected!! == json.optBoolean(key)
    }
}
