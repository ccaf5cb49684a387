/*
 * Callback that updates one Boolean MutableState: kinds 0 and 1 set it to false, while kinds 2
 * through 5 and any other kind flip its current value.
 */
package app.premium;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateToggler implements Function0<Unit> {
    public final int kind;
    public final MutableState state;

    public StateToggler(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            case 0: {
                Boolean falseVal = Boolean.FALSE;
                // Repeated calls keep the state false, unlike the flipping kinds.
                this.state.setValue(falseVal);
                return Unit.INSTANCE;
            }
            case 1: {
                Boolean falseVal = Boolean.FALSE;
                this.state.setValue(falseVal);
                return Unit.INSTANCE;
            }
            case 2: {
                MutableState target = this.state;
                // Flipping reads and then writes, so true becomes false and a second call restores
                // it; a null value fails on the Boolean unboxing.
                target.setValue(!(Boolean) target.getValue());
                return Unit.INSTANCE;
            }
            case 3: {
                MutableState target = this.state;
                target.setValue(!(Boolean) target.getValue());
                return Unit.INSTANCE;
            }
            case 4: {
                MutableState target = this.state;
                target.setValue(!(Boolean) target.getValue());
                return Unit.INSTANCE;
            }
            case 5: {
                MutableState target = this.state;
                target.setValue(!(Boolean) target.getValue());
                return Unit.INSTANCE;
            }
            // Any kind not 0 through 5, such as 6 or -1, also flips the value.
            default: {
                MutableState target = this.state;
                target.setValue(!(Boolean) target.getValue());
                return Unit.INSTANCE;
            }
        }
    }
}
