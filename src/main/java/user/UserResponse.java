package user;

import com.belsadex.data.account.entity.user.UserAccessResponse;
import com.google.gson.annotations.SerializedName;

/** The signed-in account: id, e-mail and its access (type and days left). */
public class UserResponse {

    @SerializedName("id")
    public Long id;

    @SerializedName("email")
    public String email;

    @SerializedName("access")
    public UserAccessResponse access;
}
