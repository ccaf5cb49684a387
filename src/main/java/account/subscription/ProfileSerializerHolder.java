/*
 * Exposes OfferResponseSerializer.INSTANCE as a ValueCodec, returning that same instance on every
 * call.
 */
package account.subscription;

import app.serialization.ValueCodec;

public final class ProfileSerializerHolder {

    public final ValueCodec serializer() {
        return OfferResponseSerializer.INSTANCE;
    }
}
