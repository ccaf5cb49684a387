/*
 * A coroutine body that builds an empty insertion-ordered map with a capacity of at least 16 and
 * hands it to the owning view model's mapState, wrapped in a DispatchLambda. invoke makes a fresh
 * copy through create and runs its body at once with Unit.
 */
package app.config4;

import app.logging.Logger2;
import app.signin.DispatchLambda;
import app.viewmodel.main.BaseViewModel;
import java.util.LinkedHashMap;

/**
 * Creates an empty map sized for the default entries and hands it to the owner view model.
 */
public final class CollectSettingsMapCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {

    public final SettingsViewModel owner;

    public CollectSettingsMapCoroutine(SettingsViewModel owner, kotlin.coroutines.Continuation c) {
        super(2, c);
        this.owner = owner;
    }

    @Override
    public kotlin.coroutines.Continuation create(Object param, kotlin.coroutines.Continuation completion) {
        // Each invocation gets its own instance, bound to the same owner and the new completion.
        return new CollectSettingsMapCoroutine(this.owner, completion);
    }

    @Override
    public Object invoke(Object cs, Object continuation) {
        CollectSettingsMapCoroutine coroutine = (CollectSettingsMapCoroutine) this.create((kotlinx.coroutines.CoroutineScope) cs, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The body runs synchronously, and kotlin.Unit.INSTANCE is returned whatever the body returns.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        // Rethrows at once if the resumed value is a failed Result, before the map is built or the
        // view model is called.
        kotlin.ResultKt.throwOnFailure(obj);
        Logger2 logger = Logger2.INSTANCE;
        BaseViewModel viewModel = this.owner;
        int mapCapacity = Nc.J_2.a0(Nc.u_2.U(Nc.C_2.b, 10));
        // Floors the capacity at 16: a computed 3 becomes 16, while a computed 40 stays 40.
        int capacity = mapCapacity < 16 ? 16 : mapCapacity;
        final LinkedHashMap result = new LinkedHashMap(capacity);
        viewModel.mapState(new DispatchLambda(result, 20));
        return kotlin.Unit.INSTANCE;
    }
}
