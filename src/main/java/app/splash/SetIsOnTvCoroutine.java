package app.splash;

public final class SetIsOnTvCoroutine extends Sc.j_2 implements ad.e {
    public final ad.c $onUpdate;

    public SetIsOnTvCoroutine(ad.c eventHandler, Qc.c continuation) {
        super(2, continuation);
        this.$onUpdate = eventHandler;
    }

    @Override
    public final Qc.c create(Object obj, Qc.c continuation) {
        return new SetIsOnTvCoroutine(this.$onUpdate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SetIsOnTvCoroutine coroutine = (SetIsOnTvCoroutine) create((pd.C_2) obj, (Qc.c) obj2);
        Mc.A_2 unit = Mc.A_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        cd.a_2.X(obj);
        // Each run sends a new UpdateIsOnTv event to the handler. That event always carries
        // isOnTv=false.
        this.$onUpdate.invoke(new UpdateIsOnTv());
        return Mc.A_2.a;
    }
}
