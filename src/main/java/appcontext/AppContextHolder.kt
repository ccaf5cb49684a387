package appcontext

import android.app.Application
import android.content.Context

/**
 * Gives the VPN library the application context, from the Application it is built with.
 */
class AppContextHolder(application: Application) {
    val applicationContext: Context = application.applicationContext
}
