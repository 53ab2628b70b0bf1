package app.auth4

/** Always fetches a new client token. */
internal fun ClientTokenProvider.refreshAuthToken(client: Ll.c_2, config: Mo.c_2): suspend Sl.k_2.() -> Sl.j_2 = {
    Sl.j_2(fetchClientToken(client, config))
}
