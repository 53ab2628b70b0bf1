package qk;

/** The answer to the comments SDK's token refresh (UserApi.refreshUserToken); no file in the build reads one. */
public class RefreshTokenResponse {
}
