package pk;

import app.user2.UserResponse;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to the comments SDK's OpenID sign-in (UserApi.loginOpenId): the signed-in user (isNewUser on its first
 * sign-in) and the tokens that sign its requests and renew them; app.login2.ViafouraLoginCallback stores them.
 */
public class LoginResponse {

    @SerializedName("user")
    public UserResponse user;

    @SerializedName("auth_token")
    public String authToken;

    @SerializedName("refresh_token")
    public String refreshToken;
}
