package com.belsadex.model.postback.remote;

import com.google.gson.annotations.SerializedName;

/** The install postback's answer: whether the event was taken. */
public class PostbackResponse {

    @SerializedName("status")
    public String status;
}
