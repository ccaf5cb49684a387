package app.network;

import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

@Ed.e
@Ed.h
public final class BaseResponse<T> {
    public static final BaseResponseCompanion Companion = new BaseResponseCompanion();
    public static final PluginGeneratedSerialDescriptor descriptor;
    public final Object data;

    static {
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.brivofen.network.entity.BaseResponse", null, 1);
        serialDescriptor.addElement("data", false);
        descriptor = serialDescriptor;
    }

    // Deserialization constructor: bit 0 of seen marks the required "data" field as present.
    public BaseResponse(int seen, Object data) {
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, descriptor);
            // If throwMissingFieldException returns normally, throw null still raises a NullPointerException, so an
            // instance is never built without data.
            throw null;
        }
        this.data = data;
    }
}
