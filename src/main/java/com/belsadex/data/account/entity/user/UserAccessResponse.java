/*
 * Jackson-mapped user access record; unknown JSON keys are ignored, and @Keep keeps the class from
 * being shrunk away.
 */
package com.belsadex.data.account.entity.user;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class UserAccessResponse {

    @JsonProperty("id")
    public Long id;

    /**
     * Boxed, so an absent or null days_left stays null rather than 0.
     */
    @JsonProperty("days_left")
    public Integer days_left;

    @JsonProperty("type")
    public String type;
}
