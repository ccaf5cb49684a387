/*
 * Exposes a Lottie animation state as a no-argument function that reads the state's current value
 * on every call and returns it as a Float.
 */
package app.home.components;

import com.airbnb.lottie.compose.LottieAnimationState;
import kotlin.jvm.functions.Function0;

public final class StateFloatSupplier implements Function0 {

    public final int kind;

    public final LottieAnimationState state;

    public StateFloatSupplier(LottieAnimationState animationState, int i) {
        this.kind = i;
        this.state = animationState;
    }

    @Override
    public final Object invoke() {
        // The value is cast to Number and narrowed with floatValue.
        return Float.valueOf(((Number) this.state.getValue()).floatValue());
    }
}
