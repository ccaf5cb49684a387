package favorites;

import com.google.gson.annotations.SerializedName;

/** A server (nodes pool) in the account's favourites. */
public class FavoriteNodePool {

    @SerializedName("nodes_pool_id")
    public Long nodesPoolId;
}
