package pk;

/** The body of the comments SDK's OpenID sign-in (UserApi.loginOpenId); no file in the build builds one. */
public class LoginOpenIdRequest {
}
