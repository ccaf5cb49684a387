/*
 * Retrofit endpoint that reports a postback event: all seven values travel in the query string of
 * a POST, and callers must execute or enqueue the returned Call.
 */
package com.belsadex.data.utils.cloud;

import com.belsadex.model.postback.remote.PostbackResponse;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IPostbackApi {
   /**
    * Retrofit leaves out a query parameter whose value is null, so a null internalId is simply not
    * sent.
    */
   @POST("/postback.php")
   Call<PostbackResponse> postback(
           @Query("mm") int mm,
           @Query("token") String token,
           @Query("type") String type,
           @Query("internal_id") Long internalId,
           @Query("merchant_id") int merchantId,
           @Query("btag") String btag,
           @Query("event") String event
   );
}
