/*
 * Takes two Floats, the first read as total movement and the second as momentum. It launches a
 * SectionTitle coroutine in the scope with the state, passing momentum before total movement. It
 * returns true at once, without waiting for that coroutine.
 */
package app.ui.drawing;

public final class ScrollFlingHandler implements kotlin.jvm.functions.Function2 {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final ListScrollState state;

    public ScrollFlingHandler(kotlinx.coroutines.CoroutineScope coroutineScope, ListScrollState listScrollState) {
        this.scope = coroutineScope;
        this.state = listScrollState;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        float totalMovement = ((Float) object).floatValue();
        float momentum = ((Float) object2).floatValue();
        kotlinx.coroutines.BuildersKt.launch$default(this.scope, null, null, new SectionTitle(this.state, momentum, totalMovement, null), 3, null);
        return true;
    }
}
