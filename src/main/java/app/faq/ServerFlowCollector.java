/*
 * Suspend callback that receives each Geolocation and updates FaqViewModel state. It passes
 * mapState a UiStateMapper built from that value and the int 1. invoke makes a fresh copy through
 * create, runs its body at once and returns Unit, so it never suspends.
 */
package app.faq;

import app.geo2.Geolocation;
import app.home.UiStateMapper;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ServerFlowCollector extends SuspendLambda implements Function2 {

    /**
     * Holds the Geolocation stored by create; invokeSuspend reads it as its input.
     */
    public Object value;
    public final FaqViewModel owner;

    public ServerFlowCollector(FaqViewModel faqViewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = faqViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A new instance per call gives each value its own field, so the original instance serves
        // only as a template.
        ServerFlowCollector collector = new ServerFlowCollector(this.owner, continuation);
        collector.value = obj;
        return collector;
    }


    @Override
    public final Object invoke(Object obj, Object obj2) {
        ServerFlowCollector collector = (ServerFlowCollector) create((Geolocation) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before any state is touched.
        ResultKt.throwOnFailure(obj);
        final Geolocation geo = (Geolocation) this.value;
        UiStateMapper mapper = new UiStateMapper(geo, 1);
        owner.mapState(mapper);
        return Unit.INSTANCE;
    }

}
