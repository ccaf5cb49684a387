/*
 * Title kind whose text comes from a string resource, plus the text style and colour resource that
 * NavigationBar applies to it; describe() returns testId. equals and hashCode cover all four
 * fields, so two values that differ only in style or colour are unequal.
 */
package app.ui.screens

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.compose.ui.text.TextStyle
import app.uikit.loader.AppTypography
import app.util4.AppUtils

data class WithTitleRes(
	val testId: String,
	@StringRes val titleRes: Int,
	val style: TextStyle,
	@ColorRes val textColorRes: Int = 2131100647
) : AppUtils() {
	/**
	 * Uses smallDisplayMedium and the default colour, which gives the same look as a WithTitle.
	 */
	constructor(testId: String, @StringRes titleRes: Int) : this(testId, titleRes, AppTypography.smallDisplayMediumTextStyle)

	override fun describe(): String = testId
	override fun equals(other: Any?): Boolean = this === other || other is WithTitleRes && this.testId == other.testId && this.titleRes == other.titleRes && this.style == other.style && this.textColorRes == other.textColorRes
	override fun hashCode(): Int = (((this.testId.hashCode() * 31 + this.titleRes) * 31 + this.style.hashCode()) * 31 + this.textColorRes)
}
