package app.home;

import state.ScreenState;

public final class UncheckedAction extends Sc.j_2 implements ad.e {
    public final ScreenState source;
    public final ad.a_2 action;

    public UncheckedAction(ScreenState screenState, ad.a_2 clickAction, Qc.c p3) {
        super(2, p3);
        this.source = screenState;
        this.action = clickAction;
    }

    @Override
    public final Qc.c create(Object obj, Qc.c p2) {
        return new UncheckedAction(this.source, this.action, p2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UncheckedAction uncheckedAction = (UncheckedAction) create(obj, (Qc.c) obj2);
        uncheckedAction.invokeSuspend(Mc.A_2.a);
        return Mc.A_2.a;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        cd.a_2.X($result);
        // The action runs only when isAppHealthy is false. The flag is read once from the current
        // state when the block starts.
        if (!((HomeState) this.source.get()).isAppHealthy) {
            this.action.invoke();
        }
        return Mc.A_2.a;
    }
}
