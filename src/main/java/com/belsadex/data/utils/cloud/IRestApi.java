/*
 * Retrofit interface for the backend's HTTP endpoints: login and registration, user data,
 * feedback, offers and orders, store payment postbacks, app version config, connection config and
 * favorite node pools. Each method returns a Call that sends nothing until it is executed or
 * enqueued. Paths are relative to the base URL of whichever Retrofit instance creates the
 * implementation. Most results are wrapped in ApiResponse; some return a raw ResponseBody or an
 * unwrapped type.
 */
package com.belsadex.data.utils.cloud;

import androidx.annotation.Nullable;

import com.belsadex.data.rate.entity.ReasonTypeRequest;

import api.ApiResponse;

import billing.Offer;
import billing.OrderRequest;
import billing.OrderResponse;
import billing.PaymentRequest;

import connection.ConnectionConfig;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import password.ForgotRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import favorites.FavoriteNodePoolRequest;
import favorites.DeleteFavoriteNodePoolRequest;
import favorites.FavoriteNodePool;

import session.AppConfigResponse;
import session.AuthResponse;
import session.TokenResponse;

import user.UserResponse;

public interface IRestApi {

    /**
     * The caller's map is serialized as the JSON body, so the caller chooses the credential keys.
     */
    @Headers("Content-type: application/json")
    @POST("login")
    Call<ApiResponse<AuthResponse>> loginByEmail(@Body Map<String, String> credentials);

    @GET("user?scope=appp")
    Call<ApiResponse<Object>> getRouterConfig();

    @GET("v3/user")
    Call<ApiResponse<UserResponse>> getUser();

    /**
     * email and website go as query parameters, not a body, and the language goes in the x-locale
     * header.
     */
    @POST("register")
    Call<ApiResponse<AuthResponse>> register(@Header("x-locale") String lang,
                                             @Query("email") String email,
                                             @Query("website") String website);

    @POST("forgot")
    Call<ResponseBody> forgot(@Body ForgotRequest request, @Query("website") String website);

    /**
     * The feedback type goes as an int query parameter, and the static header marks the platform.
     */
    @Headers("X-platform-key: android")
    @PUT("v2/feedbacks")
    Call<ResponseBody> putLikeDislike(@Header("x-locale") String lang, @Query("type") int type, @Query("platform") String platform);

    @POST("logout")
    Call<ApiResponse> logout();

    @GET("offers")
    Call<ApiResponse<List<Offer>>> getOffers();

    @POST("orders")
    Call<ApiResponse<OrderResponse>> order(@Body OrderRequest request);

    @POST("postback/play")
    Call<ApiResponse> paymentPlayMarket(@Body PaymentRequest request);

    @POST("postback/huawei")
    Call<ApiResponse> paymentHuawei(@Body PaymentRequest request);

    @POST("postback/amazon")
    Call<ApiResponse> paymentAmazon(@Body PaymentRequest request);

    @Headers("X-platform-key: android")
    @POST("v2/feedbacks")
    Call<ResponseBody> postReasonType(@Body ReasonTypeRequest request);

    @POST("platform/android/payment/failed")
    Call<ApiResponse> sendEmailInstructions();

    /**
     * Same endpoint as getDefaultAppConfig; this one adds the store query parameter and the other
     * sends none.
     */
    @GET("app/android/version")
    Call<ApiResponse<AppConfigResponse>> getAppConfig(@Query("store") String store);

    @GET("app/android/version")
    Call<ApiResponse<AppConfigResponse>> getDefaultAppConfig();

    /**
     * Returned without the ApiResponse wrapper. Retrofit leaves out query parameters whose value
     * is null, so a null nodeId drops last_connected_node_id from the URL.
     */
    @GET("fZZSpt5FFJSsBhv9FwR0/aE8S487E9cJ")
    Call<ConnectionConfig> getConnectionConfig(@Query("protocol") String protocol,
                                               @Query("nodes_pool_id") Integer nodesPoolId,
                                               @Query("last_connected_node_id") @Nullable Long nodeId,
                                               @Query("xor") Integer xor);

    @GET("user/nodes-pools/favorites")
    Call<ApiResponse<List<FavoriteNodePool>>> getFavoriteNodePools();

    @POST("user/nodes-pools/favorites")
    Call<ResponseBody> addFavoriteNodePool(@Body FavoriteNodePoolRequest request);

    /**
     * Same verb and path as addFavoriteNodePool; only the request body type differs.
     */
    @POST("user/nodes-pools/favorites")
    Call<ResponseBody> deleteFavoriteNodePool(@Body DeleteFavoriteNodePoolRequest request);

    @POST("token/check")
    Call<ApiResponse<TokenResponse>> checkToken();
}
