package app.host

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.navigation.compose.rememberNavController
import com.brivofen.R

/** App root content: a full-size `Scaffold` with a snackbar host and the navigation content. */
val ScaffoldContentLambda: @Composable () -> Unit = {
    val navController = rememberNavController()
    val snackbarHostState = remember { SnackbarHostState() }
    Scaffold(
        modifier = Modifier.fillMaxSize().background(colorResource(R.color.background_main)),
        snackbarHost = { SnackbarHost(snackbarHostState) },
        content = { padding -> NavHostContentLambda(navController, 0).invoke(padding) }
    )
}
