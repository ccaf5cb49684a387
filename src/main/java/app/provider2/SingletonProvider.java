/*
 * Wraps a factory Provider so its get runs at most once per successful call; the result is cached
 * for all later callers.
 */
package app.provider2;

public final class SingletonProvider implements com.google.firebase.inject.Provider {

  public static final Object UNINITIALIZED = new Object();

  public volatile com.google.firebase.inject.Provider factory;
  public volatile Object instance = UNINITIALIZED;

  public SingletonProvider(com.google.firebase.inject.Provider factory) {
    this.factory = factory;
  }

  @Override
  public Object get() {
    Object result = instance;
    // The second read inside the lock stops two threads from both calling the factory.
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = instance;
        if (result == UNINITIALIZED) {
          // A null result is cached as well, since only UNINITIALIZED triggers a call; if
          // factory.get throws, the factory is kept and the next get tries again.
          instance = result = factory.get();
          /* Null out field. */
          factory = null;
        }
      }
    }
    return result;
  }
}
