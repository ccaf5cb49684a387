package repository;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.belsadex.VpnApplication;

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
        JsonArray list = response.body().getAsJsonArray("data");
        for (JsonElement element : list) {
            JsonObject server = element.getAsJsonObject();
            servers.add(new ServerInfo(server.get("id").getAsLong(), server.get("title").getAsString(),
                    server.get("country_code").getAsString(), server.get("type").getAsString()));
        }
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

    public void selectServer(ServerInfo server) {
        AppPreferences.getInstance().putLong(KEY_SELECTED_SERVER, server.getId());
    }

    public List<Favorite> getFavorites() {
        return VpnApplication.getInstance().getDbHelper().getFavorites();
    }

    public void addFavorite(ServerInfo server) {
        VpnApplication.getInstance().getDbHelper().addFavorite(Favorite.fromServer(server));
    }

    public void removeFavorite(Favorite favorite) {
        VpnApplication.getInstance().getDbHelper().removeFavorite(favorite.getId());
    }

    public void close() {
        mServers = Collections.emptyList();
        if (sCurrent == this) {
            sCurrent = null;
        }
    }
}
