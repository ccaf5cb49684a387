/*
 * Exposes one process-wide mutable HashMap through a static field.
 */
package app.config7;

import java.util.HashMap;

public abstract class SharedRegistry {
    public static final HashMap registry = new HashMap<>();
}
