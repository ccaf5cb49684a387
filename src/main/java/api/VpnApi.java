package api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The older program's server list, the address the API sees, the signed-in account (the same
 * routes as IRestApi.getUser and logout) and a server's IKEv2 connection
 * configuration (the same route as IRestApi.getConnectionConfig, read as plain JSON).
 */
public interface VpnApi {
    @GET("servers")
    Call<JsonObject> getServers();

    @GET("ip")
    Call<JsonObject> getIpInfo();

    @GET("v3/user")
    Call<JsonObject> getUser();

    @POST("logout")
    Call<JsonObject> logout();

    @GET("fZZSpt5FFJSsBhv9FwR0/aE8S487E9cJ")
    Call<JsonObject> getConnectionConfig(@Query("protocol") String protocol,
                                         @Query("nodes_pool_id") Integer nodesPoolId,
                                         @Query("last_connected_node_id") Long nodeId,
                                         @Query("xor") Integer xor);
}
