package app.auth4

import Go.o_2
import Go.p_2
import Ll.c_2
import app.secret.NoOpLambda
import kotlinx.coroutines.sync.Mutex
import app.util7.b_2
import to.f_2

class ClientTokenProvider : AuthSupport() {

    /**
     * Shared by every caller using this provider, so token refreshes run one at a time.
     */
    val mutex: Mutex = Mutex()

    /**
     * Asks the session service for a client token and stores it with its expiration
     * (the current time when none is given). On failure an empty token is stored.
     */
    suspend fun fetchClientToken(authRequest: c_2, tokenLambda: NoOpLambda): String {
        val authToken = getSessionService().authenticate(authRequest, tokenLambda)

        // These defaults are what gets stored when authentication fails.
        var accessToken = ""
        var expiration = p_2.b

        val err = authToken.exceptionOrNull()
        if (err == null) {
            val data = authToken.getOrThrow().data
            accessToken = data.clientToken
            expiration =
                if (data.expiration.isBlank()) {
                    b_2.B(f_2.a.d())
                } else {
                    o_2.b(p_2.Companion, data.expiration)
                }
        }

        // Written on failure too, replacing any earlier token with the empty one.
        getAuthClient().store.set(LambdaDispatcher(accessToken, expiration, 5))
        return accessToken
    }
}
