package app.viewmodel.main

import com.brivofen.viewmodel.NavigationCommand

/**
 * Opens the Amazon store's subscription page.
 */
data object AmazonSubscriptionsCommand : NavigationCommand()
