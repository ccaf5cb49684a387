package protocols

import app.vpn.Protocol

/**
 * Walks the protocol order of one connection: which protocol comes after the one that failed.
 * A protocol not in the order counts as standing before its first entry.
 */
class ProtocolSwitcher {
    @Volatile
    var enumeration: List<Protocol> = Protocol.entries.toList()

    @Volatile
    var current: Protocol? = null

    /** True while a protocol follows [protocol] in the order; [protocol] becomes the current one. */
    fun hasNextProtocol(protocol: Protocol): Boolean {
        current = protocol
        val order = enumeration
        return order.indexOf(protocol) < order.lastIndex
    }

    /** The protocol after the current one; after the last one the order starts again. */
    fun nextProtocol(): Protocol {
        val order = enumeration.ifEmpty { Protocol.entries.toList() }
        val next = order[(order.indexOf(current) + 1) % order.size]
        current = next
        return next
    }
}
