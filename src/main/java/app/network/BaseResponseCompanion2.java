package app.network;

public final class BaseResponseCompanion2 {
    /**
     * Returns the shared singleton instance; no serializer is created per call.
     */
    public final Ed.c serializer() {
        return DomainsResponseSerializer.INSTANCE;
    }
}
