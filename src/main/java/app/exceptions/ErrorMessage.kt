package app.exceptions

import androidx.annotation.StringRes

/**
 * An error shown to the user as the string resource [stringRes].
 */
class ErrorMessage(@StringRes val stringRes: Int) : Exception()
