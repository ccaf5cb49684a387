/*
 * Holds one Android Context, fixed at construction by a final field.
 */
package app.home;

import android.content.Context;

public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
