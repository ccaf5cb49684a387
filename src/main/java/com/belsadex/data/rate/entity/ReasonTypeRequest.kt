/*
 * Holds a reason submission for Jackson to serialize: a numeric type, lists of group and reason
 * strings, detail text, source, platform, and a country that alone may be null.
 */
package com.belsadex.data.rate.entity

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
data class ReasonTypeRequest(

    @JsonProperty("type")
    val type: Int,
    @JsonProperty("groups")
    val groups: List<String>,
    @JsonProperty("reasons")
    val reasons: List<String>,
    @JsonProperty("detail")
    val detail: String,
    @JsonProperty("source")
    val source: String,
    @JsonProperty("country")
    val country: String?,
    @JsonProperty("platform")
    val platform: String

)
