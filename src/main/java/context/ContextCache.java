/*
 * Bundles an Android Context, a Firebase Provider and a HashMap that starts empty; the fields are
 * set once and never reassigned.
 */
package context;

import com.google.firebase.inject.Provider;
import android.content.Context;
import java.util.HashMap;

public final class ContextCache {

    public final Context context;

    public final Provider store;

    public final HashMap cache;

    public ContextCache(Context ctx, Provider store) {
        this.context = ctx;
        this.store = store;
        this.cache = new HashMap();
    }
}
