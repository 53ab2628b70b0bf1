package pk;

import com.google.gson.annotations.SerializedName;

/** The body of the comments SDK's OpenID sign-in (UserApi.loginOpenId): the app's own auth token for its user. */
public class LoginOpenIdRequest {

    @SerializedName("token")
    public final String token;

    public LoginOpenIdRequest(String token) {
        this.token = token;
    }
}
