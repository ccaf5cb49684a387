/*
 * Exposes AccountResponseSerializer.INSTANCE as a ValueCodec, returning that same instance on
 * every call.
 */
package account.subscription;

import app.serialization.ValueCodec;

public final class SubscriptionSerializerHolder {

    public final ValueCodec serializer() {
        return AccountResponseSerializer.INSTANCE;
    }
}
