/*
 * Groups the session store, geolocation repository, account fetcher and publish flow source with
 * the coroutine scope and the one timer job that the connection logic shares. PoolStatusHandler
 * launches timers in this scope and stores the job in timerJob. cancelTimer is the common way to
 * stop that job and forget it.
 */
package app.flow2;

import app.account.AccountFetcher;
import app.provider.AppUtils;
import app.geolocation.GeolocationRepository;
import app.vpn.publish.PublishFlowSource;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * Holds the collaborators of the connection logic, its own coroutine scope and the
 * currently running timer job.
 */
public final class ConnectionController {

    public final SessionStore config;
    public final GeolocationRepository api;
    public final AccountFetcher store;

    public final PublishFlowSource dispatchFlow;
    public final CoroutineScope scope;
    /**
     * Null when no timer is armed. PoolStatusHandler writes the job it launches here.
     */
    public Job timerJob;

    public ConnectionController(
            SessionStore config,
            GeolocationRepository api,
            AccountFetcher store,
            PublishFlowSource dispatchFlow
    ) {
        this.config = config;
        this.api = api;
        this.store = store;
        this.dispatchFlow = dispatchFlow;
        // The SupervisorJob parent keeps a failing child, such as a timer, from cancelling the
        // scope or its other children. Work runs on the default dispatcher.
        this.scope = CoroutineScopeKt.CoroutineScope(
                AppUtils.plusContext(SupervisorKt.SupervisorJob(null), Dispatchers.getDefault())
        );
    }

    /**
     * Does nothing when timerJob is null. Otherwise it cancels the job and clears the field, so a
     * second call is a no-op.
     */
    public static final void cancelTimer(ConnectionController controller) {
        Job job = controller.timerJob;
        if (job != null) {
            job.cancel(null);
            controller.timerJob = null;
        }
    }
}
