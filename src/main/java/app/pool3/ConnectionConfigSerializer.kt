// The library's primitive serializers and plugin descriptor are internal to kotlinx.serialization.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.pool3

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Converts ConnectionConfig to and from any kotlinx.serialization format as a hand-written
 * GeneratedSerializer singleton. The descriptor, childSerializers, deserialize and serialize all
 * address the 25 properties by the same element indices, from 0 for nodeId through 24 for
 * xrayXhttpConfig. Adding, removing or reordering a property therefore means changing all four
 * places together, plus the element count given to the descriptor. OptIn is required because
 * GeneratedSerializer and PluginGeneratedSerialDescriptor are marked as internal serialization
 * API.
 */
@OptIn(InternalSerializationApi::class)
object ConnectionConfigSerializer : GeneratedSerializer<ConnectionConfig> {
    /**
     * The descriptor holds the serial name, a back-reference to this serializer and the element
     * count. The count 25 sizes the descriptor's internal arrays, so it must equal the number of
     * addElement calls below. Passing ConnectionConfigSerializer lets the descriptor build its
     * element descriptors lazily from childSerializers, so that array must follow the same order
     * as these names.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.brivofen.feature.api.pool.entity.ConnectionConfig",
        ConnectionConfigSerializer,
        25,
    ).apply {
        // Each element's index is its position in this call order, and its name is the key a
        // format such as JSON reads and writes. Marking every element optional matches
        // deserialize, which tracks no required fields and simply leaves the local for an absent
        // key at null.
        addElement("nodeId", isOptional = true)
        addElement("ipAddress", isOptional = true)
        addElement("host", isOptional = true)
        addElement("scheme", isOptional = true)
        addElement("sharedKey", isOptional = true)
        addElement("ca", isOptional = true)
        addElement("ovpnTcpPort", isOptional = true)
        addElement("ovpnUdpPort", isOptional = true)
        addElement("ovpnConfigUdpXor", isOptional = true)
        addElement("ovpnConfigTcpXor", isOptional = true)
        addElement("ovpnConfigTcp", isOptional = true)
        addElement("ovpnConfigUdp", isOptional = true)
        addElement("ssPort", isOptional = true)
        addElement("proxyPort", isOptional = true)
        addElement("city", isOptional = true)
        addElement("accessUser", isOptional = true)
        addElement("ssKey", isOptional = true)
        addElement("accessKey", isOptional = true)
        addElement("publicKey", isOptional = true)
        addElement("privateKey", isOptional = true)
        addElement("ovpnConfigCert", isOptional = true)
        addElement("ovpnConfig", isOptional = true)
        addElement("wireguardConfig", isOptional = true)
        addElement("xrayConfig", isOptional = true)
        // This is the last element, at index 24, and the highest index deserialize accepts before
        // it treats anything else as unknown.
        addElement("xrayXhttpConfig", isOptional = true)
    }

    /**
     * Holds one serializer per element index, in descriptor order: index 0 is Long, indices 6, 7,
     * 12 and 13 are Int, and the rest are String. Each is wrapped with nullable so the descriptor
     * reports the element as nullable and an explicit null in the input is accepted. The
     * descriptor derives getElementDescriptor from this array, so getElementDescriptor(12), for
     * example, describes a nullable Int.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Long.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        Int.serializer().nullable,
        Int.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        Int.serializer().nullable,
        Int.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
    )

    /**
     * Reads elements into 25 local variables and builds ConnectionConfig only once, at the end.
     * Every local starts as null, so any key missing from the input yields a null property.
     * Because every constructor argument is passed explicitly, default values declared on
     * ConnectionConfig, if any, are not applied during decoding. Nothing checks that a given
     * element was present, so an empty structure decodes to an instance with all properties null.
     */
    override fun deserialize(decoder: Decoder): ConnectionConfig {
        var nodeId: Long? = null
        var ipAddress: String? = null
        var host: String? = null
        var scheme: String? = null
        var sharedKey: String? = null
        var ca: String? = null
        var ovpnTcpPort: Int? = null
        var ovpnUdpPort: Int? = null
        var ovpnConfigUdpXor: String? = null
        var ovpnConfigTcpXor: String? = null
        var ovpnConfigTcp: String? = null
        var ovpnConfigUdp: String? = null
        var ssPort: Int? = null
        var proxyPort: Int? = null
        var city: String? = null
        var accessUser: String? = null
        var ssKey: String? = null
        var accessKey: String? = null
        var publicKey: String? = null
        var privateKey: String? = null
        var ovpnConfigCert: String? = null
        var ovpnConfig: String? = null
        var wireguardConfig: String? = null
        var xrayConfig: String? = null
        var xrayXhttpConfig: String? = null

        // beginStructure returns a CompositeDecoder for this descriptor. run makes it the
        // receiver, so the decode calls below and the final endStructure all go to that same
        // structure decoder.
        decoder.beginStructure(descriptor).run {
            // Some decoders report that they deliver every element exactly once in declaration
            // order. In that case indices 0 through 24 are read straight through without asking
            // for indices, and such a decoder must supply all 25 values, each possibly null. Other
            // formats, JSON among them, return false and take the index-driven loop below.
            if (decodeSequentially()) {
                // The element indices here are fixed literals, so each must match the position of
                // the same name in the descriptor and the type in childSerializers.
                nodeId = decodeNullableSerializableElement(descriptor, 0, Long.serializer())
                ipAddress = decodeNullableSerializableElement(descriptor, 1, String.serializer())
                host = decodeNullableSerializableElement(descriptor, 2, String.serializer())
                scheme = decodeNullableSerializableElement(descriptor, 3, String.serializer())
                sharedKey = decodeNullableSerializableElement(descriptor, 4, String.serializer())
                ca = decodeNullableSerializableElement(descriptor, 5, String.serializer())
                ovpnTcpPort = decodeNullableSerializableElement(descriptor, 6, Int.serializer())
                ovpnUdpPort = decodeNullableSerializableElement(descriptor, 7, Int.serializer())
                ovpnConfigUdpXor = decodeNullableSerializableElement(descriptor, 8, String.serializer())
                ovpnConfigTcpXor = decodeNullableSerializableElement(descriptor, 9, String.serializer())
                ovpnConfigTcp = decodeNullableSerializableElement(descriptor, 10, String.serializer())
                ovpnConfigUdp = decodeNullableSerializableElement(descriptor, 11, String.serializer())
                ssPort = decodeNullableSerializableElement(descriptor, 12, Int.serializer())
                proxyPort = decodeNullableSerializableElement(descriptor, 13, Int.serializer())
                city = decodeNullableSerializableElement(descriptor, 14, String.serializer())
                accessUser = decodeNullableSerializableElement(descriptor, 15, String.serializer())
                ssKey = decodeNullableSerializableElement(descriptor, 16, String.serializer())
                accessKey = decodeNullableSerializableElement(descriptor, 17, String.serializer())
                publicKey = decodeNullableSerializableElement(descriptor, 18, String.serializer())
                privateKey = decodeNullableSerializableElement(descriptor, 19, String.serializer())
                ovpnConfigCert = decodeNullableSerializableElement(descriptor, 20, String.serializer())
                ovpnConfig = decodeNullableSerializableElement(descriptor, 21, String.serializer())
                wireguardConfig = decodeNullableSerializableElement(descriptor, 22, String.serializer())
                xrayConfig = decodeNullableSerializableElement(descriptor, 23, String.serializer())
                xrayXhttpConfig = decodeNullableSerializableElement(descriptor, 24, String.serializer())
            } else {
                // decodeElementIndex returns the index of the next element present in the input,
                // in whatever order the input holds them, and returns DECODE_DONE when the
                // structure ends. For example, JSON {"host":"a","ssPort":443} yields index 2, then
                // 12, then DECODE_DONE, leaving host as a, ssPort as 443 and the other 23 locals
                // null. Each branch passes the current local as the previous value. For these
                // Long, Int and String elements a repeated key simply replaces the earlier value,
                // so the last occurrence wins.
                loop@ while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        0 -> nodeId = decodeNullableSerializableElement(descriptor, 0, Long.serializer(), nodeId)
                        1 -> ipAddress = decodeNullableSerializableElement(descriptor, 1, String.serializer(), ipAddress)
                        2 -> host = decodeNullableSerializableElement(descriptor, 2, String.serializer(), host)
                        3 -> scheme = decodeNullableSerializableElement(descriptor, 3, String.serializer(), scheme)
                        4 -> sharedKey = decodeNullableSerializableElement(descriptor, 4, String.serializer(), sharedKey)
                        5 -> ca = decodeNullableSerializableElement(descriptor, 5, String.serializer(), ca)
                        6 -> ovpnTcpPort = decodeNullableSerializableElement(descriptor, 6, Int.serializer(), ovpnTcpPort)
                        7 -> ovpnUdpPort = decodeNullableSerializableElement(descriptor, 7, Int.serializer(), ovpnUdpPort)
                        8 -> ovpnConfigUdpXor = decodeNullableSerializableElement(descriptor, 8, String.serializer(), ovpnConfigUdpXor)
                        9 -> ovpnConfigTcpXor = decodeNullableSerializableElement(descriptor, 9, String.serializer(), ovpnConfigTcpXor)
                        10 -> ovpnConfigTcp = decodeNullableSerializableElement(descriptor, 10, String.serializer(), ovpnConfigTcp)
                        11 -> ovpnConfigUdp = decodeNullableSerializableElement(descriptor, 11, String.serializer(), ovpnConfigUdp)
                        12 -> ssPort = decodeNullableSerializableElement(descriptor, 12, Int.serializer(), ssPort)
                        13 -> proxyPort = decodeNullableSerializableElement(descriptor, 13, Int.serializer(), proxyPort)
                        14 -> city = decodeNullableSerializableElement(descriptor, 14, String.serializer(), city)
                        15 -> accessUser = decodeNullableSerializableElement(descriptor, 15, String.serializer(), accessUser)
                        16 -> ssKey = decodeNullableSerializableElement(descriptor, 16, String.serializer(), ssKey)
                        17 -> accessKey = decodeNullableSerializableElement(descriptor, 17, String.serializer(), accessKey)
                        18 -> publicKey = decodeNullableSerializableElement(descriptor, 18, String.serializer(), publicKey)
                        19 -> privateKey = decodeNullableSerializableElement(descriptor, 19, String.serializer(), privateKey)
                        20 -> ovpnConfigCert = decodeNullableSerializableElement(descriptor, 20, String.serializer(), ovpnConfigCert)
                        21 -> ovpnConfig = decodeNullableSerializableElement(descriptor, 21, String.serializer(), ovpnConfig)
                        22 -> wireguardConfig = decodeNullableSerializableElement(descriptor, 22, String.serializer(), wireguardConfig)
                        23 -> xrayConfig = decodeNullableSerializableElement(descriptor, 23, String.serializer(), xrayConfig)
                        24 -> xrayXhttpConfig = decodeNullableSerializableElement(descriptor, 24, String.serializer(), xrayXhttpConfig)
                        // DECODE_DONE leaves the loop. Any other index outside 0..24, such as a
                        // format's code for an unrecognised key, throws UnknownFieldException
                        // carrying that index.
                        CompositeDecoder.DECODE_DONE -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // This runs after either branch so the format can finish the structure, for example by
            // consuming a closing brace. Skipping it would leave the decoder positioned inside the
            // object.
            endStructure(descriptor)
        }

        // Named arguments tie each local to its property, so the mapping does not depend on the
        // constructor's parameter order.
        return ConnectionConfig(
            nodeId = nodeId,
            ipAddress = ipAddress,
            host = host,
            scheme = scheme,
            sharedKey = sharedKey,
            ca = ca,
            ovpnTcpPort = ovpnTcpPort,
            ovpnUdpPort = ovpnUdpPort,
            ovpnConfigUdpXor = ovpnConfigUdpXor,
            ovpnConfigTcpXor = ovpnConfigTcpXor,
            ovpnConfigTcp = ovpnConfigTcp,
            ovpnConfigUdp = ovpnConfigUdp,
            ssPort = ssPort,
            proxyPort = proxyPort,
            city = city,
            accessUser = accessUser,
            ssKey = ssKey,
            accessKey = accessKey,
            publicKey = publicKey,
            privateKey = privateKey,
            ovpnConfigCert = ovpnConfigCert,
            ovpnConfig = ovpnConfig,
            wireguardConfig = wireguardConfig,
            xrayConfig = xrayConfig,
            xrayXhttpConfig = xrayXhttpConfig,
        )
    }

    /**
     * Writes the present properties into one structure in index order, 0 through 24. A null
     * property counts as the default and is omitted unless the format's shouldEncodeElementDefault
     * asks for defaults. With Json and encodeDefaults off, an instance with only host set to a
     * encodes as {"host":"a"}; with it on, every null is written explicitly. Either output decodes
     * back to the same values, because absent keys and explicit nulls both become null in
     * deserialize.
     */
    override fun serialize(encoder: Encoder, value: ConnectionConfig) {
        encoder.beginStructure(descriptor).run {
            // shouldEncodeElementDefault is evaluated first for every element, even non-null ones.
            // When it returns true, a null value is still written, which is why the nullable
            // encoding call is used here instead of the non-null variant.
            if (shouldEncodeElementDefault(descriptor, 0) || value.nodeId != null) {
                encodeNullableSerializableElement(descriptor, 0, Long.serializer(), value.nodeId)
            }
            if (shouldEncodeElementDefault(descriptor, 1) || value.ipAddress != null) {
                encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.ipAddress)
            }
            if (shouldEncodeElementDefault(descriptor, 2) || value.host != null) {
                encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.host)
            }
            if (shouldEncodeElementDefault(descriptor, 3) || value.scheme != null) {
                encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.scheme)
            }
            if (shouldEncodeElementDefault(descriptor, 4) || value.sharedKey != null) {
                encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.sharedKey)
            }
            if (shouldEncodeElementDefault(descriptor, 5) || value.ca != null) {
                encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.ca)
            }
            if (shouldEncodeElementDefault(descriptor, 6) || value.ovpnTcpPort != null) {
                encodeNullableSerializableElement(descriptor, 6, Int.serializer(), value.ovpnTcpPort)
            }
            if (shouldEncodeElementDefault(descriptor, 7) || value.ovpnUdpPort != null) {
                encodeNullableSerializableElement(descriptor, 7, Int.serializer(), value.ovpnUdpPort)
            }
            if (shouldEncodeElementDefault(descriptor, 8) || value.ovpnConfigUdpXor != null) {
                encodeNullableSerializableElement(descriptor, 8, String.serializer(), value.ovpnConfigUdpXor)
            }
            if (shouldEncodeElementDefault(descriptor, 9) || value.ovpnConfigTcpXor != null) {
                encodeNullableSerializableElement(descriptor, 9, String.serializer(), value.ovpnConfigTcpXor)
            }
            if (shouldEncodeElementDefault(descriptor, 10) || value.ovpnConfigTcp != null) {
                encodeNullableSerializableElement(descriptor, 10, String.serializer(), value.ovpnConfigTcp)
            }
            if (shouldEncodeElementDefault(descriptor, 11) || value.ovpnConfigUdp != null) {
                encodeNullableSerializableElement(descriptor, 11, String.serializer(), value.ovpnConfigUdp)
            }
            if (shouldEncodeElementDefault(descriptor, 12) || value.ssPort != null) {
                encodeNullableSerializableElement(descriptor, 12, Int.serializer(), value.ssPort)
            }
            if (shouldEncodeElementDefault(descriptor, 13) || value.proxyPort != null) {
                encodeNullableSerializableElement(descriptor, 13, Int.serializer(), value.proxyPort)
            }
            if (shouldEncodeElementDefault(descriptor, 14) || value.city != null) {
                encodeNullableSerializableElement(descriptor, 14, String.serializer(), value.city)
            }
            if (shouldEncodeElementDefault(descriptor, 15) || value.accessUser != null) {
                encodeNullableSerializableElement(descriptor, 15, String.serializer(), value.accessUser)
            }
            if (shouldEncodeElementDefault(descriptor, 16) || value.ssKey != null) {
                encodeNullableSerializableElement(descriptor, 16, String.serializer(), value.ssKey)
            }
            if (shouldEncodeElementDefault(descriptor, 17) || value.accessKey != null) {
                encodeNullableSerializableElement(descriptor, 17, String.serializer(), value.accessKey)
            }
            if (shouldEncodeElementDefault(descriptor, 18) || value.publicKey != null) {
                encodeNullableSerializableElement(descriptor, 18, String.serializer(), value.publicKey)
            }
            if (shouldEncodeElementDefault(descriptor, 19) || value.privateKey != null) {
                encodeNullableSerializableElement(descriptor, 19, String.serializer(), value.privateKey)
            }
            if (shouldEncodeElementDefault(descriptor, 20) || value.ovpnConfigCert != null) {
                encodeNullableSerializableElement(descriptor, 20, String.serializer(), value.ovpnConfigCert)
            }
            if (shouldEncodeElementDefault(descriptor, 21) || value.ovpnConfig != null) {
                encodeNullableSerializableElement(descriptor, 21, String.serializer(), value.ovpnConfig)
            }
            if (shouldEncodeElementDefault(descriptor, 22) || value.wireguardConfig != null) {
                encodeNullableSerializableElement(descriptor, 22, String.serializer(), value.wireguardConfig)
            }
            if (shouldEncodeElementDefault(descriptor, 23) || value.xrayConfig != null) {
                encodeNullableSerializableElement(descriptor, 23, String.serializer(), value.xrayConfig)
            }
            if (shouldEncodeElementDefault(descriptor, 24) || value.xrayXhttpConfig != null) {
                encodeNullableSerializableElement(descriptor, 24, String.serializer(), value.xrayXhttpConfig)
            }
            // Closes the structure opened by beginStructure at the top of this method, and the
            // format writes its closing marker here.
            endStructure(descriptor)
        }
    }
}
