/*
 * Builds the BaseResponse serializer for a given serializer of T.
 */
package app.network2

import kotlinx.serialization.KSerializer

internal class BaseResponseCompanion {
    fun <T> serializer(typeSerial0: KSerializer<T>): KSerializer<BaseResponse<T>> =
        BaseResponseSerializer(typeSerial0)
}
