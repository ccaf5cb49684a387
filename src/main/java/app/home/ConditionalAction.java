package app.home;

public final class ConditionalAction extends Sc.j_2 implements ad.e {
    public final boolean enabled;
    public final ad.c callback;

    public ConditionalAction(boolean z, ad.c eventHandler, Qc.c p3) {
        super(2, p3);
        this.enabled = z;
        this.callback = eventHandler;
    }

    @Override
    public final Qc.c create(Object obj, Qc.c p2) {
        // enabled is copied into each new instance, so every run uses the value given at
        // construction.
        return new ConditionalAction(this.enabled, this.callback, p2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ConditionalAction conditionalAction = (ConditionalAction) create(obj, (Qc.c) obj2);
        conditionalAction.invokeSuspend(Mc.A_2.a);
        return Mc.A_2.a;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        cd.a_2.X($result);
        // When enabled is false, the block completes without sending anything.
        if (this.enabled) {
            this.callback.invoke(ConditionalEvent.INSTANCE);
        }
        return Mc.A_2.a;
    }
}
