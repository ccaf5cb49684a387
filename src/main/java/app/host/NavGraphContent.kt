/*
 * Draws the navigation host as a composable lambda that takes padding, the composer and change
 * bits as untyped arguments. When the change bits show no change and the composer can skip, it
 * skips the whole group. Otherwise it reads the bottom bar API from a composition local, calls
 * compareAndSet(null, true) on that API's flow, and passes the stored controller, activity and
 * view model to NavHostContent. Trace events open and close in matching pairs, and only while
 * tracing is active.
 */
package app.host

import app.functions.ComposableFunction3
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavHostController
import app.state.ObservableValue
import app.viewmodel.main.BoolStateViewModel
import bottombar.BottomBarApi
import bottombar.BottomBarLocals

class NavGraphContent(
    val navController: NavHostController,
    val activity: AppCompatActivity,
    val screenState: BoolStateViewModel
) : ComposableFunction3 {

    @OptIn(InternalComposeApi::class)
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val paddingValues = p1 as PaddingValues
        val composer = p2 as Composer
        // Masking with 0x11 keeps two bits: 16 gives 16 and skips when composer.skipping is true,
        // while 17 gives 17 and 0 gives 0, so both run the body.
        val changed = (p3 as Number).toInt()
        // Nothing changed and the composer allows skipping: keep the previous content
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-429503070, changed, -1,
                    "com.brivofen.NavGraph.<anonymous> (NavGraph.kt:112)")
            }
            composer.startReplaceGroup(-1779977138)
            if (isTraceInProgress()) {
                traceEventStart(-1779977138, 0, -1,
                    "com.brivofen.feature.bottombar.presentation.BottomBarController.<get-api> (CustomBottomBar.kt:24)")
            }
            // The API comes from the BottomBarLocals.api composition local, so it follows
            // whichever provider encloses this content.
            val api = composer.consume(BottomBarLocals.api) as BottomBarApi
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            composer.endReplaceGroup()

            val flow = api.flow as ObservableValue<Boolean?>
            flow.compareAndSet(null, true)
            NavHostContent(this.navController, this.activity, this.screenState, composer, 512)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
        return Unit
    }
}
