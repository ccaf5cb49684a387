/*
 * Exposes PaymentResponseSerializer.INSTANCE as a ValueCodec, returning that same instance on
 * every call.
 */
package account.subscription;

import app.serialization.ValueCodec;

public final class SettingsSerializerHolder {

    public final ValueCodec serializer() {
        return PaymentResponseSerializer.INSTANCE;
    }
}
