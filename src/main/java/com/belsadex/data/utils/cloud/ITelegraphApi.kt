/*
 * Retrofit interface that fetches one fixed Telegraph page with its content included.
 */
package com.belsadex.data.utils.cloud

import telegraph.TelegraphPage

import retrofit2.Call
import retrofit2.http.GET

interface ITelegraphApi {

    @GET("getPage/A-09-07-7?return_content=true")
    fun provideUrl(): Call<TelegraphPage>
}
