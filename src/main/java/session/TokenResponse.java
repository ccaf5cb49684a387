package session;

import com.google.gson.annotations.SerializedName;

/** The answer to the token check; the backend answers an empty object for a valid token. */
public class TokenResponse {

    @SerializedName("token")
    public String token;
}
