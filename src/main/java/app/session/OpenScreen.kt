/*
 * Menu event that asks the menu to push the screen route named by direction.
 */
package app.session

data class OpenScreen(val direction: String) : MenuEvent()
