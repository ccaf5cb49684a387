/*
 * Wraps a two-argument callback as a no-argument one: each invoke reads the owner's id and passes
 * it with the stored name to callback, then returns Unit.
 */
package app.purchase;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class ActionLambda implements Function0 {
    public final int variant;
    public final SubscriptionData owner;
    public final String name;
    public final Function2 callback;

    public ActionLambda(Function2 callback, SubscriptionData owner, String name, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.owner = owner;
        this.name = name;
    }

    @Override
    public final Object invoke() {
        // The id is read on every call rather than at construction, so each call sees the owner's
        // current id.
        String id = owner.getId();
        callback.invoke(id, name);
        return Unit.INSTANCE;
    }
}
