package session;

import com.google.gson.annotations.SerializedName;

/** The current app version of a store: its name, its store link and whether updating is forced. */
public class AppConfigResponse {

    @SerializedName("version")
    public String version;

    @SerializedName("url")
    public String url;

    @SerializedName("force")
    public boolean force;

    @SerializedName("store")
    public String store;
}
