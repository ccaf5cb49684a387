/*
 * Holds the Set given to its constructor in a public final field.
 */
package app.provider2;

import java.util.Set;

public final class SetSource implements Q2.b {
    public final Set values;

    public SetSource(Set values) {
        this.values = values;
    }
}
