/*
 * Firebase Provider whose real delegate can be missing at first, marked by UNINITIALIZED_SENTINEL.
 * setDelegate hands a handler the current delegate at once when one is present; otherwise it
 * appends the handler to the pendingListeners chain. get forwards to the current delegate and
 * returns null while that is still the sentinel.
 */
package app.provider2;

import com.google.firebase.inject.Deferred;

public final class DelegateProvider implements com.google.firebase.inject.Provider {

  public static final Deferred.DeferredHandler VOID = provider -> { };
  public static final com.google.firebase.inject.Provider UNINITIALIZED_SENTINEL = () -> null;

  public Deferred.DeferredHandler pendingListeners;
  public volatile com.google.firebase.inject.Provider delegate;

  public DelegateProvider(Deferred.DeferredHandler listener, com.google.firebase.inject.Provider providerListener) {
    this.pendingListeners = listener;
    this.delegate = providerListener;
  }

  public void setDelegate(Deferred.DeferredHandler delegate) {
    // The fast path reads the volatile field once without locking.
    com.google.firebase.inject.Provider current = this.delegate;
    if (current != UNINITIALIZED_SENTINEL) {
      delegate.handle(current);
      return;
    }

    com.google.firebase.inject.Provider previousCandidate = null;
    // Rechecks under the lock, so a delegate installed between the first read and here is not
    // missed.
    synchronized (this) {
      previousCandidate = this.delegate;
      if (previousCandidate == UNINITIALIZED_SENTINEL) {
        Deferred.DeferredHandler previous = pendingListeners;
        // The new chain runs earlier handlers first and then this one, keeping registration order.
        this.pendingListeners = provider -> {
          previous.handle(provider);
          delegate.handle(provider);
        };
        previousCandidate = null;
      }
    }

    // The handler runs after the lock is released, so its code never runs while holding this
    // object's monitor.
    if (previousCandidate != null) {
      delegate.handle(previousCandidate);
    }
  }

  @Override
  public Object get() {
    return delegate.get();
  }
}
