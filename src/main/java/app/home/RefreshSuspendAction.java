package app.home;

public final class RefreshSuspendAction extends Sc.j_2 implements ad.e {
    public final HomeViewModel $owner;

    public RefreshSuspendAction(HomeViewModel $owner, Qc.c p2) {
        super(2, p2);
        this.$owner = $owner;
    }

    @Override
    public final Qc.c create(Object obj, Qc.c p2) {
        return new RefreshSuspendAction(this.$owner, p2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RefreshSuspendAction refreshSuspendAction = (RefreshSuspendAction) create(obj, (Qc.c) obj2);
        refreshSuspendAction.invokeSuspend(Mc.A_2.a);
        return Mc.A_2.a;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Starts auto-connect first, then turns the setting off. Reversing them would change what
        // startAutoConnect sees if it reads that setting.
        cd.a_2.X($result);
        HomeViewModel.startAutoConnect(this.$owner);
        HomeViewModel.setAutoConnect(this.$owner, false);
        return Mc.A_2.a;
    }
}
