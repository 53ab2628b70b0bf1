package app.error2

/**
 * No usable user token or session cookie for a user-scoped request.
 */
class AuthException(cause: Throwable? = null) : ApiException("Authentication required", cause, statusCode = 401)
