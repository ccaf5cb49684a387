/*
 * Retrofit endpoint that fetches the caller's IP details as IpInfo.
 */
package com.belsadex.data.utils.cloud;

import ip.IpInfo;

import retrofit2.Call;
import retrofit2.http.GET;

public interface IUserIpApi {

    @GET("ip")
    Call<IpInfo> getUserIpInfo();
}
