package nodeapi

/**
 * A VPN node as the node API describes it; CommonUtils.toNodeEntity copies it field by field into a
 * vpn.NodeEntity.
 */
data class NodeDto(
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
