package repository;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.belsadex.VpnApplication;
import com.belsadex.data.utils.cloud.IRestApi;

import api.ApiManager;
import api.ApiResponse;
import favorites.DeleteFavoriteNodePoolRequest;
import favorites.FavoriteNodePool;
import favorites.FavoriteNodePoolRequest;
import logging.Logger;
import okhttp3.ResponseBody;
import retrofit2.Call;

import favorites.Favorite;
import preferences.AppPreferences;
import retrofit2.Response;
import servers.ServerInfo;

/**
 * The older program's data for the open session: the server list the API gives, the selected
 * server (kept in the settings) and the favourites (kept in the database). Opened with the
 * application's start ({@code VpnApplication.onStart}) and closed with its release.
 */
public final class RepositoryManager {
    public static final String KEY_SELECTED_SERVER = "KEY_SELECTED_SERVER_ID";

    private static RepositoryManager sCurrent;

    private volatile List<ServerInfo> mServers = Collections.emptyList();
    private volatile long mRecommendedId = -1;
    private final List<FavoritesListener> mFavoritesListeners = new CopyOnWriteArrayList<>();

    public RepositoryManager() {
        sCurrent = this;
    }

    public static synchronized RepositoryManager get() {
        if (sCurrent == null) {
            sCurrent = new RepositoryManager();
        }
        return sCurrent;
    }

    /** Loads the server list from the API (on the calling thread). */
    public List<ServerInfo> loadServers() throws IOException {
        Response<JsonObject> response = VpnApplication.getInstance().getApiManager().getVpnApi().getServers().execute();
        if (!response.isSuccessful() || response.body() == null) {
            throw new IOException("servers: HTTP " + response.code());
        }
        List<ServerInfo> servers = new ArrayList<>();
        long recommendedId = -1;
        JsonArray list = response.body().getAsJsonArray("data");
        for (JsonElement element : list) {
            JsonObject server = element.getAsJsonObject();
            servers.add(new ServerInfo(server.get("id").getAsLong(), server.get("title").getAsString(),
                    server.get("country_code").getAsString(), server.get("type").getAsString()));
            if (server.has("is_nearest") && server.get("is_nearest").getAsBoolean()) {
                recommendedId = server.get("id").getAsLong();
            }
        }
        mRecommendedId = recommendedId;
        mServers = Collections.unmodifiableList(servers);
        return mServers;
    }

    public List<ServerInfo> getServers() {
        return mServers;
    }

    /** The server the user picked, else the first free one, else null while the list is empty. */
    public ServerInfo getSelectedServer() {
        long id = AppPreferences.getInstance().getLong(KEY_SELECTED_SERVER, -1);
        ServerInfo firstFree = null;
        for (ServerInfo server : mServers) {
            if (server.getId() == id) {
                return server;
            }
            // The API's auto pick (country "recommended") lists no nodes of its own.
            if (firstFree == null && server.isFree() && !"recommended".equals(server.getCountryCode())) {
                firstFree = server;
            }
        }
        return firstFree;
    }

    /** The server the API recommends (the one its list marks nearest), else the selected one. */
    public ServerInfo getRecommendedServer() {
        for (ServerInfo server : mServers) {
            if (server.getId() == mRecommendedId) {
                return server;
            }
        }
        return getSelectedServer();
    }

    public void selectServer(ServerInfo server) {
        AppPreferences.getInstance().putLong(KEY_SELECTED_SERVER, server.getId());
    }

    public List<Favorite> getFavorites() {
        return VpnApplication.getInstance().getDbHelper().getFavorites();
    }

    /** Told on the main thread when a favourite was added or removed (by any list of the picker). */
    public interface FavoritesListener {
        void onFavoriteAdded(Favorite favorite);

        void onFavoriteRemoved(Favorite favorite);
    }

    /** Told on the main thread whether a favourite's change went through. */
    public interface FavoriteResult {
        void onResult(boolean success);
    }

    public void addFavoritesListener(FavoritesListener listener) {
        mFavoritesListeners.add(listener);
    }

    public void removeFavoritesListener(FavoritesListener listener) {
        mFavoritesListeners.remove(listener);
    }

    private static boolean isSignedIn() {
        return AppPreferences.getInstance().getString(ApiManager.KEY_TOKEN, null) != null;
    }

    private static IRestApi restApi() {
        return VpnApplication.getInstance().getApiManager().create(IRestApi.class);
    }

    /**
     * The favourites (on the calling thread): a signed-in user's are the account's (the API's node
     * pools, kept in the database for the servers the list has); else the ones kept.
     */
    public List<Favorite> loadFavorites() throws IOException {
        if (isSignedIn()) {
            Response<ApiResponse<List<FavoriteNodePool>>> response = restApi().getFavoriteNodePools().execute();
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("favourites: HTTP " + response.code());
            }
            List<ServerInfo> servers = mServers.isEmpty() ? loadServers() : mServers;
            List<Favorite> favorites = new ArrayList<>();
            List<FavoriteNodePool> pools = response.body().data;
            for (FavoriteNodePool pool : pools == null ? Collections.<FavoriteNodePool>emptyList() : pools) {
                for (ServerInfo server : servers) {
                    if (pool.nodesPoolId != null && server.getId() == pool.nodesPoolId) {
                        favorites.add(Favorite.fromServer(server));
                    }
                }
            }
            VpnApplication.getInstance().getDbHelper().setFavorites(favorites);
        }
        return getFavorites();
    }

    /** Adds the server to the favourites: on the account first when signed in, then kept. */
    public void addFavorite(ServerInfo server, FavoriteResult result) {
        Favorite favorite = Favorite.fromServer(server);
        VpnApplication.getInstance().getBackgroundThread().post(() -> {
            boolean success = isSignedIn() ? call(restApi().addFavoriteNodePool(new FavoriteNodePoolRequest(server.getId()))) : true;
            if (success) {
                VpnApplication.getInstance().getDbHelper().addFavorite(favorite);
            }
            VpnApplication.getInstance().getBackgroundThread().postOnMain(() -> {
                if (success) {
                    for (FavoritesListener listener : mFavoritesListeners) {
                        listener.onFavoriteAdded(favorite);
                    }
                }
                result.onResult(success);
            });
        });
    }

    /** Removes the favourite: from the account first when signed in, then from the kept ones. */
    public void removeFavorite(Favorite favorite, FavoriteResult result) {
        VpnApplication.getInstance().getBackgroundThread().post(() -> {
            boolean success = isSignedIn() ? call(restApi().deleteFavoriteNodePool(new DeleteFavoriteNodePoolRequest(favorite.getId()))) : true;
            if (success) {
                VpnApplication.getInstance().getDbHelper().removeFavorite(favorite.getId());
            }
            VpnApplication.getInstance().getBackgroundThread().postOnMain(() -> {
                if (success) {
                    for (FavoritesListener listener : mFavoritesListeners) {
                        listener.onFavoriteRemoved(favorite);
                    }
                }
                result.onResult(success);
            });
        });
    }

    private static boolean call(Call<ResponseBody> call) {
        try {
            Response<ResponseBody> response = call.execute();
            try (ResponseBody body = response.isSuccessful() ? response.body() : response.errorBody()) {
                return response.isSuccessful();
            }
        } catch (IOException e) {
            Logger.error(e);
            return false;
        }
    }

    public void close() {
        mServers = Collections.emptyList();
        if (sCurrent == this) {
            sCurrent = null;
        }
    }
}
