/*
 * Replays one NavigationBar call from stored arguments when invoked with a Composer. The Integer
 * argument is only null-checked.
 */
package app.ui.screens;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import app.util4.AppUtils;

import toolbar.ToolbarMenuItems;

public final class ScreenContent implements Function2 {

	 public final Modifier modifier;

	 public final AppUtils title;

	 public final NavigationIcon state;

	 public final ToolbarMenuItems toolbarMenuItems;

	 /**
	  * Passed to NavigationBar as an ordinary argument before the Composer, not as a flag word.
	  */
	 public final int flags;

	 /**
	  * Used as the changed word. invoke sets its lowest bit, so 0 becomes 1, before calling
	  * updateChangedFlags.
	  */
	 public final int mode;

	/**
	 * Goes to NavigationBar in its last parameter, after the flag word, unchanged.
	 */
	public final int count;

	public ScreenContent(Modifier modifier, AppUtils title, NavigationIcon state, ToolbarMenuItems toolbarMenuItems, int flags, int mode, int count) {
		this.modifier = modifier;
		this.title = title;
		this.state = state;
		this.toolbarMenuItems = toolbarMenuItems;
		this.flags = flags;
		this.mode = mode;
		this.count = count;
	}

	@Override
	public Object invoke(Object p1, Object p2)
    {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(mode | 1);
        Modifier modifier = this.modifier;
        AppUtils title = this.title;
        NavigationIcon state = this.state;
        ToolbarMenuItems toolbarMenuItems = this.toolbarMenuItems;
        int flags = this.flags;
        int count = this.count;
        NavigationBarKt.NavigationBar(modifier, title, state, toolbarMenuItems, flags, composer, updatedChanged, count);
		return Unit.INSTANCE;
	}
}
