package stability

import androidx.lifecycle.DefaultLifecycleObserver

/**
 * Observer of the process lifecycle, added last in Application.onCreate so it is attached only
 * after every library service is registered.
 */
class StabilityObserver : DefaultLifecycleObserver
