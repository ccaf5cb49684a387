/*
 * Creates three ComposableLambda singletons once, at class load, each wrapping a search-field
 * lambda under a fixed integer key.
 */
package app.ui.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PreviewComposables {
     public static final ComposableLambda ComposableTitle;
     public static final ComposableLambda ComposableSubtitle;
     public static final ComposableLambda ComposableIcon;

    static {
        // The integer is the group key Compose uses for the lambda, and false creates it
        // untracked.
        ComposableTitle = ComposableLambdaKt.composableLambdaInstance(-1856041753, false, SearchFieldIconLambdasKt.getSearchFieldIconLambdas());
        ComposableSubtitle = ComposableLambdaKt.composableLambdaInstance(-969080496, false, SearchFieldIconLambdasKt.getSearchFieldCloseIconLambda());
        ComposableIcon = ComposableLambdaKt.composableLambdaInstance(-1101334987, false, SearchFieldTextLambdaKt.getSearchFieldTextLambda());
    }

}
