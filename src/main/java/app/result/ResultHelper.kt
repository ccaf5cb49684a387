package app.result

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

/** Body 14 of the route table (no route of the graph opens it): shows the result text it is given. */
object ResultHelper {
    @Composable
    fun Content(navController: NavHostController, result: String?) {
        if (result != null) Text(result)
    }
}
