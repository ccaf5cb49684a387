package app.settings.ui

/**
 * A button of the kill switch permission dialog: [kind] 0 is "yes" (open the system VPN
 * settings), any other kind "no". Either one closes the dialog.
 */
class ResetAction(
    private val viewModel: ConnectionRepository,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        viewModel.handleEvent(
            if (kind == 0) SettingsEvent.InfoDialogConfirm else SettingsEvent.InfoDialogDismiss
        )
    }
}
