/*
 * Wraps a single ProfileStorage in a final field set at construction.
 */
package app.holder;

import profile.ProfileStorage;

public final class ValueHolder {
    public final ProfileStorage delegate;

    public ValueHolder(ProfileStorage delegate) {
        this.delegate = delegate;
    }
}
