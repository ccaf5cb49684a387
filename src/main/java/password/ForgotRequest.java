package password;

import com.google.gson.annotations.SerializedName;

/** Asks the backend to mail a new password to the account's e-mail, in the account's language. */
public class ForgotRequest {

    @SerializedName("email")
    public final String email;

    @SerializedName("account_lang")
    public final String accountLang;

    public ForgotRequest(String email, String accountLang) {
        this.email = email;
        this.accountLang = accountLang;
    }
}
