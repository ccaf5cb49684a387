package app.home;

public final class OwnerContinuation extends Sc.c {
    public Object result;
    public int label;
    public final HomeViewModel owner;

    public OwnerContinuation(HomeViewModel this$0, Sc.c p2) {
        super(p2);
        this.owner = this$0;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, which the Kotlin suspend convention uses to mark a resumed
        // call rather than a fresh one. It then re-enters checkServerRefresh.
        this.label |= Integer.MIN_VALUE;
        return HomeViewModel.checkServerRefresh(this.owner, this);
    }
}
