package app.policy

/**
 * Events of the policy screen, handled by PolicyViewModel.
 */
internal sealed class PolicyEvent

/**
 * Accepts the policy.
 */
internal data object OnAcceptClick : PolicyEvent()

/**
 * Continues past the policy, accepting it.
 */
internal data object OnContinueClick : PolicyEvent()

/**
 * Opens the policy page for the user's country.
 */
internal data object OnPolicyLinkClick : PolicyEvent()

/**
 * Closes the screen.
 */
internal data object OnBackClick : PolicyEvent()
