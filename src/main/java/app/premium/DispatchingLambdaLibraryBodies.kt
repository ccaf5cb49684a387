package app.premium

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.internal.TripleSerializer
import kotlinx.serialization.json.JsonElement

/**
 * Cases 20 and 22 of [DispatchingLambda], inlined copies of kotlinx.serialization internals (the
 * TripleSerializer descriptor and the streaming JSON encoder's element write), moved here unchanged
 * so that [DispatchingLambda] builds; the library in the build runs its own code for these.
 */
class DispatchingLambdaLibraryBodies(
    val receiver: Any,
    val caseIndex: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        20 -> {
            val descriptor = p1 as ClassSerialDescriptorBuilder
            val serializer = receiver as TripleSerializer<*, *, *>
            // Elements are added in this order, so they get indices 0, 1 and 2.
            descriptor.element("first", serializer.a.descriptor)
            descriptor.element("second", serializer.b.descriptor)
            descriptor.element("third", serializer.c.descriptor)
            Unit
        }

        else -> {
            val jsonElement = p1 as JsonElement
            val encoder = receiver as Kd.A_2
            encoder.j(jsonElement, Nc.s_2.A0(encoder.a) as String)
            Unit
        }
    }
}
