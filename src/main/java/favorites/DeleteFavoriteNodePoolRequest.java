package favorites;

import com.google.gson.annotations.SerializedName;

/** Removes a server (nodes pool) from the account's favourites: the same route, with delete set. */
public class DeleteFavoriteNodePoolRequest {

    @SerializedName("nodes_pool_id")
    public final long nodesPoolId;

    @SerializedName("is_delete")
    public final boolean isDelete = true;

    public DeleteFavoriteNodePoolRequest(long nodesPoolId) {
        this.nodesPoolId = nodesPoolId;
    }
}
