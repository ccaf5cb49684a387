/*
 * Recomposition callback that calls HomeScreen again with the navigation controller, flags, route
 * and content captured at construction, taking only the Composer from its arguments.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenContent implements Function2 {
   public final Function0 content;
   public final boolean enabled;
   public final boolean visible;
   public final String route;
   public final NavHostController navController;
   public final int changedFlags;

   public ScreenContent(NavHostController navController, boolean enabled, boolean visible, String route, Function0 content, int changedFlags) {
      this.navController = navController;
      this.enabled = enabled;
      this.visible = visible;
      this.route = route;
      this.content = content;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      // The second argument is ignored; bit 0 is set on the stored changed flags and the value
      // goes through updateChangedFlags before it reaches HomeScreen, so the same captured flags
      // are reused on every call.
      int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
      HomeScreenKt.HomeScreen(this.navController, this.enabled, this.visible, this.route, this.content, composer, updatedFlags);
      return Unit.INSTANCE;
   }
}
