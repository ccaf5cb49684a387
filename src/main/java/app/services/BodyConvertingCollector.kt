package app.services

import io.ktor.util.reflect.TypeInfo
import java.nio.charset.Charset
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each item flowing into the delegate collector into a streaming body for [body]
 * when the charset is UTF-8 and the declared type is a [Flow]; otherwise emits `null`.
 */
class BodyConvertingCollector(
    private val delegate: FlowCollector<Any?>,
    private val typeInfo: tc.e,
    private val charset: Charset,
    private val requestType: TypeInfo,
    private val body: Any?,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Any value of another type, or null, makes this cast throw.
        val event = value as zc.j_2
        // This compares KClass equality, so Flow subtypes as the declared type yield null.
        val conversion = if (charset == Charsets.UTF_8 && requestType.type == Flow::class) {
            val innerTypeInfo = a.a_2.i(requestType)
            val serializer = Vd.d.D(event.a.b, innerTypeInfo)
            wc.a_2(
                zc.h(event, body, serializer, charset, null),
                O3.c.O(typeInfo, charset)
            )
        } else null

        // Null is emitted too, so each incoming value produces exactly one downstream emission.
        delegate.emit(conversion)
    }
}
