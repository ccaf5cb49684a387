package popup

import com.google.gson.annotations.SerializedName

/** One popup of the popup list: what it is, how it shows, and when it is live. */
data class PopupInfo(
    @SerializedName("id") val id: String?,
    @SerializedName("popup_id") val popupId: Long?,
    @SerializedName("popup_type") val popupType: Int?,
    @SerializedName("display_type") val displayType: Int?,
    @SerializedName("type") val type: Int?,
    @SerializedName("lifetime") val lifetime: Long?,
    @SerializedName("publish_at") val publishAt: Long?,
    @SerializedName("expired_at") val expiredAt: Long?,
)
