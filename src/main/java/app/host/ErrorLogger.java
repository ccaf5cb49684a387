/*
 * Suspend lambdas that run on failure or request paths, picked by kind. Kinds 0 to 2 take
 * (FlowCollector, Throwable, continuation) and act on the throwable; kind 3 takes (RequestBuilder,
 * RequestResult, continuation) and checks the builder's attributes. invoke builds a fresh
 * instance, stores the relevant argument in payload, and runs invokeSuspend immediately without
 * suspending. Kinds 0 to 2 then return Unit; kind 3 returns null.
 */
package app.host;

import app.logging.AdLogger;
import app.logging.LogCategory;
import app.plugin.PluginKeys;
import app.provider.AppUtils;
import app.request.RequestBuilder;
import app.result.RequestResult;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.flow.FlowCollector;

public final class ErrorLogger extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Holds a Throwable for kinds 0 to 2 and a RequestBuilder for kind 3; invokeSuspend casts it
     * according to kind.
     */
    public Object payload;
    public final int kind;

    public ErrorLogger(int arity, int kind, Continuation continuation) {
        super(arity, continuation);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object o1, Object o2, Object o3) {
        // The collector and the RequestResult are cast but not used; only the throwable or the
        // builder is kept.
        switch (this.kind) {
            case 0:
                FlowCollector collector = (FlowCollector) o1;
                Throwable t = (Throwable) o2;
                Continuation continuation = (Continuation) o3;
                ErrorLogger logger = new ErrorLogger(3, 0, continuation);
                logger.payload = t;
                Unit unit = Unit.INSTANCE;
                // The value returned by invokeSuspend is dropped; Unit is returned whatever it
                // gives.
                logger.invokeSuspend(unit);
                return unit;
            case 1:
                FlowCollector collector2 = (FlowCollector) o1;
                Throwable t2 = (Throwable) o2;
                Continuation continuation2 = (Continuation) o3;
                ErrorLogger logger2 = new ErrorLogger(3, 1, continuation2);
                logger2.payload = t2;
                Unit unit2 = Unit.INSTANCE;
                logger2.invokeSuspend(unit2);
                return unit2;
            case 2:
                FlowCollector collector3 = (FlowCollector) o1;
                Throwable t3 = (Throwable) o2;
                Continuation continuation3 = (Continuation) o3;
                ErrorLogger logger3 = new ErrorLogger(3, 2, continuation3);
                logger3.payload = t3;
                Unit unit3 = Unit.INSTANCE;
                logger3.invokeSuspend(unit3);
                return unit3;
            default:
                RequestBuilder builder = (RequestBuilder) o1;
                RequestResult result = (RequestResult) o2;
                Continuation continuation4 = (Continuation) o3;
                ErrorLogger logger4 = new ErrorLogger(3, 3, continuation4);
                logger4.payload = builder;
                logger4.invokeSuspend(Unit.INSTANCE);
                return null;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                ((Throwable) payload).getLocalizedMessage();
                return unit;
            case 1:
                CoroutineSingletons suspended1 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                Throwable t = (Throwable) payload;
                // Logs a debug line under the INTERSTITIAL category, adding the throwable's
                // message; a null message appears as the text null.
                AdLogger.debug(LogCategory.INTERSTITIAL, null, "└─ Outcome: ERROR (stream failure: " + t.getMessage() + ")");
                return unit;
            case 2:
                CoroutineSingletons suspended2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // Builds a message from the throwable's cause, not the throwable itself, so a
                // throwable with no cause puts null into the text.
                AppUtils.verboseCheckNotNull(null, "CATCH ERROR FLOW => " + ((Throwable) payload).getCause());
                return unit;
            default:
                CoroutineSingletons suspended3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                RequestBuilder builder = (RequestBuilder) payload;
                if (builder.attributes.getOrNull(PluginKeys.KEY) != null) {
                    throw new ClassCastException();
                }
                return null;
        }
    }
}
