package telegraph

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName

/** A Telegraph getPage answer: ok, and the page (path, title and its content nodes). */
data class TelegraphPage(
    @SerializedName("ok") val ok: Boolean,
    @SerializedName("result") val result: Page?,
) {
    data class Page(
        @SerializedName("path") val path: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("content") val content: JsonArray?,
    )
}
