@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.cache.db

import api2.UserApi
import app.media.AnalyticsEvent
import app.media.AnalyticsKey
import app.login2.ViafouraLoginCallback
import app.network.ContinuationHolder
import app.services.ServiceLocator
import auth2.AuthStateHolder
import auth3.TokenFetchContinuation
import config.AppConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.AppLogger
import network.VisitorIdentity
import pk.LoginOpenIdRequest
import sdk.AppContext2
import timeformats.TimeFormats
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * One class for two roles, as the release build has it. Built with the app's config and identity, it
 * builds the Adobe context data of action hits; its companion reads the page-hit values that come
 * from the event's params. Built with an AuthStateHolder ([primary]) and a scope ([secondary]), it is
 * the comments SDK's sign-in: the SDK's start (auth3/ViafouraInitializer) runs auth3/AuthStateObserver
 * in that scope, which hands each of the app's auth tokens to [retryOidcLogin] (or signs the SDK out).
 */
class ConsentDispatcher private constructor(
    private val appConfig: AppConfig?,
    private val identity: VisitorIdentity?,
    @JvmField val primary: AuthStateHolder?,
    @JvmField val secondary: CoroutineScope?,
) {
    constructor(appConfig: AppConfig, identity: VisitorIdentity) : this(appConfig, identity, null, null)

    constructor(primary: AuthStateHolder, secondary: CoroutineScope) : this(null, null, primary, secondary)

    /** The keys every action hit carries; the search term only when there is one. */
    fun buildParams(clickEvent: String, time: TimeFormats, searchTerm: String?): Map<String, String> = buildMap {
        put("msnow.clickevent", clickEvent)
        put("msnow.app", "MSNOW")
        put("msnow.appversion", appConfig!!.versionName())
        put("msnow.minute", time.minute)
        put("msnow.hour", time.hour)
        put("msnow.day", time.day)
        put("msnow.date", time.date)
        put("msnow.platform", "Android")
        put("msnow.network", "MSNOW")
        put("msnow.omnitureid", identity!!.omnitureId ?: "not available")
        if (searchTerm != null) put("msnow.searchterm", searchTerm)
    }

    class ContentType(val type: String)

    companion object {
        fun contentType(event: AnalyticsEvent): ContentType =
            ContentType(event.findParamValue(AnalyticsKey.CONTENT_TYPE) ?: "not available")

        /** The TV provider of the TV provider screens, as the auth action hits send it. */
        fun pageParams(event: AnalyticsEvent): Map<String, String> = mapOf(
            "msnow.passnetwork" to (event.findParamValue(AnalyticsKey.TV_PROVIDER_ID) ?: "not available"),
            "msnow.passmvpd" to (event.findParamValue(AnalyticsKey.TV_PROVIDER_NAME) ?: "not available"),
        )

        /** How many times a failed sign-in is tried again. */
        private const val MAX_RETRIES = 3

        /** The wait before a sign-in is tried again. */
        private const val RETRY_DELAY_MS = 2_000L

        /**
         * Signs the comments SDK in with the app's [token] (UserApi.loginOpenId; ViafouraLoginCallback stores the
         * user it answers in the SDK's session); a failed sign-in is tried again after a wait, up to MAX_RETRIES
         * times, then given up (logged). The compiled form of a suspend function: [continuation] is its caller, or
         * its own frame (TokenFetchContinuation, the token then null) resuming it with the attempt's outcome.
         */
        @JvmStatic
        fun retryOidcLogin(repository: ConsentDispatcher, token: String?, continuation: Continuation<Any?>): Any? {
            val frame = if (continuation is TokenFetchContinuation && continuation.labelBits and Int.MIN_VALUE != 0) {
                continuation.apply { labelBits -= Int.MIN_VALUE }
            } else {
                TokenFetchContinuation(repository, continuation as ContinuationImpl).apply { cacheKey = token; maxRetries = MAX_RETRIES }
            }
            while (true) {
                if (frame.labelBits == 0) {
                    // An attempt: after a failed one, a wait first. Its outcome is the answer or the failure.
                    frame.labelBits = 1
                    frame.attemptIndex++
                    val retry = frame.retryCount > 0
                    val idToken = frame.cacheKey!!
                    val outcome = suspend {
                        if (retry) delay(RETRY_DELAY_MS)
                        try {
                            login(idToken)
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Exception) {
                            e
                        }
                    }.startCoroutineUninterceptedOrReturn(frame)
                    if (outcome === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    frame.result = outcome
                }
                // A cancelled attempt (a new token, or none, came) ends the sign-in.
                val outcome = Result<Any?>(frame.result).getOrThrow()
                if (outcome !is Exception) return Unit
                if (frame.retryCount >= frame.maxRetries) {
                    AppLogger.error(outcome, "Viafoura: OIDC login failed after ${frame.attemptIndex} attempts")
                    return Unit
                }
                frame.retryCount++
                frame.labelBits = 0
            }
        }

        /** One OpenID sign-in of the comments SDK with [token]: the answer, or the failure that ViafouraLoginCallback reads. */
        private suspend fun login(token: String): Any? = suspendCancellableCoroutine { continuation ->
            val call = (ServiceLocator.getInstance().create(UserApi::class.java) as UserApi)
                .loginOpenId(AppContext2.domain, LoginOpenIdRequest(token), false)
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(ViafouraLoginCallback(AppContext2.session, ContinuationHolder(continuation)))
        }
    }
}
