/*
 * Starts, forces a lazily built dependency holder to resolve its component, then finishes without
 * displaying content.
 */
package com.brivofen.feature.debug.panel.presentation;

import initializers.ActivityLazyInitializer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import debugpanel.DebugPanelComponent;

import dependencies.DebugPanelDependencies;

@StabilityInferred(parameters = 0)
public final class DebugPanelActivity extends AppCompatActivity {

    /**
     * Built at most once, on first access, under a lock; onCreate casts its value to
     * DebugPanelDependencies, so the initializer must produce that type.
     */
    public final Object lazyDependencies = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ActivityLazyInitializer(this, 2));

    @Override // androidx.appcompat.app.AppCompatActivity, androidx.activity.ComponentActivity, androidx.core.app.ComponentActivity, android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This first getValue call runs the initializer, so construction happens during onCreate,
        // not at field setup.
        DebugPanelComponent component = ((DebugPanelDependencies) ((Lazy) this.lazyDependencies).getValue()).component;
        // Resolves the dependencies, then closes the activity right away.
        finish();
    }
}
