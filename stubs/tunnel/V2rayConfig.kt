// Stand-in for the dev7 V2ray SDK's V2rayConfig: what the V2ray services start with.
package tunnel

import java.io.Serializable

class V2rayConfig : Serializable {
    var timeToFinish: Long = 0
    var isPremium: Boolean = false
    var actionVisibility: Int = 0
    var appNameForNotification: String = ""
    var v2rayCheckConnectionUrl: String = ""
    var v2rayCheckConnectionDupUrl: String = ""
    var remark: String = ""
    var ipAddress: String = ""
    var blockedApplications: ArrayList<String> = ArrayList()
    var localSocksPort: Int = 10808
    var v2rayJsonConfig: String = ""
}
