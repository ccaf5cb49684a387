/*
 * Exposes AccessResponseSerializer.INSTANCE as a ValueCodec, returning that same instance on every
 * call.
 */
package account.subscription;

import app.serialization.ValueCodec;

public final class PlanSerializerHolder {

    public final ValueCodec serializer() {
        return AccessResponseSerializer.INSTANCE;
    }
}
