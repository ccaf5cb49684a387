/*
 * Converts a server-list entry to and from any kotlinx.serialization format by hand, mapping 28
 * optional wire elements onto the ServerResponse constructor. The descriptor fixes each element's
 * wire name and index, and childSerializers, deserialize and serialize all depend on that same
 * index order, so all three must change together. Decoding gathers values into locals, records
 * which indices arrived in a bit mask, and passes the mask and the values to the constructor.
 * Encoding writes each element back under the same index and skips absent ones unless the format
 * asks for defaults. The file-level suppression turns off visibility errors on internal members
 * and references.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.network.entity

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Opts in to the internal and experimental serialization APIs this object calls, so those calls
 * compile without opt-in errors.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object ServerResponseSerializer : GeneratedSerializer<ServerResponse> {
    /**
     * The last constructor argument is the element count and must equal the number of addElement
     * calls below. Passing this lets the descriptor build its element descriptors from
     * childSerializers.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.brivofen.network.client.entity.ServerResponse", this, 28).apply {
        // The order of these calls assigns indices 0 to 27, and every index used later refers back
        // to them. The true argument marks each element optional, so formats treat every key as
        // one that may be absent.
        addElement("country_code", true)
        addElement("is_torrent", true)
        addElement("has_ads", true)
        addElement("icon", true)
        // Index 4, the only element decoded and encoded as an Int.
        addElement("id", true)
        addElement("is_ike2_node_switch_avbl", true)
        addElement("is_ike2_supt", true)
        addElement("is_l2tp_node_switch_avbl", true)
        addElement("is_l2tp_supt", true)
        addElement("is_nearest", true)
        addElement("is_pptp_node_switch_avbl", true)
        addElement("is_pptp_supt", true)
        addElement("is_proxy_node_switch_avbl", true)
        addElement("is_proxy_supt", true)
        addElement("is_ss_node_switch_avbl", true)
        addElement("is_ss_supt", true)
        addElement("is_tcp_node_switch_avbl", true)
        addElement("is_tcp_supt", true)
        addElement("is_udp_node_switch_avbl", true)
        addElement("is_udp_supt", true)
        addElement("is_wg_node_switch_avbl", true)
        addElement("is_xray_node_switch_avbl", true)
        // Index 22. The next element, load at index 23, is the only Double.
        addElement("key", true)
        addElement("load", true)
        addElement("title", true)
        addElement("title_trans", true)
        addElement("type", true)
        // Index 27, the only element whose serializer is not wrapped as nullable and is taken from
        // ServerResponse.serializers.
        addElement("nodes", true)
    }

    /**
     * Returns one serializer per element, in index order. The descriptor reads them to describe
     * its elements, so an entry out of step with the addElement order gives formats the wrong
     * element type.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        // Only slot 27 of this array is read. Calling .value on it resolves that serializer when
        // it is first needed.
        val serializers = ServerResponse.serializers
        // Entries 0 to 26 are nullable wrappers, so an explicit null in the input is accepted for
        // them. Entry 27 is used as it stands.
        return arrayOf(
            String.serializer().nullable,
            Boolean.serializer().nullable,
            Boolean.serializer().nullable,
            String.serializer().nullable,
            Int.serializer().nullable,
            Boolean.serializer().nullable,
            Boolean.serializer().nullable,
            Boolean.serializer().nullable,
            Boolean.serializer().nullable,
            Boolean.serializer().nullable,
            Boolean.serializer().nullable,
            Boolean.serializer().nullable,
            Boolean.serializer().nullable,
            Boolean.serializer().nullable,
            Boolean.serializer().nullable,
            Boolean.serializer().nullable,
            Boolean.serializer().nullable,
            Boolean.serializer().nullable,
            Boolean.serializer().nullable,
            Boolean.serializer().nullable,
            Boolean.serializer().nullable,
            Boolean.serializer().nullable,
            String.serializer().nullable,
            Double.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            serializers[27].value
        )
    }

    //format:off
    override fun deserialize(decoder: Decoder): ServerResponse {
        // A local copy, so the property getter is not called again for each of the many element
        // calls below.
        val descriptor = descriptor
        // Opens the composite decoder. The structure must be closed with endStructure on the same
        // descriptor before returning, which happens after both decoding paths.
        val s = decoder.beginStructure(descriptor)
        // bit i is set once element i has been read
        var iPropertySeen = 0
        // Every value starts as null, and that null is what the constructor receives for any
        // element that never appears in the input.
        var countryCode: String? = null
        var isTorrent: Boolean? = null
        var hasAds: Boolean? = null
        var icon: String? = null
        var id: Int? = null
        var isIke2NodeSwitchAvbl: Boolean? = null
        var isIke2Supt: Boolean? = null
        var isL2tpNodeSwitchAvbl: Boolean? = null
        var isL2tpSupt: Boolean? = null
        var isNearest: Boolean? = null
        var isPptpNodeSwitchAvbl: Boolean? = null
        var isPptpSupt: Boolean? = null
        var isProxyNodeSwitchAvbl: Boolean? = null
        var isProxySupt: Boolean? = null
        var isSsNodeSwitchAvbl: Boolean? = null
        var isSsSupt: Boolean? = null
        var isTcpNodeSwitchAvbl: Boolean? = null
        var isTcpSupt: Boolean? = null
        var isUdpNodeSwitchAvbl: Boolean? = null
        var isUdpSupt: Boolean? = null
        var isWgNodeSwitchAvbl: Boolean? = null
        var isXrayNodeSwitchAvbl: Boolean? = null
        var key: String? = null
        var load: Double? = null
        var title: String? = null
        var titleTrans: String? = null
        var type: String? = null
        // Typed as List<*> because the slot-27 serializer is cast without a checked element type.
        var nodes: List<*>? = null
        // The same array childSerializers reads. Slot 27 is looked up again in each path that
        // decodes nodes.
        val serializers = ServerResponse.serializers

        // Only formats that promise every element in index order return true here. They read each
        // element exactly once with no index lookups. Formats such as JSON return false and take
        // the loop below.
        if (s.decodeSequentially()) {
            // The previous value is null because nothing has been read yet in this path.
            countryCode = s.decodeNullableSerializableElement(descriptor, 0, String.serializer(), null)
            isTorrent = s.decodeNullableSerializableElement(descriptor, 1, Boolean.serializer(), null)
            hasAds = s.decodeNullableSerializableElement(descriptor, 2, Boolean.serializer(), null)
            icon = s.decodeNullableSerializableElement(descriptor, 3, String.serializer(), null)
            id = s.decodeNullableSerializableElement(descriptor, 4, Int.serializer(), null)
            isIke2NodeSwitchAvbl = s.decodeNullableSerializableElement(descriptor, 5, Boolean.serializer(), null)
            isIke2Supt = s.decodeNullableSerializableElement(descriptor, 6, Boolean.serializer(), null)
            isL2tpNodeSwitchAvbl = s.decodeNullableSerializableElement(descriptor, 7, Boolean.serializer(), null)
            isL2tpSupt = s.decodeNullableSerializableElement(descriptor, 8, Boolean.serializer(), null)
            isNearest = s.decodeNullableSerializableElement(descriptor, 9, Boolean.serializer(), null)
            isPptpNodeSwitchAvbl = s.decodeNullableSerializableElement(descriptor, 10, Boolean.serializer(), null)
            isPptpSupt = s.decodeNullableSerializableElement(descriptor, 11, Boolean.serializer(), null)
            isProxyNodeSwitchAvbl = s.decodeNullableSerializableElement(descriptor, 12, Boolean.serializer(), null)
            isProxySupt = s.decodeNullableSerializableElement(descriptor, 13, Boolean.serializer(), null)
            isSsNodeSwitchAvbl = s.decodeNullableSerializableElement(descriptor, 14, Boolean.serializer(), null)
            isSsSupt = s.decodeNullableSerializableElement(descriptor, 15, Boolean.serializer(), null)
            isTcpNodeSwitchAvbl = s.decodeNullableSerializableElement(descriptor, 16, Boolean.serializer(), null)
            isTcpSupt = s.decodeNullableSerializableElement(descriptor, 17, Boolean.serializer(), null)
            isUdpNodeSwitchAvbl = s.decodeNullableSerializableElement(descriptor, 18, Boolean.serializer(), null)
            isUdpSupt = s.decodeNullableSerializableElement(descriptor, 19, Boolean.serializer(), null)
            isWgNodeSwitchAvbl = s.decodeNullableSerializableElement(descriptor, 20, Boolean.serializer(), null)
            isXrayNodeSwitchAvbl = s.decodeNullableSerializableElement(descriptor, 21, Boolean.serializer(), null)
            key = s.decodeNullableSerializableElement(descriptor, 22, String.serializer(), null)
            load = s.decodeNullableSerializableElement(descriptor, 23, Double.serializer(), null)
            title = s.decodeNullableSerializableElement(descriptor, 24, String.serializer(), null)
            titleTrans = s.decodeNullableSerializableElement(descriptor, 25, String.serializer(), null)
            type = s.decodeNullableSerializableElement(descriptor, 26, String.serializer(), null)
            // Decoded with the non-nullable call using the slot-27 serializer, unlike the 27
            // elements before it.
            nodes = s.decodeSerializableElement(descriptor, 27, serializers[27].value as DeserializationStrategy<List<*>>, null)
            // Sets the low 28 bits (0x0FFFFFFF), one for each element 0 to 27, because this path
            // reads every element unconditionally.
            iPropertySeen = 0b0000_1111_1111_1111_1111_1111_1111_1111
        } else {
            // Stays true until the decoder reports that no elements are left.
            var continueDecode = true
            while (continueDecode) {
                // The format maps each key it finds to an index through the descriptor, so keys
                // may arrive in any order and some may never arrive.
                val index = s.decodeElementIndex(descriptor)
                // -1 is the library's end-of-structure signal. Indices 0 to 27 each fill one local
                // and set bit index in the mask. Any other index throws UnknownFieldException,
                // which stops the decode before endStructure.
                when (index) {
                    -1 -> continueDecode = false
                    0 -> {
                        // Passing the current value as the previous one lets the decoder merge a
                        // repeated key. For a plain string, the later value simply replaces the
                        // earlier one.
                        countryCode = s.decodeNullableSerializableElement(descriptor, 0, String.serializer(), countryCode)
                        // Element 0 sets bit 0, the value 1.
                        iPropertySeen = iPropertySeen or 0b0000_0000_0000_0000_0000_0000_0000_0001
                    }
                    1 -> {
                        isTorrent = s.decodeNullableSerializableElement(descriptor, 1, Boolean.serializer(), isTorrent)
                        iPropertySeen = iPropertySeen or 0b0000_0000_0000_0000_0000_0000_0000_0010
                    }
                    2 -> {
                        hasAds = s.decodeNullableSerializableElement(descriptor, 2, Boolean.serializer(), hasAds)
                        iPropertySeen = iPropertySeen or 0b0000_0000_0000_0000_0000_0000_0000_0100
                    }
                    3 -> {
                        icon = s.decodeNullableSerializableElement(descriptor, 3, String.serializer(), icon)
                        iPropertySeen = iPropertySeen or 0b0000_0000_0000_0000_0000_0000_0000_1000
                    }
                    4 -> {
                        // Element 4 sets 1 shl 4 = 16. Input holding only country_code and id
                        // leaves the mask at 1 or 16 = 17.
                        id = s.decodeNullableSerializableElement(descriptor, 4, Int.serializer(), id)
                        iPropertySeen = iPropertySeen or 0b0000_0000_0000_0000_0000_0000_0001_0000
                    }
                    5 -> {
                        isIke2NodeSwitchAvbl = s.decodeNullableSerializableElement(descriptor, 5, Boolean.serializer(), isIke2NodeSwitchAvbl)
                        iPropertySeen = iPropertySeen or 0b0000_0000_0000_0000_0000_0000_0010_0000
                    }
                    6 -> {
                        isIke2Supt = s.decodeNullableSerializableElement(descriptor, 6, Boolean.serializer(), isIke2Supt)
                        iPropertySeen = iPropertySeen or 0b0000_0000_0000_0000_0000_0000_0100_0000
                    }
                    7 -> {
                        isL2tpNodeSwitchAvbl = s.decodeNullableSerializableElement(descriptor, 7, Boolean.serializer(), isL2tpNodeSwitchAvbl)
                        iPropertySeen = iPropertySeen or 0b0000_0000_0000_0000_0000_0000_1000_0000
                    }
                    8 -> {
                        isL2tpSupt = s.decodeNullableSerializableElement(descriptor, 8, Boolean.serializer(), isL2tpSupt)
                        iPropertySeen = iPropertySeen or 0b0000_0000_0000_0000_0000_0001_0000_0000
                    }
                    9 -> {
                        // Element 9 sets 1 shl 9 = 512.
                        isNearest = s.decodeNullableSerializableElement(descriptor, 9, Boolean.serializer(), isNearest)
                        iPropertySeen = iPropertySeen or 0b0000_0000_0000_0000_0000_0010_0000_0000
                    }
                    10 -> {
                        isPptpNodeSwitchAvbl = s.decodeNullableSerializableElement(descriptor, 10, Boolean.serializer(), isPptpNodeSwitchAvbl)
                        iPropertySeen = iPropertySeen or 0b0000_0000_0000_0000_0000_0100_0000_0000
                    }
                    11 -> {
                        isPptpSupt = s.decodeNullableSerializableElement(descriptor, 11, Boolean.serializer(), isPptpSupt)
                        iPropertySeen = iPropertySeen or 0b0000_0000_0000_0000_0000_1000_0000_0000
                    }
                    12 -> {
                        isProxyNodeSwitchAvbl = s.decodeNullableSerializableElement(descriptor, 12, Boolean.serializer(), isProxyNodeSwitchAvbl)
                        iPropertySeen = iPropertySeen or 0b0000_0000_0000_0000_0001_0000_0000_0000
                    }
                    13 -> {
                        isProxySupt = s.decodeNullableSerializableElement(descriptor, 13, Boolean.serializer(), isProxySupt)
                        iPropertySeen = iPropertySeen or 0b0000_0000_0000_0000_0010_0000_0000_0000
                    }
                    14 -> {
                        isSsNodeSwitchAvbl = s.decodeNullableSerializableElement(descriptor, 14, Boolean.serializer(), isSsNodeSwitchAvbl)
                        iPropertySeen = iPropertySeen or 0b0000_0000_0000_0000_0100_0000_0000_0000
                    }
                    15 -> {
                        isSsSupt = s.decodeNullableSerializableElement(descriptor, 15, Boolean.serializer(), isSsSupt)
                        iPropertySeen = iPropertySeen or 0b0000_0000_0000_0000_1000_0000_0000_0000
                    }
                    16 -> {
                        isTcpNodeSwitchAvbl = s.decodeNullableSerializableElement(descriptor, 16, Boolean.serializer(), isTcpNodeSwitchAvbl)
                        // Element 16 sets 1 shl 16 = 0x00010000, the first bit of the third byte.
                        iPropertySeen = iPropertySeen or 0b0000_0000_0000_0001_0000_0000_0000_0000
                    }
                    17 -> {
                        isTcpSupt = s.decodeNullableSerializableElement(descriptor, 17, Boolean.serializer(), isTcpSupt)
                        iPropertySeen = iPropertySeen or 0b0000_0000_0000_0010_0000_0000_0000_0000
                    }
                    18 -> {
                        isUdpNodeSwitchAvbl = s.decodeNullableSerializableElement(descriptor, 18, Boolean.serializer(), isUdpNodeSwitchAvbl)
                        iPropertySeen = iPropertySeen or 0b0000_0000_0000_0100_0000_0000_0000_0000
                    }
                    19 -> {
                        isUdpSupt = s.decodeNullableSerializableElement(descriptor, 19, Boolean.serializer(), isUdpSupt)
                        iPropertySeen = iPropertySeen or 0b0000_0000_0000_1000_0000_0000_0000_0000
                    }
                    20 -> {
                        isWgNodeSwitchAvbl = s.decodeNullableSerializableElement(descriptor, 20, Boolean.serializer(), isWgNodeSwitchAvbl)
                        iPropertySeen = iPropertySeen or 0b0000_0000_0001_0000_0000_0000_0000_0000
                    }
                    21 -> {
                        isXrayNodeSwitchAvbl = s.decodeNullableSerializableElement(descriptor, 21, Boolean.serializer(), isXrayNodeSwitchAvbl)
                        iPropertySeen = iPropertySeen or 0b0000_0000_0010_0000_0000_0000_0000_0000
                    }
                    22 -> {
                        key = s.decodeNullableSerializableElement(descriptor, 22, String.serializer(), key)
                        iPropertySeen = iPropertySeen or 0b0000_0000_0100_0000_0000_0000_0000_0000
                    }
                    23 -> {
                        // Element 23 sets 1 shl 23 = 0x00800000. The only Double element, read
                        // with the Double serializer.
                        load = s.decodeNullableSerializableElement(descriptor, 23, Double.serializer(), load)
                        iPropertySeen = iPropertySeen or 0b0000_0000_1000_0000_0000_0000_0000_0000
                    }
                    24 -> {
                        title = s.decodeNullableSerializableElement(descriptor, 24, String.serializer(), title)
                        iPropertySeen = iPropertySeen or 0b0000_0001_0000_0000_0000_0000_0000_0000
                    }
                    25 -> {
                        titleTrans = s.decodeNullableSerializableElement(descriptor, 25, String.serializer(), titleTrans)
                        iPropertySeen = iPropertySeen or 0b0000_0010_0000_0000_0000_0000_0000_0000

                    }
                    26 -> {
                        // Element 26 sets 1 shl 26 = 0x04000000.
                        type = s.decodeNullableSerializableElement(descriptor, 26, String.serializer(), type)
                        iPropertySeen = iPropertySeen or 0b0000_0100_0000_0000_0000_0000_0000_0000
                    }
                    27 -> {
                        // The list read so far is passed as the previous value, so if the nodes
                        // key appears twice, a collection serializer can add to it rather than
                        // start fresh.
                        nodes = s.decodeSerializableElement(descriptor, 27, serializers[27].value as DeserializationStrategy<List<*>>, nodes)
                        // Element 27 sets 1 shl 27 = 0x08000000, the highest bit the mask uses.
                        // Bits 28 to 31 always stay clear, so the mask fits in an Int.
                        iPropertySeen = iPropertySeen or 0b0000_1000_0000_0000_0000_0000_0000_0000
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Closes the structure opened by beginStructure, letting the format leave the object it
        // was reading. Both decoding paths reach this point.
        s.endStructure(descriptor)
        // All arguments are positional. The mask comes first, then the 28 values in index order,
        // so this order must match the ServerResponse constructor's parameter order exactly.
        return ServerResponse(
            iPropertySeen,
            countryCode,
            isTorrent,
            hasAds,
            icon,
            id,
            isIke2NodeSwitchAvbl,
            isIke2Supt,
            isL2tpNodeSwitchAvbl,
            isL2tpSupt,
            isNearest,
            isPptpNodeSwitchAvbl,
            isPptpSupt,
            isProxyNodeSwitchAvbl,
            isProxySupt,
            isSsNodeSwitchAvbl,
            isSsSupt,
            isTcpNodeSwitchAvbl,
            isTcpSupt,
            isUdpNodeSwitchAvbl,
            isUdpSupt,
            isWgNodeSwitchAvbl,
            isXrayNodeSwitchAvbl,
            key,
            load,
            title,
            titleTrans,
            type,
            nodes
        )
    }
    //format:on

    //format:off
    override fun serialize(encoder: Encoder, value: ServerResponse) {
        // A local copy, reused by every element call below.
        val descriptor = descriptor
        // Opens the composite encoder. Each element is written between this call and the
        // endStructure call at the end.
        val s = encoder.beginStructure(descriptor)
        // Only slot 27, the nodes serializer, is read from this array.
        val serializers = ServerResponse.serializers
        // Asks the format whether element 0 must be written even when it holds its default. With
        // JSON this follows the encodeDefaults setting.
        val force0 = s.shouldEncodeElementDefault(descriptor, 0)
        val countryCode = value.countryCode
        // A null value is left out unless the format forces it, and a forced null is written as an
        // explicit null. Elements 0 to 26 all follow this rule.
        if (force0 || countryCode != null) {
            s.encodeNullableSerializableElement(descriptor, 0, String.serializer(), countryCode)
        }
        val force1 = s.shouldEncodeElementDefault(descriptor, 1)
        val isTorrent = value.isTorrent
        if (force1 || isTorrent != null) {
            s.encodeNullableSerializableElement(descriptor, 1, Boolean.serializer(), isTorrent)
        }
        val force2 = s.shouldEncodeElementDefault(descriptor, 2)
        val hasAds = value.hasAds
        if (force2 || hasAds != null) {
            s.encodeNullableSerializableElement(descriptor, 2, Boolean.serializer(), hasAds)
        }
        val force3 = s.shouldEncodeElementDefault(descriptor, 3)
        val icon = value.icon
        if (force3 || icon != null) {
            s.encodeNullableSerializableElement(descriptor, 3, String.serializer(), icon)
        }
        val force4 = s.shouldEncodeElementDefault(descriptor, 4)
        val id = value.id
        if (force4 || id != null) {
            // Same rule for id: for example, a null id with defaults not forced produces no id key
            // at all.
            s.encodeNullableSerializableElement(descriptor, 4, Int.serializer(), id)
        }
        val force5 = s.shouldEncodeElementDefault(descriptor, 5)
        val isIke2NodeSwitchAvbl = value.isIke2NodeSwitchAvbl
        if (force5 || isIke2NodeSwitchAvbl != null) {
            s.encodeNullableSerializableElement(descriptor, 5, Boolean.serializer(), isIke2NodeSwitchAvbl)
        }
        val force6 = s.shouldEncodeElementDefault(descriptor, 6)
        val isIke2Supt = value.isIke2Supt
        if (force6 || isIke2Supt != null) {
            s.encodeNullableSerializableElement(descriptor, 6, Boolean.serializer(), isIke2Supt)
        }
        val force7 = s.shouldEncodeElementDefault(descriptor, 7)
        val isL2tpNodeSwitchAvbl = value.isL2tpNodeSwitchAvbl
        if (force7 || isL2tpNodeSwitchAvbl != null) {
            s.encodeNullableSerializableElement(descriptor, 7, Boolean.serializer(), isL2tpNodeSwitchAvbl)
        }
        val force8 = s.shouldEncodeElementDefault(descriptor, 8)
        val isL2tpSupt = value.isL2tpSupt
        if (force8 || isL2tpSupt != null) {
            s.encodeNullableSerializableElement(descriptor, 8, Boolean.serializer(), isL2tpSupt)
        }
        val force9 = s.shouldEncodeElementDefault(descriptor, 9)
        val isNearest = value.isNearest
        if (force9 || isNearest != null) {
            s.encodeNullableSerializableElement(descriptor, 9, Boolean.serializer(), isNearest)
        }
        val force10 = s.shouldEncodeElementDefault(descriptor, 10)
        val isPptpNodeSwitchAvbl = value.isPptpNodeSwitchAvbl
        if (force10 || isPptpNodeSwitchAvbl != null) {
            s.encodeNullableSerializableElement(descriptor, 10, Boolean.serializer(), isPptpNodeSwitchAvbl)
        }
        val force11 = s.shouldEncodeElementDefault(descriptor, 11)
        val isPptpSupt = value.isPptpSupt
        if (force11 || isPptpSupt != null) {
            s.encodeNullableSerializableElement(descriptor, 11, Boolean.serializer(), isPptpSupt)
        }
        val force12 = s.shouldEncodeElementDefault(descriptor, 12)
        val isProxyNodeSwitchAvbl = value.isProxyNodeSwitchAvbl
        if (force12 || isProxyNodeSwitchAvbl != null) {
            s.encodeNullableSerializableElement(descriptor, 12, Boolean.serializer(), isProxyNodeSwitchAvbl)
        }
        val force13 = s.shouldEncodeElementDefault(descriptor, 13)
        val isProxySupt = value.isProxySupt
        if (force13 || isProxySupt != null) {
            s.encodeNullableSerializableElement(descriptor, 13, Boolean.serializer(), isProxySupt)
        }
        val force14 = s.shouldEncodeElementDefault(descriptor, 14)
        val isSsNodeSwitchAvbl = value.isSsNodeSwitchAvbl
        if (force14 || isSsNodeSwitchAvbl != null) {
            s.encodeNullableSerializableElement(descriptor, 14, Boolean.serializer(), isSsNodeSwitchAvbl)
        }
        val force15 = s.shouldEncodeElementDefault(descriptor, 15)
        val isSsSupt = value.isSsSupt
        if (force15 || isSsSupt != null) {
            s.encodeNullableSerializableElement(descriptor, 15, Boolean.serializer(), isSsSupt)
        }
        val force16 = s.shouldEncodeElementDefault(descriptor, 16)
        val isTcpNodeSwitchAvbl = value.isTcpNodeSwitchAvbl
        if (force16 || isTcpNodeSwitchAvbl != null) {
            // Index 16. Only skipped when null and not forced, so a false value is still written.
            s.encodeNullableSerializableElement(descriptor, 16, Boolean.serializer(), isTcpNodeSwitchAvbl)
        }
        val force17 = s.shouldEncodeElementDefault(descriptor, 17)
        val isTcpSupt = value.isTcpSupt
        if (force17 || isTcpSupt != null) {
            s.encodeNullableSerializableElement(descriptor, 17, Boolean.serializer(), isTcpSupt)
        }
        val force18 = s.shouldEncodeElementDefault(descriptor, 18)
        val isUdpNodeSwitchAvbl = value.isUdpNodeSwitchAvbl
        if (force18 || isUdpNodeSwitchAvbl != null) {
            s.encodeNullableSerializableElement(descriptor, 18, Boolean.serializer(), isUdpNodeSwitchAvbl)
        }
        val force19 = s.shouldEncodeElementDefault(descriptor, 19)
        val isUdpSupt = value.isUdpSupt
        if (force19 || isUdpSupt != null) {
            s.encodeNullableSerializableElement(descriptor, 19, Boolean.serializer(), isUdpSupt)
        }
        val force20 = s.shouldEncodeElementDefault(descriptor, 20)
        val isWgNodeSwitchAvbl = value.isWgNodeSwitchAvbl
        if (force20 || isWgNodeSwitchAvbl != null) {
            s.encodeNullableSerializableElement(descriptor, 20, Boolean.serializer(), isWgNodeSwitchAvbl)
        }
        val force21 = s.shouldEncodeElementDefault(descriptor, 21)
        val isXrayNodeSwitchAvbl = value.isXrayNodeSwitchAvbl
        if (force21 || isXrayNodeSwitchAvbl != null) {
            s.encodeNullableSerializableElement(descriptor, 21, Boolean.serializer(), isXrayNodeSwitchAvbl)
        }
        val force22 = s.shouldEncodeElementDefault(descriptor, 22)
        val key = value.key
        if (force22 || key != null) {
            s.encodeNullableSerializableElement(descriptor, 22, String.serializer(), key)
        }
        val force23 = s.shouldEncodeElementDefault(descriptor, 23)
        val load = value.load
        if (force23 || load != null) {
            // The Double load follows the same rule. A value of 0.0 is still written, because only
            // null counts as absent here.
            s.encodeNullableSerializableElement(descriptor, 23, Double.serializer(), load)
        }
        val force24 = s.shouldEncodeElementDefault(descriptor, 24)
        val title = value.title
        if (force24 || title != null) {
            s.encodeNullableSerializableElement(descriptor, 24, String.serializer(), title)
        }
        val force25 = s.shouldEncodeElementDefault(descriptor, 25)
        val titleTrans = value.titleTrans
        if (force25 || titleTrans != null) {
            s.encodeNullableSerializableElement(descriptor, 25, String.serializer(), titleTrans)
        }
        val force26 = s.shouldEncodeElementDefault(descriptor, 26)
        val type = value.type
        if (force26 || type != null) {
            // Index 26, the last nullable element. After it, only nodes remains.
            s.encodeNullableSerializableElement(descriptor, 26, String.serializer(), type)
        }
        val force27 = s.shouldEncodeElementDefault(descriptor, 27)
        val nodes = value.nodes
        // Unlike the elements above, nodes is compared with an empty list rather than with null.
        // List equality goes by content, so any empty list is left out unless forced.
        if (force27 || nodes != emptyList<Any?>()) {
            // Written with the non-nullable call, cast to the slot-27 serializer, which mirrors
            // how deserialize reads the list.
            s.encodeSerializableElement(
                descriptor,
                27,
                serializers[27].value as SerializationStrategy<List<*>>,
                nodes
            )
        }
        // Closes the structure after element 27. Elements are always written in index order 0 to
        // 27, whichever of them are present.
        s.endStructure(descriptor)
    }
    //format:on
}
