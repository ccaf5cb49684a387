// Stand-in for the dev7 V2ray SDK's VPN service (see tunnel.V2rayStandInService).
package dev.dev7.lib.v2ray.services

import tunnel.V2rayStandInService

class V2rayVPNService : V2rayStandInService()
