package app.provider2;

import androidx.media3.exoplayer.analytics.r_2;

public final class DelegateProvider implements com.google.firebase.inject.Provider {

  public static final sb.a_2 VOID = new sb.a_2(1);
  public static final a3.k_2 UNINITIALIZED_SENTINEL = new a3.k_2(3);

  public T2.a_2 pendingListeners;
  public volatile com.google.firebase.inject.Provider delegate;

  public DelegateProvider(sb.a_2 listener, com.google.firebase.inject.Provider providerListener) {
    this.pendingListeners = listener;
    this.delegate = providerListener;
  }

  /**
   * Runs the callback at once with the current delegate. While the delegate is still the sentinel,
   * the callback is chained onto pendingListeners instead.
   */
  public void setDelegate(T2.a_2 delegate) {
    com.google.firebase.inject.Provider current = this.delegate;
    if (current != UNINITIALIZED_SENTINEL) {
      delegate.a(current);
      return;
    }

    com.google.firebase.inject.Provider previousCandidate = null;
    // The delegate is rechecked under the lock because it may have been replaced since the
    // unlocked read.
    synchronized (this) {
      previousCandidate = this.delegate;
      if (previousCandidate == UNINITIALIZED_SENTINEL) {
        this.pendingListeners = new r_2(26, pendingListeners,delegate);
        previousCandidate = null;
      }
    }

    // The callback runs outside the lock.
    if (previousCandidate != null) {
      delegate.a(previousCandidate);
    }
  }

  @Override
  public Object get() {
    return delegate.get();
  }
}
