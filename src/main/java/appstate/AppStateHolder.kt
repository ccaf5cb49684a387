package appstate

import com.brivofen.globalconfig.url.BaseUrls

/**
 * App-wide state set during the launch steps, one instance for the process: the API base URL the
 * telegraph check settled on (the built-in one until a check ran).
 */
class AppStateHolder {
    @Volatile
    var baseUrl: String = BaseUrls.defaultApiUrl()
}
