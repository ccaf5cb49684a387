package app.premium;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

/**
 * Effect body that copies a true value from source into target; it never sets target back to
 * false.
 */
public final class ShowWhenTrueEffect extends Sc.j_2 implements ad.e {
    public final State source;
    public final MutableState target;

    public ShowWhenTrueEffect(Qc.c $completion, MutableState target, State source) {
        super(2, $completion);
        this.source = source;
        this.target = target;
    }

    @Override
    public final Qc.c create(Object value, Qc.c completion) {
        State s = this.source;
        // Constructor parameter order differs from the field order: completion comes first, then
        // target, then source.
        return new ShowWhenTrueEffect(completion, target, s);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ShowWhenTrueEffect) create((pd.C_2) coroutineScope, (Qc.c) continuation)).invokeSuspend(Mc.A_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Rc.a_2 suspended = Rc.a_2.COROUTINE_SUSPENDED;
        cd.a_2.X(result);
        if ((Boolean) this.source.getValue()) {
            MutableState target = this.target;
            // Writes only when target is still false, which avoids a redundant state write.
            if (!(Boolean) target.getValue()) {
                target.setValue(Boolean.TRUE);
            }
        }
        return Mc.A_2.a;
    }
}
