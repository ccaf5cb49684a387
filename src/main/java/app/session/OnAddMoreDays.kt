/*
 * Menu event whose email serves as the fallback address when no locale is available.
 */
package app.session

data class OnAddMoreDays(val email: String) : MenuEvent()
