package app.premium;

/**
 * Coroutine body that runs first and then second once per invocation, with no suspension point.
 */
public final class SequentialActions extends Sc.j_2 implements ad.e {
    public final ad.a_2 first;
    public final ad.a_2 second;

    public SequentialActions(ad.a_2 first, ad.a_2 second, Qc.c $completion) {
        super(2, $completion);
        this.first = first;
        this.second = second;
    }

    @Override
    public final Qc.c create(Object value, Qc.c completion) {
        return new SequentialActions(first, second, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Each invoke builds a new instance bound to the given continuation before running it.
        return ((SequentialActions) create((pd.C_2) coroutineScope, (Qc.c) continuation)).invokeSuspend(Mc.A_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Rc.a_2 suspended = Rc.a_2.COROUTINE_SUSPENDED;
        cd.a_2.X(result);
        this.first.invoke();
        // Runs only after first returns; an exception from first skips second.
        second.invoke();
        return Mc.A_2.a;
    }
}
