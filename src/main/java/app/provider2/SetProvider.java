/*
 * Lazily builds one concurrent set from the values of pendingProviders on the first get, then
 * drops pendingProviders. Later calls reuse that set, and callers always receive an unmodifiable
 * view of it.
 */
package app.provider2;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class SetProvider implements com.google.firebase.inject.Provider {
    public volatile Set pendingProviders;
    public volatile Set set;

    @Override
    public Object get() {

      // The volatile read skips locking once set has been filled.
      if (set == null) {
          synchronized (this) {
          if (set == null) {
              Set filled = Collections.newSetFromMap(new ConcurrentHashMap<Object, Boolean>());
              synchronized (this) {
                // pendingProviders must be non-null before the first get; a null here throws
                // NullPointerException.
                for (com.google.firebase.inject.Provider provider : (Set<com.google.firebase.inject.Provider>) pendingProviders) {
                  filled.add(provider.get());
                }
                // set is assigned only after every provider has been read, so other threads never
                // see a partly filled set.
                set = filled;
                pendingProviders = null;
              }
            }
        }
      }
      return Collections.unmodifiableSet(set);
    }

}
