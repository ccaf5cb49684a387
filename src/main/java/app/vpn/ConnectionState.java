/*
 * Abstract base for connection states, in which every subclass must report the time it was last
 * updated.
 */
package app.vpn;

public abstract class ConnectionState {
    public abstract long getUpdatedAt();
}
