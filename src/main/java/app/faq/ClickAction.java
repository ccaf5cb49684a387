/*
 * Wraps a one-argument callback and its string argument as a no-argument Kotlin function, so the
 * call can be stored and run later.
 */
package app.faq;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClickAction implements Function0 {
    public final int kind;
    public final Function1 onClick;
    public final String value;

    public ClickAction(int kind, String value, Function1 onClick) {
        this.kind = kind;
        this.onClick = onClick;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Every kind, including values outside 0 to 2, takes the same path: onClick receives value
        // and Unit is returned, so kind changes nothing here.
        switch (this.kind) {
            case 0:
                this.onClick.invoke(this.value);
                return Unit.INSTANCE;
            case 1:
                this.onClick.invoke(this.value);
                return Unit.INSTANCE;
            case 2:
                this.onClick.invoke(this.value);
                return Unit.INSTANCE;
            default:
                this.onClick.invoke(this.value);
                return Unit.INSTANCE;
        }
    }
}
