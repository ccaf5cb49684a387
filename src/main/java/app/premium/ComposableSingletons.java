/*
 * Holds one ComposableLambda built at class load around PremiumBenefitsItem.INSTANCE, with a fixed
 * key and tracking turned off.
 */
package app.premium;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons {
    public static final ComposableLambda lambda = ComposableLambdaKt.composableLambdaInstance(1861941542, false, PremiumBenefitsItem.INSTANCE);
}
