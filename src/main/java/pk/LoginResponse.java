package pk;

/** The answer to the comments SDK's OpenID sign-in (UserApi.loginOpenId); no file in the build reads one. */
public class LoginResponse {
}
