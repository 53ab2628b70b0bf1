package app.auth4

/** Returns the stored access token, fetching a new client token when none is stored or it has expired. */
internal fun ClientTokenProvider.fetchAuthToken(client: Ll.c_2, config: Mo.c_2): suspend () -> Sl.j_2 = {
    var token = sessionManager().getAccessToken()
    if (token.isBlank() || sessionManager().isTokenExpired()) {
        // A blank token counts as missing, just like an expired one.
        token = fetchClientToken(client, config)
    }
    Sl.j_2(token)
}
