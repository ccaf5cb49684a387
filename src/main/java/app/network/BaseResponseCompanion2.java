/*
 * Returns the serializer from DomainsResponse's companion, typed as a raw KSerializer.
 */
package app.network;

import kotlinx.serialization.KSerializer;

public final class BaseResponseCompanion2 {
    public final KSerializer serializer() {
        return DomainsResponse.Companion.serializer();
    }
}
