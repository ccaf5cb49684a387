/*
 * Exposes SubscriptionResponseSerializer.INSTANCE as a ValueCodec, returning that same instance on
 * every call.
 */
package account.subscription;

import app.serialization.ValueCodec;

public final class SessionSerializerHolder {

    public final ValueCodec serializer() {
        return SubscriptionResponseSerializer.INSTANCE;
    }
}
