// Stand-in for the dev7 V2ray SDK's proxy service (see tunnel.V2rayStandInService).
package tunnelservice

import tunnel.V2rayStandInService

class V2rayProxyService : V2rayStandInService()
