package connection;

import com.google.gson.annotations.SerializedName;

/** A node's connection configuration as the API sends it: encrypted, Base64, under "data". */
public class ConnectionConfig {

    @SerializedName("data")
    public String data;
}
