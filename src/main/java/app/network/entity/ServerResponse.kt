/*
 * Describes one server entry as 27 optional properties plus a node list, read and written through
 * ServerResponseSerializer. Plain construction relies on the primary constructor's defaults. A
 * second constructor takes a presence mask together with every value and keeps only the values
 * whose bit is set. The companion's lazy serializer array lists the element serializers in that
 * same order. Bit positions, constructor parameters and array indices share one ordering, so
 * adding, removing or reordering a property means updating all three together.
 */
package app.network.entity

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

/**
 * Every property except nodes is nullable and defaults to null, and nodes defaults to an empty
 * list, so ServerResponse() with no arguments is valid. Worked mask: seen0 = 17 sets bits 0 and 4,
 * so the second constructor keeps countryCode and id and nulls every other nullable field. For
 * those nullable fields, a set bit with a null value gives the same result as a clear bit. For
 * nodes, bit 27 is 134217728: with that bit set and a non-null list, the list is cast without
 * checking its element types, while a clear bit or a null list yields emptyList().
 */
@Serializable(with = ServerResponseSerializer::class)
data class ServerResponse(
    val countryCode: String? = null,
    val isTorrent: Boolean? = null,
    val hasAds: Boolean? = null,
    val icon: String? = null,
    val id: Int? = null,
    val isIke2NodeSwitchAvbl: Boolean? = null,
    val isIke2Supt: Boolean? = null,
    val isL2tpNodeSwitchAvbl: Boolean? = null,
    val isL2tpSupt: Boolean? = null,
    val isNearest: Boolean? = null,
    val isPptpNodeSwitchAvbl: Boolean? = null,
    val isPptpSupt: Boolean? = null,
    val isProxyNodeSwitchAvbl: Boolean? = null,
    val isProxySupt: Boolean? = null,
    val isSsNodeSwitchAvbl: Boolean? = null,
    val isSsSupt: Boolean? = null,
    val isTcpNodeSwitchAvbl: Boolean? = null,
    val isTcpSupt: Boolean? = null,
    val isUdpNodeSwitchAvbl: Boolean? = null,
    val isUdpSupt: Boolean? = null,
    val isWgNodeSwitchAvbl: Boolean? = null,
    val isXrayNodeSwitchAvbl: Boolean? = null,
    val key: String? = null,
    val load: Double? = null,
    val title: String? = null,
    val titleTrans: String? = null,
    val type: String? = null,
    val nodes: List<String> = emptyList(),
) {
    /**
     * Deserialization constructor: bit i of [seen0] is set when element i was read. A field whose
     * bit is clear keeps its default: null, or an empty list for [nodes].
     */
    @Suppress("UNCHECKED_CAST")
    constructor(
        seen0: Int,
        countryCode: String?,
        isTorrent: Boolean?,
        hasAds: Boolean?,
        icon: String?,
        id: Int?,
        isIke2NodeSwitchAvbl: Boolean?,
        isIke2Supt: Boolean?,
        isL2tpNodeSwitchAvbl: Boolean?,
        isL2tpSupt: Boolean?,
        isNearest: Boolean?,
        isPptpNodeSwitchAvbl: Boolean?,
        isPptpSupt: Boolean?,
        isProxyNodeSwitchAvbl: Boolean?,
        isProxySupt: Boolean?,
        isSsNodeSwitchAvbl: Boolean?,
        isSsSupt: Boolean?,
        isTcpNodeSwitchAvbl: Boolean?,
        isTcpSupt: Boolean?,
        isUdpNodeSwitchAvbl: Boolean?,
        isUdpSupt: Boolean?,
        isWgNodeSwitchAvbl: Boolean?,
        isXrayNodeSwitchAvbl: Boolean?,
        key: String?,
        load: Double?,
        title: String?,
        titleTrans: String?,
        type: String?,
        nodes: List<*>?,
    ) : this(
        countryCode = if (seen0 and (1 shl 0) != 0) countryCode else null,
        isTorrent = if (seen0 and (1 shl 1) != 0) isTorrent else null,
        hasAds = if (seen0 and (1 shl 2) != 0) hasAds else null,
        icon = if (seen0 and (1 shl 3) != 0) icon else null,
        id = if (seen0 and (1 shl 4) != 0) id else null,
        isIke2NodeSwitchAvbl = if (seen0 and (1 shl 5) != 0) isIke2NodeSwitchAvbl else null,
        isIke2Supt = if (seen0 and (1 shl 6) != 0) isIke2Supt else null,
        isL2tpNodeSwitchAvbl = if (seen0 and (1 shl 7) != 0) isL2tpNodeSwitchAvbl else null,
        isL2tpSupt = if (seen0 and (1 shl 8) != 0) isL2tpSupt else null,
        isNearest = if (seen0 and (1 shl 9) != 0) isNearest else null,
        isPptpNodeSwitchAvbl = if (seen0 and (1 shl 10) != 0) isPptpNodeSwitchAvbl else null,
        isPptpSupt = if (seen0 and (1 shl 11) != 0) isPptpSupt else null,
        isProxyNodeSwitchAvbl = if (seen0 and (1 shl 12) != 0) isProxyNodeSwitchAvbl else null,
        isProxySupt = if (seen0 and (1 shl 13) != 0) isProxySupt else null,
        isSsNodeSwitchAvbl = if (seen0 and (1 shl 14) != 0) isSsNodeSwitchAvbl else null,
        isSsSupt = if (seen0 and (1 shl 15) != 0) isSsSupt else null,
        isTcpNodeSwitchAvbl = if (seen0 and (1 shl 16) != 0) isTcpNodeSwitchAvbl else null,
        isTcpSupt = if (seen0 and (1 shl 17) != 0) isTcpSupt else null,
        isUdpNodeSwitchAvbl = if (seen0 and (1 shl 18) != 0) isUdpNodeSwitchAvbl else null,
        isUdpSupt = if (seen0 and (1 shl 19) != 0) isUdpSupt else null,
        isWgNodeSwitchAvbl = if (seen0 and (1 shl 20) != 0) isWgNodeSwitchAvbl else null,
        isXrayNodeSwitchAvbl = if (seen0 and (1 shl 21) != 0) isXrayNodeSwitchAvbl else null,
        key = if (seen0 and (1 shl 22) != 0) key else null,
        load = if (seen0 and (1 shl 23) != 0) load else null,
        title = if (seen0 and (1 shl 24) != 0) title else null,
        titleTrans = if (seen0 and (1 shl 25) != 0) titleTrans else null,
        type = if (seen0 and (1 shl 26) != 0) type else null,
        nodes = if (seen0 and (1 shl 27) != 0 && nodes != null) nodes as List<String> else emptyList(),
    )

    /**
     * Index i of serializers pairs with bit i of seen0 and with the i-th constructor parameter: 0
     * is countryCode as String, 4 is id as Int, 23 is load as Double, and 27 is nodes. Every entry
     * wraps its serializer in nullable except index 27, a plain ListSerializer of String, which
     * matches the non-null nodes type. Each Lazy uses Kotlin's default synchronized mode, so each
     * serializer is created once and then reused.
     */
    companion object {
        /** Element serializers in descriptor order, built on first use; ServerResponseSerializer reads them. */
        val serializers: Array<Lazy<KSerializer<*>>> = arrayOf(
            lazy { String.serializer().nullable },
            lazy { Boolean.serializer().nullable },
            lazy { Boolean.serializer().nullable },
            lazy { String.serializer().nullable },
            lazy { Int.serializer().nullable },
            lazy { Boolean.serializer().nullable },
            lazy { Boolean.serializer().nullable },
            lazy { Boolean.serializer().nullable },
            lazy { Boolean.serializer().nullable },
            lazy { Boolean.serializer().nullable },
            lazy { Boolean.serializer().nullable },
            lazy { Boolean.serializer().nullable },
            lazy { Boolean.serializer().nullable },
            lazy { Boolean.serializer().nullable },
            lazy { Boolean.serializer().nullable },
            lazy { Boolean.serializer().nullable },
            lazy { Boolean.serializer().nullable },
            lazy { Boolean.serializer().nullable },
            lazy { Boolean.serializer().nullable },
            lazy { Boolean.serializer().nullable },
            lazy { Boolean.serializer().nullable },
            lazy { Boolean.serializer().nullable },
            lazy { String.serializer().nullable },
            lazy { Double.serializer().nullable },
            lazy { String.serializer().nullable },
            lazy { String.serializer().nullable },
            lazy { String.serializer().nullable },
            lazy { ListSerializer(String.serializer()) },
        )
    }
}
