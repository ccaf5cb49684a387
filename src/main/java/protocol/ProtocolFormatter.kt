package protocol

import android.content.Context
import com.belsadex.R
import com.belsadex.domain.vpn.entity.VpnProtocol

/** The line Home shows while it tries a protocol: "Trying IKEv2…" from the protocol's value. */
object ProtocolFormatter {
    fun format(protocol: String, context: Context): CharSequence =
        context.getString(R.string.home_trying_protocol, name(VpnProtocol.fromValue(protocol)))

    /** The protocol's readable name, as the settings' spinner lists it. */
    fun name(protocol: VpnProtocol?): String = when (protocol) {
        VpnProtocol.IKEV2 -> "IKEv2"
        VpnProtocol.OPEN_VPN_TCP -> "OpenVPN TCP"
        VpnProtocol.OPEN_VPN_UDP -> "OpenVPN UDP"
        VpnProtocol.PLANET_X_TCP -> "Planet X TCP"
        VpnProtocol.PLANET_X_UDP -> "Planet X UDP"
        VpnProtocol.SHADOW_SOCKS -> "Shadowsocks"
        VpnProtocol.X_RAY -> "Xray"
        null -> ""
    }
}
