package app.purchase

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.compose.util.CustomAlertDialog
import com.brivofen.R

/**
 * The paywall's dialog for a payment the store did not confirm, shown while the checkout asks for
 * it (shouldShowVerificationFailureDialog): its OK sends [CloseEvent]; dismissing it shows its note
 * as a toast.
 */
@Composable
fun VerificationFailureDialog(checkout: CheckoutState?, onEvent: (Any) -> Unit) {
    if (checkout?.shouldShowVerificationFailureDialog != true) return
    val context = LocalContext.current
    val note = stringResource(R.string.string_7f1205e8)
    CustomAlertDialog(
        title = stringResource(R.string.string_7f1205d9),
        description = stringResource(R.string.string_7f1205d8),
        positiveButtonClick = { onEvent(CloseEvent) },
        onDismissRequest = { Toast.makeText(context, note, Toast.LENGTH_LONG).show() },
    )
}
