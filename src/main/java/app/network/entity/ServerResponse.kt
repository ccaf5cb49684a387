package app.network.entity

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so any key may be absent from the input: missing flags and strings
 * decode as null, and a missing nodes list decodes as an empty list instead of failing.
 */
@Serializable
data class ServerResponse(
    val countryCode: String? = null,
    val isTorrent: Boolean? = null,
    val hasAds: Boolean? = null,
    val icon: String? = null,
    val id: Int? = null,
    val isIke2NodeSwitchAvbl: Boolean? = null,
    val isIke2Supt: Boolean? = null,
    val isL2tpNodeSwitchAvbl: Boolean? = null,
    val isL2tpSupt: Boolean? = null,
    val isNearest: Boolean? = null,
    val isPptpNodeSwitchAvbl: Boolean? = null,
    val isPptpSupt: Boolean? = null,
    val isProxyNodeSwitchAvbl: Boolean? = null,
    val isProxySupt: Boolean? = null,
    val isSsNodeSwitchAvbl: Boolean? = null,
    val isSsSupt: Boolean? = null,
    val isTcpNodeSwitchAvbl: Boolean? = null,
    val isTcpSupt: Boolean? = null,
    val isUdpNodeSwitchAvbl: Boolean? = null,
    val isUdpSupt: Boolean? = null,
    val isWgNodeSwitchAvbl: Boolean? = null,
    val isXrayNodeSwitchAvbl: Boolean? = null,
    val key: String? = null,
    val load: Double? = null,
    val title: String? = null,
    val titleTrans: String? = null,
    val type: String? = null,
    val nodes: List<String> = emptyList(),
)
