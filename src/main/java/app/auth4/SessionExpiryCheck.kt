package app.auth4

import app.datetime.DateTimeFormatting
import app.error.SessionExpiredException

/**
 * Sends the request unless it asks for a session check and the session has expired;
 * in that case the session is cleared and a 401 [SessionExpiredException] is thrown.
 */
internal fun ClientTokenProvider.checkSessionExpiry(): suspend Rl.M_2.(Xl.d_2) -> Any = { request ->
    val checkExpiry = (request.f.e(checkSessionExpiryAttribute) as Boolean?) ?: false
    val sessionExpired = sessionManager().getSessionStatus().isExpired
    if (!checkExpiry || !sessionExpired) {
        // An absent attribute counts as false, so only requests that opt in are blocked.
        a(request)
    } else {
        // Cleared before throwing, so the session is gone even if the caller catches the
        // exception.
        sessionManager().clearSession()
        val now = DateTimeFormatting.toInstant(to.f_2.a.d())
        val timestamp = DateTimeFormatting.format(now, Ho.n.a)
        throw SessionExpiredException("Session has expired", null, "KMP_SESSION_EXPIRED", "", "", timestamp, "", 401, false, 2)
    }
}
