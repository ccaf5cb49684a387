/*
 * Extension that builds a BaseResponse serializer by wrapping the given element serializer.
 */
package app.network

import kotlinx.serialization.KSerializer

public fun <T> BaseResponseCompanion.serializer(typeSerial0: KSerializer<T>): KSerializer<BaseResponse<T>> {
  return BaseResponseSerializer<T>(typeSerial0)
}
