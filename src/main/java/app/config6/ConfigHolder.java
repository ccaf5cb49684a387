/*
 * Holds one TicketSubmitter, which is set once in the constructor and never changed.
 */
package app.config6;

import app.support.TicketSubmitter;

public final class ConfigHolder {
    public final TicketSubmitter source;

    public ConfigHolder(TicketSubmitter source) {
        this.source = source;
    }
}
