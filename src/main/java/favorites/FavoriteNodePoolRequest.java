package favorites;

import com.google.gson.annotations.SerializedName;

/** Adds a server (nodes pool) to the account's favourites. */
public class FavoriteNodePoolRequest {

    @SerializedName("nodes_pool_id")
    public final long nodesPoolId;

    public FavoriteNodePoolRequest(long nodesPoolId) {
        this.nodesPoolId = nodesPoolId;
    }
}
