package app.network;

import kotlinx.serialization.KSerializer;

/**
 * Companion of BaseResponse (BaseResponse.Companion). Its serializer(typeSerial0) is declared here
 * as a member, where kotlinx.serialization looks it up for serializer<BaseResponse<T>>() (and so
 * for Ktor's body() of a BaseResponse); it gives the same serializer as the extension in
 * BaseResponseCompanion.kt.
 */
public final class BaseResponseCompanion {

    /** Serializer of BaseResponse<T> for the serializer of T. */
    public final <T> KSerializer<BaseResponse<T>> serializer(KSerializer<T> typeSerial0) {
        return new BaseResponseSerializer<T>(typeSerial0);
    }
}
