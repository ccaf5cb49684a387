/*
 * Declares read access to a Context, an identifier, Settings and string lookup by key.
 */
package app.config7;

import android.content.Context;

public interface AppEnvironment2 {
    Context getContext();

    String getIdentifier();

    Settings getSettings();

    String resolveString(String key);
}
