/*
 * Handles one value from the auth state flow. A non-null token retries the OIDC login through the
 * repository. A null token signs the session out, but only when it is signed in and has a user id.
 * invoke builds a fresh instance per value through create, which copies the value into token, and
 * label 1 marks the resume after the retry suspends.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package auth3

import app.cache.db.ConsentDispatcher
import com.google.firebase.messaging.SessionHolder
import logging.AppLogger
import sdk.AppContext2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class LogoutOnNullToken(
    @JvmField val repository: ConsentDispatcher,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Continuation<Any?>, Any?> {

    @JvmField
    var label: Int = 0

    @JvmField
    var token: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = LogoutOnNullToken(repository, completion as Continuation<Any?>)
        continuation.token = value
        return continuation
    }

    override fun invoke(p1: Any?, p2: Continuation<Any?>): Any? =
        (create(p1, p2) as LogoutOnNullToken).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val fetchedToken = token as String?
        val coroutine_suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                if (fetchedToken != null) {
                    // Cleared before the call, so the field no longer holds the token while
                    // suspended; fetchedToken keeps the copy used for the retry.
                    token = null
                    label = 1
                    if (ConsentDispatcher.retryOidcLogin(repository, fetchedToken, this) === coroutine_suspended) {
                        return coroutine_suspended
                    }
                } else {
                    val session = AppContext2.session
                    // Both checks must pass: a signed-out session, or one without a user id, is
                    // left alone and nothing is logged.
                    if ((session.e as SessionHolder).isSignedIn() && (session.e as SessionHolder).userId() != null) {
                        AppContext2.session.signOut()
                        AppLogger.log("Viafoura: Logged out due to null OIDC token")
                    }
                }
            }
            1 -> {
                // resumed after retryOidcLogin
                result.getOrThrow()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
