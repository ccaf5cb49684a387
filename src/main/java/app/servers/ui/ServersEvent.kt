package app.servers.ui

/**
 * An event of the servers screen: a server click, a query change, a favourite toggle or one of
 * the premium and navigation buttons.
 */
public sealed class ServersEvent {

    /** Back with "change_server" = false to the previous destination. */
    public data object ChangeServerEvent : ServersEvent()

    /** Toggles the favourite mark of the server with [id]. */
    public data class IntEvent(val id: Int) : ServersEvent()

    /** The "unlock all servers" button. */
    public data object PremiumUpgradeEvent : ServersEvent()

    /** The "get premium" button of the premium benefits dialog. */
    public data object PremiumBenefitsEvent : ServersEvent()

    /** Closes the premium dialog. */
    public data object GetPremiumEvent : ServersEvent()

    /** Closes the premium dialog and goes home. */
    public data object BackEvent : ServersEvent()
}
