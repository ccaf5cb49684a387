/*
 * Sign-in click event that carries an Android context for its handler.
 */
package app.signin

import android.content.Context

data class OnSigninClick(val context: Context) : SigninEvent()
