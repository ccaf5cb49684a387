/*
 * Title kind that shows a literal string; describe() returns testId, which NavigationBar uses as
 * the title's test tag.
 */
package app.ui.screens

import app.util4.AppUtils

data class WithTitle(val testId: String, val title: String) : AppUtils() {
	override fun describe(): String = testId
	override fun equals(other: Any?): Boolean = this === other || other is WithTitle && this.testId == other.testId && this.title == other.title
	override fun hashCode(): Int = this.testId.hashCode() * 31 + this.title.hashCode()
}
