/*
 * Hosts a single WebView inside a Compose screen with a titled toolbar. The first overload gets
 * WebViewViewModel from Koin and builds the WebView with a WebPageClient that sends page events to
 * handleEvent and writes the title and back-history state. It then hands that WebView to the
 * second overload, which only lays it out under a NavigationBar. The back icon walks WebView
 * history while there is any, and otherwise pops the navigation stack.
 */
package web.view


import com.brivofen.R
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import app.executor.NavHostHelper
import app.helpers.setSemanticsTag
import app.ui.screens.NavigationBar
import app.ui.screens.NavigationIcon
import app.ui.screens.WithTitle
import org.koin.androidx.compose.koinViewModel

@Composable
fun WebViewScreen(navController: NavHostController) {
    val viewModel = koinViewModel<WebViewViewModel>()
    // Holds WebView.canGoBack() as last seen at page start; the back action reads it to choose
    // between webView.goBack() and popBackStack().
    val isBackPressHandled = remember { mutableStateOf(false) }
    val title = remember { mutableStateOf("") }
    NavHostHelper.Host(navController, viewModel) { _, _ ->
        val context = LocalContext.current
        // Keyed on context so recomposition reuses the same WebView and its history, and the
        // initial url is loaded only when the WebView is created.
        val webView = remember(context) {
            WebView(context).apply {
                webViewClient = WebPageClient(
                    callback = viewModel::handleEvent,
                    canGoBackState = isBackPressHandled,
                    viewModel = viewModel,
                    titleState = title
                )
                loadUrl(viewModel.url)
            }
        }
        WebViewScreen(title.value, webView) {
            if (isBackPressHandled.value) webView.goBack() else navController.popBackStack()
        }
    }
}

@Composable
fun WebViewScreen(
    title: String,
    webView: WebView,
    backAction: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.theme_background))
            .windowInsetsPadding(WindowInsets.systemBars),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        NavigationBar(
            modifier = Modifier.setSemanticsTag("id_vpn_web_view_toolbar"),
            item = WithTitle("id_vpn_web_view_toolbar_title", title),
            icon = NavigationIcon(
                "id_vpn_web_view_toolbar_back",
                R.drawable.ic_toolbar_back,
                R.color.theme_background_popup,
                backAction
            ),
            backgroundColorRes = R.color.theme_background
        )
        // factory returns the already built WebView and update is empty, so recomposition never
        // reloads or reconfigures the page.
        AndroidView(
            factory = { webView },
            modifier = Modifier
                .setSemanticsTag("id_vpn_web_view_web_view")
                .weight(1f),
            update = {},
        )
    }
}
