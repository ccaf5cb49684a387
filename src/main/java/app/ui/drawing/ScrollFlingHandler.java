package app.ui.drawing;

public final class ScrollFlingHandler implements ad.e {
    public final pd.C_2 scope;
    public final ListScrollState state;

    public ScrollFlingHandler(pd.C_2 coroutineScope, ListScrollState listScrollState) {
        this.scope = coroutineScope;
        this.state = listScrollState;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // The first argument is the total movement and the second is the momentum. SectionTitle
        // takes them in the reverse order.
        float totalMovement = ((Float) object).floatValue();
        float momentum = ((Float) object2).floatValue();
        pd.G_2.C(this.scope, null, null, new SectionTitle(this.state, momentum, totalMovement, null), 3);
        // True is returned whatever the SectionTitle work does.
        return true;
    }
}
