package app.auth4

import H3.i_2
import H3.j_2
import Ml.c_2
import Rl.M_2
import Xl.d_2
import auth.model.RefreshRequest
import bm.y
import kotlinx.coroutines.sync.withLock

/**
 * Sends a request with the auth header stored in it.
 * If the response has status [y.h], the client token is read again under the provider's lock,
 * refreshed when it is still the one that was sent, and the request is sent once more with it.
 */
class TokenFetchLambda(
    private val provider: ClientTokenProvider
) {
    /**
     * Executes the request with its authentication token and, on status [y.h],
     * recovers the token and retries once.
     */
    suspend operator fun invoke(scope: M_2, session: d_2): c_2 {
        // read the auth header from the request
        val token = session.f.e(provider.authHeaderName)
        // Only a request that already carries a token is stamped here, so it is the only kind that
        // can be retried.
        if (token != null) {
            AuthSupport.setAuthTokenHeader(session, token)
        }

        // execute request
        val firstTry = scope.a(session)

        //  check result
        if ((token == null) || firstTry.e().g() != y.h) {
            return firstTry
        }

        //  only one caller recovers the token at a time
        val recoveredToken = provider.mutex.withLock {
            // another caller may already have stored a new client token
            val clientToken2 = AuthSupport.getAuthClient().getUserAccessToken()
            // A different stored token means another caller refreshed while this one waited, so it
            // is reused without a second refresh.
            if (clientToken2 != token) {
                clientToken2
            } else {
                val refreshResponse = AuthSupport.getSessionService().refreshToken(RefreshRequest.DEFAULT, firstTry.a)
                val err = refreshResponse.exceptionOrNull()
                if (err != null) {
                    val logger = i_2.d
                    if (logger.b.a <= j_2.Error) {
                        logger.b1(j_2.Error, H3.d_2.b, "Error is: $err", err)
                    }
                    // The failure is rethrown after logging, so no second request is sent.
                    throw err
                }

                // take the refreshed token from the response
                refreshResponse.getOrThrow().data.clientToken
            }
        }

        AuthSupport.setAuthTokenHeader(session, recoveredToken)
        // Only one retry: its response is returned whatever its status.
        val secondTry = scope.a(session)
        return secondTry
    }
}
