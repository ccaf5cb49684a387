/*
 * Carries a string value as a MenuButtonUpdater subtype.
 */
package app.config.sync

import app.home.MenuButtonUpdater

data class SetConfigUrlFromSheet(val value: String) : MenuButtonUpdater()
