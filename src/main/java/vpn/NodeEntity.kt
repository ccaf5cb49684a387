package vpn

/**
 * A VPN node as the app keeps it; CommonUtils.toNodeEntity fills it field by field from a
 * nodeapi.NodeDto.
 */
data class NodeEntity(
    val id: Int,
    val nodeId: Int,
    val name: String,
    val publicIp: String,
    val peId: Int,
    val tun4Ip: String,
    val tun6Ip: String,
    val key: String,
    val asn: String,
    val tier: Int,
    val protocol: String,
    val certificate: String,
    val config: String,
    val updatedAt: Long,
    val country: String,
    val countryCode: String,
    val city: String,
    val cityCode: String,
    val ixv: String,
    val ixvCode: String,
    val dn: String,
    val load: Double,
    val tiersNames: List<String>,
    val isForceVisibility: Boolean,
    val useCount: Int,
)
