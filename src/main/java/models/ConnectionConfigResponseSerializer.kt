// The library's primitive serializers and plugin descriptor are internal to kotlinx.serialization.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package models

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException

import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

import kotlinx.serialization.descriptors.SerialDescriptor

import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.IntSerializer

import kotlinx.serialization.builtins.nullable

/**
 * Converts ConnectionConfigResponse to and from any kotlinx.serialization format as 32 nullable
 * elements. Each element's index means the same field and the same type in descriptor,
 * childSerializers, deserialize and serialize. Adding, removing or reordering a field therefore
 * means editing all four lists together, along with the bit constant that deserialize sets for
 * that index. The object keeps no state between calls except the descriptor, which is built once.
 */
@OptIn(InternalSerializationApi::class)
object ConnectionConfigResponseSerializer : GeneratedSerializer<ConnectionConfigResponse> {
    /**
     * The third argument, 32, is the element count and must equal the number of addElement calls
     * below. The string is the serial name that formats report for this type, and it differs from
     * the Kotlin package of this file.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.brivofen.feature.pool.data.network.models.ConnectionConfigResponse", this, 32).apply {
        // Each addElement gives the wire name for the next index, counting from 0, so node_id is
        // 0, ip_address is 1 and so on up to is_tcp_xor_supt at 31. The true flag marks the
        // element optional, so a decoder does not fail when this key is absent.
        addElement("node_id", true)
        addElement("ip_address", true)
        addElement("host", true)
        addElement("scheme", true)
        addElement("shared_key", true)
        addElement("ca", true)
        addElement("ovpn_tcp_port", true)
        addElement("ovpn_udp_port", true)
        addElement("ss_port", true)
        addElement("proxy_port", true)
        addElement("city", true)
        addElement("access_user", true)
        addElement("ss_key", true)
        addElement("access_key", true)
        addElement("public_key", true)
        addElement("private_key", true)
        // connection_expires_at is index 16. It and node_id are the only two Long elements in
        // childSerializers and deserialize.
        addElement("connection_expires_at", true)
        // wireguard_config sits at index 17, so deserialize marks it with bit 1 shl 17 = 131072.
        addElement("wireguard_config", true)
        addElement("ovpn_config", true)
        addElement("ovpn_config_tcp", true)
        addElement("ovpn_config_tcp_xor", true)
        addElement("ovpn_config_udp", true)
        addElement("ovpn_config_udp_xor", true)
        addElement("ovpn_config_cert", true)
        addElement("xray_config", true)
        addElement("xray_xhttp_config", true)
        // The six is_*_supt entries, indexes 26 to 31, are read and written as Int values, not as
        // booleans.
        addElement("is_ike2_supt", true)
        addElement("is_xray_supt", true)
        addElement("is_udp_supt", true)
        addElement("is_tcp_supt", true)
        addElement("is_udp_xor_supt", true)
        addElement("is_tcp_xor_supt", true)
    }

    /**
     * Returns one serializer per element in descriptor order, each wrapped with nullable so that
     * an explicit null in the input decodes to null instead of failing. The types must agree with
     * those passed in deserialize and serialize: Long at 0 and 16, Int at 6 to 9 and 26 to 31, and
     * String everywhere else.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        // The array holds exactly 32 entries. An extra or missing entry shifts every later
        // serializer onto the wrong descriptor index.
        return arrayOf(
            LongSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            IntSerializer.nullable,
            IntSerializer.nullable,
            IntSerializer.nullable,
            IntSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            LongSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            IntSerializer.nullable,
            IntSerializer.nullable,
            IntSerializer.nullable,
            IntSerializer.nullable,
            IntSerializer.nullable,
            IntSerializer.nullable
        )
    }

    /**
     * Collects each element into a local variable, then builds ConnectionConfigResponse from those
     * values plus a bitmask that records which elements the input contained. An element the input
     * lacks leaves its variable null and its bit clear, so every field can be missing without an
     * error.
     */
    override fun deserialize(decoder: Decoder): ConnectionConfigResponse {
        // beginStructure must come before any element read and is matched by endStructure just
        // before the result is built. All reads in between go through this compositeDecoder.
        val compositeDecoder = decoder.beginStructure(descriptor)
        // Used only by the key-by-key loop below. It is cleared when decodeElementIndex reports
        // the end of the object.
        var shouldRead = true
        // Each local starts at null, and null is also what the result carries for any element the
        // input never supplies.
        var nodeId: Long? = null
        var ipAddress: String? = null
        var host: String? = null
        var scheme: String? = null
        var sharedKey: String? = null
        var ca: String? = null
        var ovpnTcpPort: Int? = null
        var ovpnUdpPort: Int? = null
        var ssPort: Int? = null
        var proxyPort: Int? = null
        var city: String? = null
        var accessUser: String? = null
        var ssKey: String? = null
        var accessKey: String? = null
        var publicKey: String? = null
        var privateKey: String? = null
        var connectionExpiresAt: Long? = null
        var wireguardConfig: String? = null
        var ovpnConfig: String? = null
        var ovpnConfigTcp: String? = null
        var ovpnConfigTcpXor: String? = null
        var ovpnConfigUdp: String? = null
        var ovpnConfigUdpXor: String? = null
        var ovpnConfigCert: String? = null
        var xrayConfig: String? = null
        var xrayXhttpConfig: String? = null
        var isIke2Supt: Int? = null
        var isXraySupt: Int? = null
        var isUdpSupt: Int? = null
        var isTcpSupt: Int? = null
        var isUdpXorSupt: Int? = null
        var isTcpXorSupt: Int? = null
        // Bit n is set when element n was read.
        var bitmask = 0
        // A format may declare that it supplies every element in index order with none skipped. In
        // that case all 32 are read in one straight pass with no index lookups. CompositeDecoder
        // answers false unless the format overrides this, and then the loop below runs.
        if (compositeDecoder.decodeSequentially()) {
            // The previous value passed is null because in this branch each element is read
            // exactly once.
            nodeId = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, LongSerializer, null)
            ipAddress = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, StringSerializer, null)
            host = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, StringSerializer, null)
            scheme = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, StringSerializer, null)
            sharedKey = compositeDecoder.decodeNullableSerializableElement(descriptor, 4, StringSerializer, null)
            ca = compositeDecoder.decodeNullableSerializableElement(descriptor, 5, StringSerializer, null)
            ovpnTcpPort = compositeDecoder.decodeNullableSerializableElement(descriptor, 6, IntSerializer, null)
            ovpnUdpPort = compositeDecoder.decodeNullableSerializableElement(descriptor, 7, IntSerializer, null)
            ssPort = compositeDecoder.decodeNullableSerializableElement(descriptor, 8, IntSerializer, null)
            proxyPort = compositeDecoder.decodeNullableSerializableElement(descriptor, 9, IntSerializer, null)
            city = compositeDecoder.decodeNullableSerializableElement(descriptor, 10, StringSerializer, null)
            accessUser = compositeDecoder.decodeNullableSerializableElement(descriptor, 11, StringSerializer, null)
            ssKey = compositeDecoder.decodeNullableSerializableElement(descriptor, 12, StringSerializer, null)
            accessKey = compositeDecoder.decodeNullableSerializableElement(descriptor, 13, StringSerializer, null)
            publicKey = compositeDecoder.decodeNullableSerializableElement(descriptor, 14, StringSerializer, null)
            privateKey = compositeDecoder.decodeNullableSerializableElement(descriptor, 15, StringSerializer, null)
            connectionExpiresAt = compositeDecoder.decodeNullableSerializableElement(descriptor, 16, LongSerializer, null)
            wireguardConfig = compositeDecoder.decodeNullableSerializableElement(descriptor, 17, StringSerializer, null)
            ovpnConfig = compositeDecoder.decodeNullableSerializableElement(descriptor, 18, StringSerializer, null)
            ovpnConfigTcp = compositeDecoder.decodeNullableSerializableElement(descriptor, 19, StringSerializer, null)
            ovpnConfigTcpXor = compositeDecoder.decodeNullableSerializableElement(descriptor, 20, StringSerializer, null)
            ovpnConfigUdp = compositeDecoder.decodeNullableSerializableElement(descriptor, 21, StringSerializer, null)
            ovpnConfigUdpXor = compositeDecoder.decodeNullableSerializableElement(descriptor, 22, StringSerializer, null)
            ovpnConfigCert = compositeDecoder.decodeNullableSerializableElement(descriptor, 23, StringSerializer, null)
            xrayConfig = compositeDecoder.decodeNullableSerializableElement(descriptor, 24, StringSerializer, null)
            xrayXhttpConfig = compositeDecoder.decodeNullableSerializableElement(descriptor, 25, StringSerializer, null)
            // Indexes 26 to 31 are read with IntSerializer, the same type childSerializers lists
            // for them, and the key-by-key loop uses it too.
            isIke2Supt = compositeDecoder.decodeNullableSerializableElement(descriptor, 26, IntSerializer, null)
            isXraySupt = compositeDecoder.decodeNullableSerializableElement(descriptor, 27, IntSerializer, null)
            isUdpSupt = compositeDecoder.decodeNullableSerializableElement(descriptor, 28, IntSerializer, null)
            isTcpSupt = compositeDecoder.decodeNullableSerializableElement(descriptor, 29, IntSerializer, null)
            isUdpXorSupt = compositeDecoder.decodeNullableSerializableElement(descriptor, 30, IntSerializer, null)
            isTcpXorSupt = compositeDecoder.decodeNullableSerializableElement(descriptor, 31, IntSerializer, null)
            // 4294967295 is 2^32 − 1, a value with 32 one bits. toInt keeps those bits and gives
            // -1, which marks all 32 elements as present because this branch read every one of
            // them.
            bitmask = 4294967295.toInt()
        } else {
            // Each pass reads exactly one element, in whatever order the input lists them, until
            // decodeElementIndex returns -1.
            while (shouldRead) {
                // Gives the descriptor index of the next key, numbered by the addElement order, or
                // -1 at the end of the object. Any other value outside 0 to 31 reaches the else
                // branch and throws UnknownFieldException.
                val index = compositeDecoder.decodeElementIndex(descriptor)
                when (index) {
                    -1 -> shouldRead = false
                    0 -> {
                        // The current nodeId is passed as the previous value. The result is then
                        // assigned back, so if the same key appears twice the later value is kept
                        // and the bit simply stays set.
                        nodeId = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, LongSerializer, nodeId)
                        // Element n sets bit 1 shl n, so index 0 sets 1. Every branch below
                        // follows the same pattern of decoding and then setting its bit.
                        bitmask = bitmask or 1
                    }

                    1 -> {
                        ipAddress = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, StringSerializer, ipAddress)
                        bitmask = bitmask or 2
                    }

                    2 -> {
                        host = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, StringSerializer, host)
                        // Index 2 sets 1 shl 2 = 4. If an element moves to a new index, this
                        // constant must move with it.
                        bitmask = bitmask or 4
                    }

                    3 -> {
                        scheme = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, StringSerializer, scheme)
                        bitmask = bitmask or 8
                    }

                    4 -> {
                        sharedKey = compositeDecoder.decodeNullableSerializableElement(descriptor, 4, StringSerializer, sharedKey)
                        bitmask = bitmask or 16
                    }

                    5 -> {
                        ca = compositeDecoder.decodeNullableSerializableElement(descriptor, 5, StringSerializer, ca)
                        bitmask = bitmask or 32
                    }

                    6 -> {
                        ovpnTcpPort = compositeDecoder.decodeNullableSerializableElement(descriptor, 6, IntSerializer, ovpnTcpPort)
                        // Index 6 sets 1 shl 6 = 64. The four port elements, 6 to 9, are read as
                        // Int values.
                        bitmask = bitmask or 64
                    }

                    7 -> {
                        ovpnUdpPort = compositeDecoder.decodeNullableSerializableElement(descriptor, 7, IntSerializer, ovpnUdpPort)
                        bitmask = bitmask or 128
                    }

                    8 -> {
                        ssPort = compositeDecoder.decodeNullableSerializableElement(descriptor, 8, IntSerializer, ssPort)
                        bitmask = bitmask or 256
                    }

                    9 -> {
                        proxyPort = compositeDecoder.decodeNullableSerializableElement(descriptor, 9, IntSerializer, proxyPort)
                        bitmask = bitmask or 512
                    }

                    10 -> {
                        city = compositeDecoder.decodeNullableSerializableElement(descriptor, 10, StringSerializer, city)
                        bitmask = bitmask or 1024
                    }

                    11 -> {
                        accessUser = compositeDecoder.decodeNullableSerializableElement(descriptor, 11, StringSerializer, accessUser)
                        bitmask = bitmask or 2048
                    }

                    12 -> {
                        ssKey = compositeDecoder.decodeNullableSerializableElement(descriptor, 12, StringSerializer, ssKey)
                        bitmask = bitmask or 4096
                    }

                    13 -> {
                        accessKey = compositeDecoder.decodeNullableSerializableElement(descriptor, 13, StringSerializer, accessKey)
                        bitmask = bitmask or 8192
                    }

                    14 -> {
                        publicKey = compositeDecoder.decodeNullableSerializableElement(descriptor, 14, StringSerializer, publicKey)
                        bitmask = bitmask or 16384
                    }

                    15 -> {
                        privateKey = compositeDecoder.decodeNullableSerializableElement(descriptor, 15, StringSerializer, privateKey)
                        bitmask = bitmask or 32768
                    }

                    16 -> {
                        // Index 16 is decoded with LongSerializer, matching childSerializers, and
                        // its bit is 1 shl 16 = 65536.
                        connectionExpiresAt = compositeDecoder.decodeNullableSerializableElement(descriptor, 16, LongSerializer, connectionExpiresAt)
                        bitmask = bitmask or 65536
                    }

                    17 -> {
                        wireguardConfig = compositeDecoder.decodeNullableSerializableElement(descriptor, 17, StringSerializer, wireguardConfig)
                        bitmask = bitmask or 131072
                    }

                    18 -> {
                        ovpnConfig = compositeDecoder.decodeNullableSerializableElement(descriptor, 18, StringSerializer, ovpnConfig)
                        bitmask = bitmask or 262144
                    }

                    19 -> {
                        ovpnConfigTcp = compositeDecoder.decodeNullableSerializableElement(descriptor, 19, StringSerializer, ovpnConfigTcp)
                        bitmask = bitmask or 524288
                    }

                    20 -> {
                        ovpnConfigTcpXor = compositeDecoder.decodeNullableSerializableElement(descriptor, 20, StringSerializer, ovpnConfigTcpXor)
                        bitmask = bitmask or 1048576
                    }

                    21 -> {
                        ovpnConfigUdp = compositeDecoder.decodeNullableSerializableElement(descriptor, 21, StringSerializer, ovpnConfigUdp)
                        bitmask = bitmask or 2097152
                    }

                    22 -> {
                        ovpnConfigUdpXor = compositeDecoder.decodeNullableSerializableElement(descriptor, 22, StringSerializer, ovpnConfigUdpXor)
                        bitmask = bitmask or 4194304
                    }

                    23 -> {
                        ovpnConfigCert = compositeDecoder.decodeNullableSerializableElement(descriptor, 23, StringSerializer, ovpnConfigCert)
                        bitmask = bitmask or 8388608
                    }

                    24 -> {
                        xrayConfig = compositeDecoder.decodeNullableSerializableElement(descriptor, 24, StringSerializer, xrayConfig)
                        // Index 24 sets 1 shl 24 = 16777216.
                        bitmask = bitmask or 16777216
                    }

                    25 -> {
                        xrayXhttpConfig = compositeDecoder.decodeNullableSerializableElement(descriptor, 25, StringSerializer, xrayXhttpConfig)
                        bitmask = bitmask or 33554432
                    }

                    26 -> {
                        isIke2Supt = compositeDecoder.decodeNullableSerializableElement(descriptor, 26, IntSerializer, isIke2Supt)
                        // Index 26 sets 1 shl 26 = 67108864, the first of the six Int flag bits.
                        bitmask = bitmask or 67108864
                    }

                    27 -> {
                        isXraySupt = compositeDecoder.decodeNullableSerializableElement(descriptor, 27, IntSerializer, isXraySupt)
                        bitmask = bitmask or 134217728
                    }

                    28 -> {
                        isUdpSupt = compositeDecoder.decodeNullableSerializableElement(descriptor, 28, IntSerializer, isUdpSupt)
                        bitmask = bitmask or 268435456
                    }

                    29 -> {
                        isTcpSupt = compositeDecoder.decodeNullableSerializableElement(descriptor, 29, IntSerializer, isTcpSupt)
                        bitmask = bitmask or 536870912
                    }

                    30 -> {
                        isUdpXorSupt = compositeDecoder.decodeNullableSerializableElement(descriptor, 30, IntSerializer, isUdpXorSupt)
                        bitmask = bitmask or 1073741824
                    }

                    31 -> {
                        isTcpXorSupt = compositeDecoder.decodeNullableSerializableElement(descriptor, 31, IntSerializer, isTcpXorSupt)
                        // Bit 31 is the sign bit of an Int, so 1 shl 31 is written as
                        // Int.MIN_VALUE, which is -2147483648. The mask turning negative once
                        // is_tcp_xor_supt is read is expected and is not an overflow.
                        bitmask = bitmask or Int.MIN_VALUE
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Closes the object after the last element, pairing with beginStructure. A format that
        // reads a closing token here would leave that token unread if this call were skipped.
        compositeDecoder.endStructure(descriptor)
        // bitmask goes first, then the 32 values in index order. The constructor's parameter order
        // must match this list exactly. Neighbouring arguments of the same type, such as the runs
        // of String? values, would still compile if they were swapped.
        return ConnectionConfigResponse(
            bitmask,
            nodeId,
            ipAddress,
            host,
            scheme,
            sharedKey,
            ca,
            ovpnTcpPort,
            ovpnUdpPort,
            ssPort,
            proxyPort,
            city,
            accessUser,
            ssKey,
            accessKey,
            publicKey,
            privateKey,
            connectionExpiresAt,
            wireguardConfig,
            ovpnConfig,
            ovpnConfigTcp,
            ovpnConfigTcpXor,
            ovpnConfigUdp,
            ovpnConfigUdpXor,
            ovpnConfigCert,
            xrayConfig,
            xrayXhttpConfig,
            isIke2Supt,
            isXraySupt,
            isUdpSupt,
            isTcpSupt,
            isUdpXorSupt,
            isTcpXorSupt
        )
    }

    /**
     * Writes elements in index order from 0 to 31. Each non-null value is always written. A null
     * value is written only when the format's shouldEncodeElementDefault answers true for that
     * index.
     */
    override fun serialize(encoder: Encoder, value: ConnectionConfigResponse) {
        // Every write below goes through compositeEncoder, which endStructure closes once element
        // 31 has been handled.
        val compositeEncoder = encoder.beginStructure(descriptor)
        // The check treats null as the value that may be skipped. For example, with nodeId = 42
        // the element is written whatever the format says. With nodeId = null it is written as an
        // explicit null only if shouldEncodeElementDefault returns true for index 0.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.nodeId != null) {
            // Uses LongSerializer, the same serializer as index 0 in childSerializers. The
            // nullable form writes a null marker when the value is null.
            compositeEncoder.encodeNullableSerializableElement(descriptor, 0, LongSerializer, value.nodeId)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.ipAddress != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.ipAddress)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || value.host != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.host)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 3) || value.scheme != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.scheme)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 4) || value.sharedKey != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 4, StringSerializer, value.sharedKey)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 5) || value.ca != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 5, StringSerializer, value.ca)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 6) || value.ovpnTcpPort != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 6, IntSerializer, value.ovpnTcpPort)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 7) || value.ovpnUdpPort != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 7, IntSerializer, value.ovpnUdpPort)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 8) || value.ssPort != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 8, IntSerializer, value.ssPort)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 9) || value.proxyPort != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 9, IntSerializer, value.proxyPort)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 10) || value.city != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 10, StringSerializer, value.city)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 11) || value.accessUser != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 11, StringSerializer, value.accessUser)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 12) || value.ssKey != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 12, StringSerializer, value.ssKey)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 13) || value.accessKey != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 13, StringSerializer, value.accessKey)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 14) || value.publicKey != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 14, StringSerializer, value.publicKey)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 15) || value.privateKey != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 15, StringSerializer, value.privateKey)
        }
        // connectionExpiresAt is the second Long element, at index 16, and follows the same rule
        // as nodeId.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 16) || value.connectionExpiresAt != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 16, LongSerializer, value.connectionExpiresAt)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 17) || value.wireguardConfig != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 17, StringSerializer, value.wireguardConfig)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 18) || value.ovpnConfig != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 18, StringSerializer, value.ovpnConfig)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 19) || value.ovpnConfigTcp != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 19, StringSerializer, value.ovpnConfigTcp)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 20) || value.ovpnConfigTcpXor != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 20, StringSerializer, value.ovpnConfigTcpXor)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 21) || value.ovpnConfigUdp != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 21, StringSerializer, value.ovpnConfigUdp)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 22) || value.ovpnConfigUdpXor != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 22, StringSerializer, value.ovpnConfigUdpXor)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 23) || value.ovpnConfigCert != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 23, StringSerializer, value.ovpnConfigCert)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 24) || value.xrayConfig != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 24, StringSerializer, value.xrayConfig)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 25) || value.xrayXhttpConfig != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 25, StringSerializer, value.xrayXhttpConfig)
        }
        // The Int flags follow the same null rule. A value of 0 is not null, so it is always
        // written.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 26) || value.isIke2Supt != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 26, IntSerializer, value.isIke2Supt)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 27) || value.isXraySupt != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 27, IntSerializer, value.isXraySupt)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 28) || value.isUdpSupt != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 28, IntSerializer, value.isUdpSupt)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 29) || value.isTcpSupt != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 29, IntSerializer, value.isTcpSupt)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 30) || value.isUdpXorSupt != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 30, IntSerializer, value.isUdpXorSupt)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 31) || value.isTcpXorSupt != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 31, IntSerializer, value.isTcpXorSupt)
        }
        // Must run after the last element and closes the structure opened by beginStructure above.
        compositeEncoder.endStructure(descriptor)
    }
}
