package app.home;

public final class SuspendCallback extends Sc.j_2 implements ad.e {
    public final ad.c callback;
    public final boolean enabled;

    public SuspendCallback(boolean z, ad.c eventHandler, Qc.c p3) {
        super(2, p3);
        this.callback = eventHandler;
        this.enabled = z;
    }

    @Override
    public final Qc.c create(Object obj, Qc.c p2) {
        return new SuspendCallback(this.enabled, this.callback, p2);
    }

    /**
     * Runs the body at once on a fresh copy made by create.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        SuspendCallback suspendCallback = (SuspendCallback) create(obj, (Qc.c) obj2);
        suspendCallback.invokeSuspend(Mc.A_2.a);
        return Mc.A_2.a;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        cd.a_2.X($result);
        this.callback.invoke(new HomeShown());
        if (this.enabled) {
            this.callback.invoke(RefreshStatus.INSTANCE);
        }
        return Mc.A_2.a;
    }
}
