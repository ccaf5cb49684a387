package app.servers.ui

/**
 * The servers screen's no-argument actions (ComposableContentWrapper's servers branch); each sends
 * one [ServersEvent] to [onEvent]: 0 the premium dialog's button, 1 closing that dialog, 2 the
 * toolbar back, any other kind the "unlock all servers" button.
 */
internal class VpnManager(
    private val onEvent: (Any?) -> Unit,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        onEvent(
            when (kind) {
                0 -> ServersEvent.PremiumBenefitsEvent
                1 -> ServersEvent.GetPremiumEvent
                2 -> ServersEvent.ChangeServerEvent
                else -> ServersEvent.PremiumUpgradeEvent
            }
        )
    }
}
