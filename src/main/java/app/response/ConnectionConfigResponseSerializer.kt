/*
 * Converts a ConnectionConfigResponse to and from any kotlinx.serialization format through 31
 * elements, each optional and nullable, addressed by index 0 to 30. The descriptor fixes each
 * index's wire name, childSerializers gives each index's value serializer, and serialize and
 * deserialize walk the same indices with the same Long, String or Int serializer, so all four must
 * agree in order and type. serialize writes an element only if it is non-null or the encoder asks
 * for defaults. deserialize starts every element at null, fills in the elements the input carries,
 * and passes all 31 to the constructor. The object keeps no mutable state, so one instance serves
 * every call.
 */
package app.response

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
 * Serializer for [ConnectionConfigResponse]. Every element is optional and nullable; null
 * elements are only written when the format asks for default values.
 */
object ConnectionConfigResponseSerializer : GeneratedSerializer<ConnectionConfigResponse> {
    /**
     * The serial name string and the element count 31 are passed as given, and the count must
     * equal the number of addElement calls below. Each element's index is its position in that
     * sequence, and its name is the key formats read and write. For example, "ip_address" is the
     * second call, so it is index 1, and both serialize and deserialize map index 1 to ipAddress.
     * Passing this lets the descriptor take per-element descriptors from childSerializers.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.vpnlib.network.client.entity.ConnectionConfigResponse",
            this,
            31
        ).apply {
            // isOptional = true lets a decoder finish a structure whose input lacks this key
            // without reporting a missing field. JSON such as {"host":"h"} therefore decodes with
            // host at index 2 set and the other 30 elements left null.
            addElement("node_id", isOptional = true)
            addElement("ip_address", isOptional = true)
            addElement("host", isOptional = true)
            addElement("scheme", isOptional = true)
            addElement("shared_key", isOptional = true)
            addElement("ca", isOptional = true)
            addElement("ovpn_tcp_port", isOptional = true)
            addElement("ovpn_udp_port", isOptional = true)
            addElement("ss_port", isOptional = true)
            addElement("proxy_port", isOptional = true)
            addElement("city", isOptional = true)
            addElement("access_user", isOptional = true)
            addElement("ss_key", isOptional = true)
            addElement("access_key", isOptional = true)
            addElement("public_key", isOptional = true)
            addElement("private_key", isOptional = true)
            // Index 16 is one of only two Long elements; the other is node_id at index 0.
            // childSerializers, serialize and deserialize all use the Long serializer at exactly
            // these two positions.
            addElement("connection_expires_at", isOptional = true)
            addElement("wireguard_config", isOptional = true)
            addElement("ovpn_config", isOptional = true)
            addElement("ovpn_config_tcp", isOptional = true)
            addElement("ovpn_config_tcp_xor", isOptional = true)
            addElement("ovpn_config_udp", isOptional = true)
            addElement("ovpn_config_udp_xor", isOptional = true)
            addElement("ovpn_config_cert", isOptional = true)
            addElement("xray_config", isOptional = true)
            // Indices 25 through 30 are read and written with the Int serializer, so input must
            // carry numbers for these keys, not booleans or strings.
            addElement("is_ike2_supt", isOptional = true)
            addElement("is_xray_supt", isOptional = true)
            addElement("is_udp_supt", isOptional = true)
            addElement("is_tcp_supt", isOptional = true)
            addElement("is_udp_xor_supt", isOptional = true)
            addElement("is_tcp_xor_supt", isOptional = true)
        }

    /**
     * Returns one nullable serializer per element, in index order. Entry i must match the type
     * that serialize and deserialize use at index i, because the descriptor derives element i's
     * descriptor from this entry.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        // These serializers are created once per call and shared by every entry below. Wrapping
        // each one with .nullable makes null a legal value for every element.
        val longSerializer = Long.serializer()
        val stringSerializer = String.serializer()
        val intSerializer = Int.serializer()
        // The layout by index: 0 is Long; 1 to 5 are String; 6 to 9 are Int; 10 to 15 are String;
        // 16 is Long; 17 to 24 are String; 25 to 30 are Int. The rows hold 5, 5, 5, 5, 5 and 6
        // entries, for 31 in total.
        return arrayOf(
            longSerializer.nullable, stringSerializer.nullable, stringSerializer.nullable, stringSerializer.nullable, stringSerializer.nullable,
            stringSerializer.nullable, intSerializer.nullable, intSerializer.nullable, intSerializer.nullable, intSerializer.nullable,
            stringSerializer.nullable, stringSerializer.nullable, stringSerializer.nullable, stringSerializer.nullable, stringSerializer.nullable,
            stringSerializer.nullable, longSerializer.nullable, stringSerializer.nullable, stringSerializer.nullable, stringSerializer.nullable,
            stringSerializer.nullable, stringSerializer.nullable, stringSerializer.nullable, stringSerializer.nullable, stringSerializer.nullable,
            intSerializer.nullable, intSerializer.nullable, intSerializer.nullable, intSerializer.nullable, intSerializer.nullable, intSerializer.nullable,
        )
    }

    /**
     * Writes the elements in index order through one composite encoder, using a single guarded
     * call per property.
     */
    override fun serialize(encoder: Encoder, value: ConnectionConfigResponse) {
        // Every element write must go through this composite encoder, which stays open until
        // endStructure, so nothing can be added after the last element.
        val output = encoder.beginStructure(descriptor)
        val longSerializer = Long.serializer()
        val stringSerializer = String.serializer()
        val intSerializer = Int.serializer()
        // The element is written when either test holds. With a format whose
        // shouldEncodeElementDefault returns false, a value with nodeId = 5 and all else null
        // produces only node_id. When it returns true, all 31 elements are written, with nulls
        // encoded explicitly.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.nodeId != null) output.encodeNullableSerializableElement(descriptor, 0, longSerializer, value.nodeId)
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.ipAddress != null) output.encodeNullableSerializableElement(descriptor, 1, stringSerializer, value.ipAddress)
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.host != null) output.encodeNullableSerializableElement(descriptor, 2, stringSerializer, value.host)
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.scheme != null) output.encodeNullableSerializableElement(descriptor, 3, stringSerializer, value.scheme)
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.sharedKey != null) output.encodeNullableSerializableElement(descriptor, 4, stringSerializer, value.sharedKey)
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.ca != null) output.encodeNullableSerializableElement(descriptor, 5, stringSerializer, value.ca)
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.ovpnTcpPort != null) output.encodeNullableSerializableElement(descriptor, 6, intSerializer, value.ovpnTcpPort)
        if (output.shouldEncodeElementDefault(descriptor, 7) || value.ovpnUdpPort != null) output.encodeNullableSerializableElement(descriptor, 7, intSerializer, value.ovpnUdpPort)
        if (output.shouldEncodeElementDefault(descriptor, 8) || value.ssPort != null) output.encodeNullableSerializableElement(descriptor, 8, intSerializer, value.ssPort)
        if (output.shouldEncodeElementDefault(descriptor, 9) || value.proxyPort != null) output.encodeNullableSerializableElement(descriptor, 9, intSerializer, value.proxyPort)
        if (output.shouldEncodeElementDefault(descriptor, 10) || value.city != null) output.encodeNullableSerializableElement(descriptor, 10, stringSerializer, value.city)
        if (output.shouldEncodeElementDefault(descriptor, 11) || value.accessUser != null) output.encodeNullableSerializableElement(descriptor, 11, stringSerializer, value.accessUser)
        if (output.shouldEncodeElementDefault(descriptor, 12) || value.ssKey != null) output.encodeNullableSerializableElement(descriptor, 12, stringSerializer, value.ssKey)
        if (output.shouldEncodeElementDefault(descriptor, 13) || value.accessKey != null) output.encodeNullableSerializableElement(descriptor, 13, stringSerializer, value.accessKey)
        if (output.shouldEncodeElementDefault(descriptor, 14) || value.publicKey != null) output.encodeNullableSerializableElement(descriptor, 14, stringSerializer, value.publicKey)
        if (output.shouldEncodeElementDefault(descriptor, 15) || value.privateKey != null) output.encodeNullableSerializableElement(descriptor, 15, stringSerializer, value.privateKey)
        // Index 16 uses longSerializer, matching childSerializers, so connectionExpiresAt goes
        // through the format's Long encoding rather than Int.
        if (output.shouldEncodeElementDefault(descriptor, 16) || value.connectionExpiresAt != null) output.encodeNullableSerializableElement(descriptor, 16, longSerializer, value.connectionExpiresAt)
        if (output.shouldEncodeElementDefault(descriptor, 17) || value.wireguardConfig != null) output.encodeNullableSerializableElement(descriptor, 17, stringSerializer, value.wireguardConfig)
        if (output.shouldEncodeElementDefault(descriptor, 18) || value.ovpnConfig != null) output.encodeNullableSerializableElement(descriptor, 18, stringSerializer, value.ovpnConfig)
        if (output.shouldEncodeElementDefault(descriptor, 19) || value.ovpnConfigTcp != null) output.encodeNullableSerializableElement(descriptor, 19, stringSerializer, value.ovpnConfigTcp)
        if (output.shouldEncodeElementDefault(descriptor, 20) || value.ovpnConfigTcpXor != null) output.encodeNullableSerializableElement(descriptor, 20, stringSerializer, value.ovpnConfigTcpXor)
        if (output.shouldEncodeElementDefault(descriptor, 21) || value.ovpnConfigUdp != null) output.encodeNullableSerializableElement(descriptor, 21, stringSerializer, value.ovpnConfigUdp)
        if (output.shouldEncodeElementDefault(descriptor, 22) || value.ovpnConfigUdpXor != null) output.encodeNullableSerializableElement(descriptor, 22, stringSerializer, value.ovpnConfigUdpXor)
        if (output.shouldEncodeElementDefault(descriptor, 23) || value.ovpnConfigCert != null) output.encodeNullableSerializableElement(descriptor, 23, stringSerializer, value.ovpnConfigCert)
        if (output.shouldEncodeElementDefault(descriptor, 24) || value.xrayConfig != null) output.encodeNullableSerializableElement(descriptor, 24, stringSerializer, value.xrayConfig)
        // From here to index 30 every element is Int-typed, matching the last row of
        // childSerializers.
        if (output.shouldEncodeElementDefault(descriptor, 25) || value.isIke2Supt != null) output.encodeNullableSerializableElement(descriptor, 25, intSerializer, value.isIke2Supt)
        if (output.shouldEncodeElementDefault(descriptor, 26) || value.isXraySupt != null) output.encodeNullableSerializableElement(descriptor, 26, intSerializer, value.isXraySupt)
        if (output.shouldEncodeElementDefault(descriptor, 27) || value.isUdpSupt != null) output.encodeNullableSerializableElement(descriptor, 27, intSerializer, value.isUdpSupt)
        if (output.shouldEncodeElementDefault(descriptor, 28) || value.isTcpSupt != null) output.encodeNullableSerializableElement(descriptor, 28, intSerializer, value.isTcpSupt)
        if (output.shouldEncodeElementDefault(descriptor, 29) || value.isUdpXorSupt != null) output.encodeNullableSerializableElement(descriptor, 29, intSerializer, value.isUdpXorSupt)
        if (output.shouldEncodeElementDefault(descriptor, 30) || value.isTcpXorSupt != null) output.encodeNullableSerializableElement(descriptor, 30, intSerializer, value.isTcpXorSupt)
        // Closes the structure opened above, after all 31 elements have had their chance to be
        // written.
        output.endStructure(descriptor)
    }

    /**
     * Reads elements into 31 local variables, by either of two strategies the decoder selects, and
     * then builds the response from those locals.
     */
    override fun deserialize(decoder: Decoder): ConnectionConfigResponse {
        // The composite decoder returned here serves every element read, in both branches, until
        // endStructure.
        val input = decoder.beginStructure(descriptor)
        // All 31 locals start as null. An element the input never supplies therefore stays null in
        // the result.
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
        var isIke2Supt: Int? = null
        var isXraySupt: Int? = null
        var isUdpSupt: Int? = null
        var isTcpSupt: Int? = null
        var isUdpXorSupt: Int? = null
        var isTcpXorSupt: Int? = null

        // A decoder that returns true promises that every element arrives in index order. Each of
        // the 31 reads then happens once, with no index lookup and no DECODE_DONE check.
        if (input.decodeSequentially()) {
            val longSerializer = Long.serializer()
            val stringSerializer = String.serializer()
            val intSerializer = Int.serializer()
            // null is passed as the previous value because in this branch each element is read
            // exactly once.
            nodeId = input.decodeNullableSerializableElement(descriptor, 0, longSerializer, null)
            ipAddress = input.decodeNullableSerializableElement(descriptor, 1, stringSerializer, null)
            host = input.decodeNullableSerializableElement(descriptor, 2, stringSerializer, null)
            scheme = input.decodeNullableSerializableElement(descriptor, 3, stringSerializer, null)
            sharedKey = input.decodeNullableSerializableElement(descriptor, 4, stringSerializer, null)
            ca = input.decodeNullableSerializableElement(descriptor, 5, stringSerializer, null)
            ovpnTcpPort = input.decodeNullableSerializableElement(descriptor, 6, intSerializer, null)
            ovpnUdpPort = input.decodeNullableSerializableElement(descriptor, 7, intSerializer, null)
            ssPort = input.decodeNullableSerializableElement(descriptor, 8, intSerializer, null)
            proxyPort = input.decodeNullableSerializableElement(descriptor, 9, intSerializer, null)
            city = input.decodeNullableSerializableElement(descriptor, 10, stringSerializer, null)
            accessUser = input.decodeNullableSerializableElement(descriptor, 11, stringSerializer, null)
            ssKey = input.decodeNullableSerializableElement(descriptor, 12, stringSerializer, null)
            accessKey = input.decodeNullableSerializableElement(descriptor, 13, stringSerializer, null)
            publicKey = input.decodeNullableSerializableElement(descriptor, 14, stringSerializer, null)
            privateKey = input.decodeNullableSerializableElement(descriptor, 15, stringSerializer, null)
            connectionExpiresAt = input.decodeNullableSerializableElement(descriptor, 16, longSerializer, null)
            wireguardConfig = input.decodeNullableSerializableElement(descriptor, 17, stringSerializer, null)
            ovpnConfig = input.decodeNullableSerializableElement(descriptor, 18, stringSerializer, null)
            ovpnConfigTcp = input.decodeNullableSerializableElement(descriptor, 19, stringSerializer, null)
            ovpnConfigTcpXor = input.decodeNullableSerializableElement(descriptor, 20, stringSerializer, null)
            ovpnConfigUdp = input.decodeNullableSerializableElement(descriptor, 21, stringSerializer, null)
            ovpnConfigUdpXor = input.decodeNullableSerializableElement(descriptor, 22, stringSerializer, null)
            ovpnConfigCert = input.decodeNullableSerializableElement(descriptor, 23, stringSerializer, null)
            xrayConfig = input.decodeNullableSerializableElement(descriptor, 24, stringSerializer, null)
            isIke2Supt = input.decodeNullableSerializableElement(descriptor, 25, intSerializer, null)
            isXraySupt = input.decodeNullableSerializableElement(descriptor, 26, intSerializer, null)
            isUdpSupt = input.decodeNullableSerializableElement(descriptor, 27, intSerializer, null)
            isTcpSupt = input.decodeNullableSerializableElement(descriptor, 28, intSerializer, null)
            isUdpXorSupt = input.decodeNullableSerializableElement(descriptor, 29, intSerializer, null)
            isTcpXorSupt = input.decodeNullableSerializableElement(descriptor, 30, intSerializer, null)
        } else {
            // The same three serializers are created again here, because the ones in the other
            // branch are out of scope.
            val longSerializer = Long.serializer()
            val stringSerializer = String.serializer()
            val intSerializer = Int.serializer()
            // Loops until the decoder signals the end of the structure. Elements may arrive in any
            // order, and any subset may be absent.
            while (true) {
                // decodeElementIndex returns the index of the next element present, or
                // DECODE_DONE. Any other value outside 0 to 30, including
                // CompositeDecoder.UNKNOWN_NAME, reaches the else branch and throws
                // UnknownFieldException with that index.
                when (val index = input.decodeElementIndex(descriptor)) {
                    // break leaves only the while loop, so endStructure still runs afterwards.
                    CompositeDecoder.DECODE_DONE -> break
                    // The current local is passed as the previous value. If a key appears twice,
                    // the later read replaces the earlier one for these primitive serializers.
                    0 -> nodeId = input.decodeNullableSerializableElement(descriptor, 0, longSerializer, nodeId)
                    1 -> ipAddress = input.decodeNullableSerializableElement(descriptor, 1, stringSerializer, ipAddress)
                    2 -> host = input.decodeNullableSerializableElement(descriptor, 2, stringSerializer, host)
                    3 -> scheme = input.decodeNullableSerializableElement(descriptor, 3, stringSerializer, scheme)
                    4 -> sharedKey = input.decodeNullableSerializableElement(descriptor, 4, stringSerializer, sharedKey)
                    5 -> ca = input.decodeNullableSerializableElement(descriptor, 5, stringSerializer, ca)
                    6 -> ovpnTcpPort = input.decodeNullableSerializableElement(descriptor, 6, intSerializer, ovpnTcpPort)
                    7 -> ovpnUdpPort = input.decodeNullableSerializableElement(descriptor, 7, intSerializer, ovpnUdpPort)
                    8 -> ssPort = input.decodeNullableSerializableElement(descriptor, 8, intSerializer, ssPort)
                    9 -> proxyPort = input.decodeNullableSerializableElement(descriptor, 9, intSerializer, proxyPort)
                    10 -> city = input.decodeNullableSerializableElement(descriptor, 10, stringSerializer, city)
                    11 -> accessUser = input.decodeNullableSerializableElement(descriptor, 11, stringSerializer, accessUser)
                    12 -> ssKey = input.decodeNullableSerializableElement(descriptor, 12, stringSerializer, ssKey)
                    13 -> accessKey = input.decodeNullableSerializableElement(descriptor, 13, stringSerializer, accessKey)
                    14 -> publicKey = input.decodeNullableSerializableElement(descriptor, 14, stringSerializer, publicKey)
                    15 -> privateKey = input.decodeNullableSerializableElement(descriptor, 15, stringSerializer, privateKey)
                    // Index 16 again uses longSerializer here, so the local's Long? type, the
                    // serializer and childSerializers all agree.
                    16 -> connectionExpiresAt = input.decodeNullableSerializableElement(descriptor, 16, longSerializer, connectionExpiresAt)
                    17 -> wireguardConfig = input.decodeNullableSerializableElement(descriptor, 17, stringSerializer, wireguardConfig)
                    18 -> ovpnConfig = input.decodeNullableSerializableElement(descriptor, 18, stringSerializer, ovpnConfig)
                    19 -> ovpnConfigTcp = input.decodeNullableSerializableElement(descriptor, 19, stringSerializer, ovpnConfigTcp)
                    20 -> ovpnConfigTcpXor = input.decodeNullableSerializableElement(descriptor, 20, stringSerializer, ovpnConfigTcpXor)
                    21 -> ovpnConfigUdp = input.decodeNullableSerializableElement(descriptor, 21, stringSerializer, ovpnConfigUdp)
                    22 -> ovpnConfigUdpXor = input.decodeNullableSerializableElement(descriptor, 22, stringSerializer, ovpnConfigUdpXor)
                    23 -> ovpnConfigCert = input.decodeNullableSerializableElement(descriptor, 23, stringSerializer, ovpnConfigCert)
                    24 -> xrayConfig = input.decodeNullableSerializableElement(descriptor, 24, stringSerializer, xrayConfig)
                    25 -> isIke2Supt = input.decodeNullableSerializableElement(descriptor, 25, intSerializer, isIke2Supt)
                    26 -> isXraySupt = input.decodeNullableSerializableElement(descriptor, 26, intSerializer, isXraySupt)
                    27 -> isUdpSupt = input.decodeNullableSerializableElement(descriptor, 27, intSerializer, isUdpSupt)
                    28 -> isTcpSupt = input.decodeNullableSerializableElement(descriptor, 28, intSerializer, isTcpSupt)
                    29 -> isUdpXorSupt = input.decodeNullableSerializableElement(descriptor, 29, intSerializer, isUdpXorSupt)
                    // Index 30 is the last valid element. It matches the count of 31 given to the
                    // descriptor and the size of the childSerializers array.
                    30 -> isTcpXorSupt = input.decodeNullableSerializableElement(descriptor, 30, intSerializer, isTcpXorSupt)
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Runs after either branch and closes the structure that beginStructure opened, so the
        // decoder can continue with whatever follows this object.
        input.endStructure(descriptor)
        // Every constructor argument is passed by name, including the nulls. Defaults declared on
        // ConnectionConfigResponse's constructor are therefore never used here, and an element
        // missing from the input arrives as null rather than as such a default.
        return ConnectionConfigResponse(
            nodeId = nodeId,
            ipAddress = ipAddress,
            host = host,
            scheme = scheme,
            sharedKey = sharedKey,
            ca = ca,
            ovpnTcpPort = ovpnTcpPort,
            ovpnUdpPort = ovpnUdpPort,
            ssPort = ssPort,
            proxyPort = proxyPort,
            city = city,
            accessUser = accessUser,
            ssKey = ssKey,
            accessKey = accessKey,
            publicKey = publicKey,
            privateKey = privateKey,
            connectionExpiresAt = connectionExpiresAt,
            wireguardConfig = wireguardConfig,
            ovpnConfig = ovpnConfig,
            ovpnConfigTcp = ovpnConfigTcp,
            ovpnConfigTcpXor = ovpnConfigTcpXor,
            ovpnConfigUdp = ovpnConfigUdp,
            ovpnConfigUdpXor = ovpnConfigUdpXor,
            ovpnConfigCert = ovpnConfigCert,
            xrayConfig = xrayConfig,
            isIke2Supt = isIke2Supt,
            isXraySupt = isXraySupt,
            isUdpSupt = isUdpSupt,
            isTcpSupt = isTcpSupt,
            isUdpXorSupt = isUdpXorSupt,
            isTcpXorSupt = isTcpXorSupt,
        )
    }
}
