package app.billing2

import app.services.CompositeService
import kotlinx.coroutines.flow.map

/**
 * ProviderFlow's request: the account client's session token as a flow, the signed-in user's access token while
 * the session store holds a user (as sign-in, registration and OTP sign-in save it), null while signed out.
 */
class FormCallbacks : suspend (CompositeService) -> Any? {
    override suspend fun invoke(service: CompositeService): Any? =
        service.session.userSession.map { session -> session?.let { service.session.getUserAccessToken() } }
}
