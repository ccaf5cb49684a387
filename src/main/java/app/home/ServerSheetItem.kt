/*
 * Describes one entry of the server sheet and compares entries by all six fields. withLoadRes
 * returns a new item in which only loadRes is replaced. The original is left unchanged because
 * every field is val.
 */
package app.home

class ServerSheetItem(
    val id: Int,
    val text: String,
    val loadRes: Int?,
    val flagResName: String,
    val hasAds: Boolean,
    val ipChangeAvailable: Boolean
) {

    fun withLoadRes(loadRes: Int?) = ServerSheetItem(
        id = id,
        text = text,
        loadRes = loadRes,
        flagResName = flagResName,
        hasAds = hasAds,
        ipChangeAvailable = ipChangeAvailable
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServerSheetItem) return false
        return id == other.id
                && text == other.text
                && loadRes == other.loadRes
                && flagResName == other.flagResName
                && hasAds == other.hasAds
                && ipChangeAvailable == other.ipChangeAvailable
    }

    /**
     * The constant false term adds the same amount to every hash, so equal items still hash alike.
     * Two items that differ only in loadRes, one null and one with a value, usually hash
     * differently because the null contributes 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + (loadRes?.hashCode() ?: 0)
        result = 31 * result + flagResName.hashCode()
        // isFavourite is always false
        result = 31 * result + false.hashCode()
        result = 31 * result + hasAds.hashCode()
        result = 31 * result + ipChangeAvailable.hashCode()
        return result
    }

    override fun toString(): String {
        return "ServerSheetItem(id=$id, text=$text, loadRes=$loadRes, flagResName=$flagResName, isFavourite=false, hasAds=$hasAds, ipChangeAvailable=$ipChangeAvailable)"
    }
}
