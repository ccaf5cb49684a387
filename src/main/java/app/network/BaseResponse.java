package app.network;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.KeepGeneratedSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

@Serializable
@KeepGeneratedSerializer
public final class BaseResponse<T> {
    public static final BaseResponseCompanion Companion = new BaseResponseCompanion();
    public static final PluginGeneratedSerialDescriptor descriptor;
    public final T data;

    static {
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.brivofen.network.entity.BaseResponse", null, 1);
        serialDescriptor.addElement("data", false);
        descriptor = serialDescriptor;
    }

    // Deserialization constructor: bit 0 of seen marks the required "data" field as present.
    public BaseResponse(int seen, T data) {
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, descriptor);
            // If throwMissingFieldException returns normally, throw null still raises a NullPointerException, so an
            // instance is never built without data.
            throw null;
        }
        this.data = data;
    }

    /** A response carrying data. */
    public BaseResponse(T data) {
        this.data = data;
    }

    /** Serializer of BaseResponse<T> for the serializer of T, e.g. BaseResponse.serializer(DomainsResponse.serializer()). */
    public static <T> KSerializer<BaseResponse<T>> serializer(KSerializer<T> typeSerial0) {
        return BaseResponseCompanionKt.serializer(Companion, typeSerial0);
    }
}
