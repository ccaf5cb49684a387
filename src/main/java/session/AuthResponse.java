package session;

import com.google.gson.annotations.SerializedName;

/** The answer to sign in and sign up: the session's token, sent as bearer with later requests. */
public class AuthResponse {

    @SerializedName("token")
    public String token;
}
