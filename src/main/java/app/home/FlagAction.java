/*
 * Click handler that combines a shared Boolean MutableState with an event handler: variants 0 to 3
 * set the flag and send one event each, 4 picks connect or disconnect from the flag, and any other
 * value toggles it and sends the new value.
 */
package app.home;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FlagAction implements Function0 {
    public final int variant;
    public final MutableState flagState;
    public final Function1 onEvent;

    public FlagAction(int i, Function1 eventHandler, MutableState mutableState) {
        this.variant = i;
        this.flagState = mutableState;
        this.onEvent = eventHandler;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // The flag is set before the event is sent, so a handler that reads the state
                // already sees true.
                this.flagState.setValue(Boolean.TRUE);
                this.onEvent.invoke(RateAppClicked.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                this.flagState.setValue(Boolean.TRUE);
                this.onEvent.invoke(ShareAppClicked.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                this.flagState.setValue(Boolean.TRUE);
                this.onEvent.invoke(FeedbackClicked.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                this.flagState.setValue(Boolean.TRUE);
                this.onEvent.invoke(UpgradeClicked.INSTANCE);
                return Unit.INSTANCE;
            case 4:
                // Unboxing throws NullPointerException if the state holds null; the flag is only
                // read here, never written.
                boolean flag = (Boolean) this.flagState.getValue();
                if (flag) {
                    this.onEvent.invoke(DisconnectClicked.INSTANCE);
                } else {
                    this.onEvent.invoke(ConnectClicked.INSTANCE);
                }
                return Unit.INSTANCE;
            default:
                // toggles the flag and reports the new value
                this.flagState.setValue(!(Boolean) this.flagState.getValue());
                // E.g. a stored false is written as true, and that true is what the handler
                // receives.
                Object value = this.flagState.getValue();
                this.onEvent.invoke(value);
                return Unit.INSTANCE;
        }
    }
}
