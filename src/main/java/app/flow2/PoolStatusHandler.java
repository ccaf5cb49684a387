package app.flow2;

import app.component.AppComponent;
import app.geo2.ContentMode;
import app.vpn.ConnectedState;
import app.vpn.ConnectionState;
import app.vpn.DisconnectedState;
import app.vpn.DisconnectingState;
import java.util.NoSuchElementException;
import java.util.Objects;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.LongRange;
import kotlin.random.Random;
import kotlin.random.RandomKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Job;

/**
 * Reacts to {@code (connection state, content mode, flag)} triples by arming or
 * cancelling the controller's timer job.
 *
 * <ol>
 *   <li>If the content mode is {@link ContentMode#RU} the timer is cancelled.</li>
 *   <li>If the content mode is missing or not a pool time zone
 *       ({@code !isPoolTimeZone()}) the timer is cancelled.</li>
 *   <li>If the flag is set the timer is cancelled.</li>
 *   <li>If connected, any running timer is cancelled and a new one is launched with a
 *       random number of minutes taken from {@link AppComponent#pollRange}.</li>
 *   <li>In any other state the timer is cancelled.</li>
 * </ol>
 */
public final class PoolStatusHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object input;

    public final ConnectionController controller;

    public PoolStatusHandler(ConnectionController controller, Continuation completion) {
        super(2, completion);
        this.controller = controller;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each triple gets its own instance, so overlapping invocations keep separate inputs.
        PoolStatusHandler copy = new PoolStatusHandler(controller, completion);
        copy.input = value;
        return copy;
    }

    @Override
    public final Object invoke(Object p1, Object p0) {
        PoolStatusHandler created = (PoolStatusHandler) create((Triple) p1, (Continuation) p0);
        Unit unit = Unit.INSTANCE;
        created.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        // Set by create. The third element must be a non-null Boolean.
        Triple quad = (Triple) input;
        ConnectionState status = (ConnectionState) quad.getFirst();
        ContentMode region = (ContentMode) quad.getSecond();
        boolean forceStart = ((Boolean) quad.getThird()).booleanValue();

        Objects.toString(status);
        Objects.toString(region);

        if (region == ContentMode.RU) {
            ConnectionController.cancelTimer(controller);
        } else if (region == null || !region.isPoolTimeZone()) {
            ConnectionController.cancelTimer(controller);
        } else if (forceStart) {
            ConnectionController.cancelTimer(controller);
        } else if (status instanceof ConnectedState) {
            // The previous job is cancelled before the new one is stored, so at most one timer
            // stays active.
            Job prior = controller.timerJob;
            if (prior != null) prior.cancel(null);
            Pair window = ((AppComponent) controller.config).pollRange();
            // Both bounds are inclusive in the LongRange. For example, a pair (30, 60) allows 30
            // to 60 minutes.
            long low = ((Number) window.getFirst()).longValue();
            long high = ((Number) window.getSecond()).longValue();
            LongRange sampled = new LongRange(low, high);
            Random random = Random.Default;
            long minutes;
            try {
                minutes = RandomKt.nextLong(random, sampled);
            } catch (IllegalArgumentException e) {
                throw new NoSuchElementException(e.getMessage());
            }
            // The delay is passed in milliseconds. For example, 45 minutes gives 45 * 60,000 =
            // 2,700,000.
            LogLevel2 body = new LogLevel2(controller, minutes, minutes * 60_000L, null);
            // The job is kept so that cancelTimer or the next connected state can cancel it.
            controller.timerJob = BuildersKt.launch(controller.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, body);
        } else if (status instanceof DisconnectedState || status instanceof DisconnectingState) {
            ConnectionController.cancelTimer(controller);
        } else {
            Objects.toString(status);
            ConnectionController.cancelTimer(controller);
        }
        return Unit.INSTANCE;
    }
}
