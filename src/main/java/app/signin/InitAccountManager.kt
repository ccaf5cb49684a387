/*
 * Sign-in event that carries an Android context for its handler.
 */
package app.signin

import android.content.Context

data class InitAccountManager(val context: Context) : SigninEvent()
