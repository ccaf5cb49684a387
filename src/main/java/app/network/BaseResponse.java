package app.network;

import Id.a0;
import Id.c0;

@Ed.e
@Ed.h
public final class BaseResponse<T> {
    public static final BaseResponseCompanion Companion = new BaseResponseCompanion();
    public static final c0 descriptor;
    public final Object data;

    static {
        c0 serialDescriptor = new c0("com.brivofen.network.entity.BaseResponse", null, 1);
        serialDescriptor.j("data", false);
        descriptor = serialDescriptor;
    }

    // Deserialization constructor: bit 0 of seen marks the required "data" field as present.
    public BaseResponse(int seen, Object data) {
        if (1 != (seen & 1)) {
            a0.j(descriptor, seen, 1);
            // If a0.j returns normally, throw null still raises a NullPointerException, so an
            // instance is never built without data.
            throw null;
        }
        this.data = data;
    }
}
