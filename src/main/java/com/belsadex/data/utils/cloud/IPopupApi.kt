/*
 * Retrofit interface that fetches the Android popup list as a deferred Call.
 */
package com.belsadex.data.utils.cloud

import popup.PopupInfo

import retrofit2.Call
import retrofit2.http.GET

interface IPopupApi {

    @GET("frontend/popups/v2/android.json")
    fun checkPopup(): Call<List<PopupInfo>>
}
