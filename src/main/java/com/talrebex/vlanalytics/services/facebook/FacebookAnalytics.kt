/*
 * Forwards the app's generic analytics events to a Facebook helper class that is found at runtime
 * through reflection. track keeps only the parameters allowed for the event, renames them through
 * parameterName and packs them as strings into a Bundle. It then sends them as a purchase for a
 * completed subscription, or otherwise as a named event. Nothing is sent until initialise has run,
 * which also asks the helper to start the SDK. If the helper class is absent, every reflective
 * lookup yields null and each call only logs.
 */
package com.talrebex.vlanalytics.services.facebook

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log

import com.talrebex.vlanalytics.common.Events
import com.talrebex.vlanalytics.common.Parameters
import com.talrebex.vlanalytics.common.UserProperties
import com.talrebex.vlanalytics.services.AnalyticsService

import java.math.BigDecimal
import java.util.Currency

import kotlin.reflect.KClass

/**
 * The Application and app id are used only by initialise, which hands them to the helper's
 * initFacebookSDK.
 */
class FacebookAnalytics(val context: Application, private val facebookAppId: String) :
    AnalyticsService {

    /**
     * Holds the outgoing event name for each supported event. shouldTrack reports membership in
     * this map, and track reads it with getValue, which throws NoSuchElementException for an event
     * that has no entry here.
     */
    override val trackingEvents: Map<Events, String> = mutableMapOf(
        Events.CONTENT_PLAY_STARTED to "play started",
        Events.CONTENT_WATCHED to "watched",
        Events.MEDIA_DOWNLOAD_INITIATE to "download initiated",
        Events.MEDIA_DOWNLOAD_COMPLETE to "download completed",
        Events.PLAN_SELECTION to "User Selected Plan",
        Events.SHARE to "Shared",
        Events.SEARCH to "Searched",
        Events.VIEW_PLANS to "View Plans",
        Events.LOGIN_SUCCESS to "Login",
        Events.PLAYER_BITRATE_CHANGE to "Player BitRate changed",
        Events.DOWNLOAD_BITRATE_CHANGE to "Download BitRate changed",
        Events.PAGE_VIEW to "Page Viewed",
        Events.LOGOUT to "Logout",
        Events.ADD_TO_WATCHLIST to "Added to Watchlist",
        Events.REMOVE_FROM_WATCHLIST to "Removed From Watchlist",
        Events.SUBSCRIPTION_INITIATED to "Subscription Initiated",
        Events.SUBSCRIPTION_COMPLETE to "Subscription Purchased",
        Events.CAST to "Cast Type"
    )

    /**
     * Holds the Bundle key for each parameter. A parameter without an entry is silently dropped
     * from the Bundle even when keysToKeep allows it. For example, PLAN_PRICE feeds the purchase
     * amount but never appears as a Bundle key.
     */
    override val parameterName: Map<Parameters, String> = mutableMapOf(
        Parameters.SUBSCRIPTION_VIA_PLATFORM to "subscribedViaPlatform",
        Parameters.TRANSACTION_AMOUNT to "transactionAmount",
        Parameters.ERROR to "mediaError",
        Parameters.CURRENT_PAGE_NAME to "pageName",
        Parameters.LAST_ACTIVITY_NAME to "lastPageName",
        Parameters.PLATFORM to "platform",
        Parameters.APP_VERSION to "appVersion",
        Parameters.REGISTRATION_TYPE to "registrationType",
        Parameters.CONTENT_ID to "contentId",
        Parameters.CONTENT_TITLE to "contentTitle",
        Parameters.CONTENT_TYPE to "contentType",
        Parameters.MEDIA_PLAY_SOURCE to "playSource",
        Parameters.CONTENT_GENRE to "contentGenre",
        Parameters.CONTENT_DURATION to "contentDuration",
        Parameters.EPISODE_NUMBER to "episodeNumber",
        Parameters.PLAYBACK_TYPE to "playbackType",
        Parameters.SEASON_NUMBER to "seasonNumber",
        Parameters.NETWORK_TYPE to "networkType",
        Parameters.SHOW_NAME to "showName",
        Parameters.DIRECTOR_NAME to "directorName",
        Parameters.MUSIC_DIRECTOR_NAME to "musicDirectorName",
        Parameters.ACTOR_NAME to "actorName",
        Parameters.SINGER_NAME to "singerName",
        Parameters.MEDIA_WATCH_TIME to "watchedTime",
        Parameters.MEDIA_LISTENING_TIME to "listeningTime",
        Parameters.STREAM to "stream",
        Parameters.BUFFER_TIME to "bufferTime",
        Parameters.BUFFER_COUNT to "bufferCount",
        Parameters.SUBTITLES to "subtitles",
        Parameters.BIT_RATE to "bitrate",
        Parameters.KEYWORD to "searchKeyword",
        Parameters.MEDIUM to "medium",
        Parameters.MEDIA_CONTENT_QUALITY to "quality",
        Parameters.CAST_TYPE to "castType",
        Parameters.USER_NAME to "name",
        Parameters.USER_EMAIL to "email",
        Parameters.USER_ID to "userId",
        Parameters.USER_PHONE to "phone",
        Parameters.PROFILE_USER_STATUS to "userStatus",
        Parameters.PROFILE_SUBSCRIPTION_PAYMENT_MODE to "paymentMode",
        Parameters.PROFILE_SUBSCRIPTION_START_DATE to "subscriptionStartDate",
        Parameters.PROFILE_SUBSCRIPTION_END_DATE to "subscriptionEndDate",
        Parameters.PROFILE_SUBSCRIPTION_TRANSACTION_ID to "transactionId",
        Parameters.PROFILE_SUBSCRIPTION_AMOUNT to "amount",
        Parameters.PROFILE_DISCOUNT_AMOUNT to "discountAmount",
        Parameters.PROFILE_PAYMENT_PLAN to "paymentPlan",
        Parameters.CAMPAIGN_SOURCE to "source",
        Parameters.PROFILE_PAYMENT_HANDLER to "paymentHandler",
        Parameters.PROFILE_COUNTRY to "country",
        Parameters.PROFILE_CURRENCY to "currency",
        Parameters.PROFILE_REGISTRATION_METHOD to "registrationMethod",
        Parameters.FREE_TRIAL to "freeTrial",
        Parameters.EVENT_TYPE to "eventType"
    )

    companion object {
        const val TAG = "FacebookAnalytics"

        // The helper class is only present when the VLFacebook extension is bundled
        val kFacebookHelperClass: KClass<*>? by lazy {
            // Class.forName throws when the class is not on the classpath; the catch turns that
            // into a null class. The lazy delegate runs this lookup only once.
            try {
                return@lazy Class.forName("com.talrebex.vlfacebook.VLFacebookHelper").kotlin
            } catch (e: Exception) {
                Log.w(TAG,"VLFacebook extension not found.")
                null
            }
        }

        // This is the receiver passed to every reflective call. It is computed when the companion
        // initialises, which forces the lazy lookup at once. It is null when the class is missing,
        // and also when the class is not a Kotlin object declaration.
        val facebookHelperObjectInstance: Any? = kFacebookHelperClass?.objectInstance
    }

    /**
     * Set by initialise; track discards every event while this is false.
     */
    var isInitialized = false

    /**
     * Holds the allowlist of parameters forwarded for each event. Events with no branch get an
     * empty list, so only their name is sent. The list is only tested with contains, so repeated
     * entries such as SUBTITLES in CONTENT_WATCHED have no effect.
     */
    private fun keysToKeep(event: Events): List<Parameters> {
        return when (event) {
            Events.CONTENT_PLAY_STARTED -> listOf(
                Parameters.PLAYBACK_TYPE,
                Parameters.MEDIA_PLAY_SOURCE,
                Parameters.CONTENT_GENRE,
                Parameters.PLATFORM,
                Parameters.CONTENT_ID,
                Parameters.SUBTITLES,
                Parameters.CONTENT_TYPE,
                Parameters.CONTENT_DURATION,
                Parameters.NETWORK_TYPE,
                Parameters.BIT_RATE
            )

            Events.CONTENT_WATCHED -> listOf(
                Parameters.PLATFORM,
                Parameters.CONTENT_ID,
                Parameters.SUBTITLES,
                Parameters.CONTENT_TYPE,
                Parameters.CONTENT_DURATION,
                Parameters.NETWORK_TYPE,
                Parameters.MEDIA_PLAY_SOURCE,
                Parameters.BIT_RATE,
                Parameters.PLAYBACK_TYPE,
                Parameters.SUBTITLES,
                Parameters.MEDIA_LISTENING_TIME,
                Parameters.MEDIA_WATCH_TIME,
                Parameters.CONTENT_GENRE,
                Parameters.STREAM
            )

            Events.MEDIA_DOWNLOAD_INITIATE -> listOf(
                Parameters.PLAYBACK_TYPE,
                Parameters.MEDIA_PLAY_SOURCE,
                Parameters.CONTENT_GENRE,
                Parameters.PLATFORM,
                Parameters.CONTENT_ID,
                Parameters.SUBTITLES,
                Parameters.CONTENT_TYPE,
                Parameters.CONTENT_DURATION,
                Parameters.NETWORK_TYPE,
                Parameters.BIT_RATE
            )

            Events.MEDIA_DOWNLOAD_COMPLETE -> listOf(
                Parameters.PLAYBACK_TYPE,
                Parameters.MEDIA_PLAY_SOURCE,
                Parameters.CONTENT_GENRE,
                Parameters.PLATFORM,
                Parameters.CONTENT_ID,
                Parameters.SUBTITLES,
                Parameters.CONTENT_TYPE,
                Parameters.CONTENT_DURATION,
                Parameters.NETWORK_TYPE,
                Parameters.BIT_RATE,
                Parameters.PLAYBACK_TYPE
            )

            Events.PLAN_SELECTION -> listOf(
                Parameters.PROFILE_PAYMENT_HANDLER,
                Parameters.PROFILE_COUNTRY,
                Parameters.PLATFORM,
                Parameters.PROFILE_DISCOUNT_AMOUNT,
                Parameters.PROFILE_SUBSCRIPTION_AMOUNT,
                Parameters.PROFILE_CURRENCY,
                Parameters.PROFILE_PAYMENT_PLAN
            )

            Events.SHARE -> listOf(
                Parameters.PLAYBACK_TYPE,
                Parameters.MEDIA_PLAY_SOURCE,
                Parameters.CONTENT_GENRE,
                Parameters.PLATFORM,
                Parameters.CONTENT_ID,
                Parameters.SUBTITLES,
                Parameters.CONTENT_TYPE,
                Parameters.CONTENT_DURATION,
                Parameters.NETWORK_TYPE,
                Parameters.MEDIUM
            )

            Events.SEARCH -> listOf(
                Parameters.PLATFORM,
                Parameters.KEYWORD
            )

            Events.VIEW_PLANS -> listOf(
                Parameters.PLATFORM
            )

            Events.LOGIN_SUCCESS -> listOf(
                Parameters.REGISTRATION_TYPE,
                Parameters.PLATFORM,
                Parameters.APP_VERSION
            )

            Events.PLAYER_BITRATE_CHANGE -> listOf(
                Parameters.PLATFORM,
                Parameters.MEDIA_CONTENT_QUALITY
            )

            Events.DOWNLOAD_BITRATE_CHANGE -> listOf(
                Parameters.PLATFORM,
                Parameters.MEDIA_CONTENT_QUALITY
            )

            Events.PAGE_VIEW -> listOf(
                Parameters.PLATFORM,
                Parameters.CURRENT_PAGE_NAME,
                Parameters.LAST_ACTIVITY_NAME,
                Parameters.APP_VERSION,
                Parameters.EVENT_TYPE,
                Parameters.CURRENT_PAGE_NAME
            )

            Events.LOGOUT -> listOf(
                Parameters.PLATFORM
            )

            Events.ADD_TO_WATCHLIST -> listOf(
                Parameters.PLAYBACK_TYPE,
                Parameters.MEDIA_PLAY_SOURCE,
                Parameters.CONTENT_GENRE,
                Parameters.PLATFORM,
                Parameters.CONTENT_ID,
                Parameters.SUBTITLES,
                Parameters.CONTENT_TYPE,
                Parameters.CONTENT_DURATION,
                Parameters.NETWORK_TYPE
            )

            Events.REMOVE_FROM_WATCHLIST -> listOf(
                Parameters.PLAYBACK_TYPE,
                Parameters.MEDIA_PLAY_SOURCE,
                Parameters.CONTENT_GENRE,
                Parameters.PLATFORM,
                Parameters.CONTENT_ID,
                Parameters.SUBTITLES,
                Parameters.CONTENT_TYPE,
                Parameters.CONTENT_DURATION,
                Parameters.NETWORK_TYPE
            )

            Events.SUBSCRIPTION_INITIATED -> listOf(
                Parameters.PROFILE_PAYMENT_HANDLER,
                Parameters.PROFILE_COUNTRY,
                Parameters.PLATFORM,
                Parameters.PROFILE_DISCOUNT_AMOUNT,
                Parameters.PROFILE_SUBSCRIPTION_AMOUNT,
                Parameters.PROFILE_CURRENCY,
                Parameters.PROFILE_PAYMENT_PLAN
            )

            // PLAN_PRICE must stay in this list because track reads the purchase amount from the
            // filtered map. Without it the amount becomes the text "null", BigDecimal throws, and
            // the event falls back to logEvent.
            Events.SUBSCRIPTION_COMPLETE -> listOf(
                Parameters.PROFILE_PAYMENT_HANDLER,
                Parameters.PROFILE_COUNTRY,
                Parameters.PROFILE_CURRENCY,
                Parameters.PROFILE_PAYMENT_PLAN,
                Parameters.USER_EMAIL,
                Parameters.USER_ID,
                Parameters.SUBSCRIPTION_VIA_PLATFORM,
                Parameters.USER_NAME,
                Parameters.PLAN_PRICE,
                Parameters.PROFILE_USER_STATUS,
                Parameters.PROFILE_SUBSCRIPTION_PAYMENT_MODE,
                Parameters.PROFILE_SUBSCRIPTION_START_DATE,
                Parameters.PROFILE_SUBSCRIPTION_END_DATE,
                Parameters.PROFILE_SUBSCRIPTION_TRANSACTION_ID,
                Parameters.TRANSACTION_AMOUNT,
                Parameters.PROFILE_DISCOUNT_AMOUNT,
                Parameters.PROFILE_REGISTRATION_METHOD,
                Parameters.USER_PHONE,
                Parameters.FREE_TRIAL
            )

            Events.CAST -> listOf(
                Parameters.PLAYBACK_TYPE,
                Parameters.MEDIA_PLAY_SOURCE,
                Parameters.CONTENT_GENRE,
                Parameters.PLATFORM,
                Parameters.CONTENT_ID,
                Parameters.SUBTITLES,
                Parameters.CONTENT_TYPE,
                Parameters.CONTENT_DURATION,
                Parameters.NETWORK_TYPE
            )

            else -> emptyList()
        }
    }

    // Facebook SDK calls go through reflection so the helper module stays optional
    private fun loadFacebookSDK(context: Context, facebookAppId: String) {
        // Members are matched by name only, and find returns the first match, so overloads with
        // that name are not told apart.
        val initFacebookSDKFunction =
            kFacebookHelperClass?.members?.find { it.name == "initFacebookSDK" }
        // This logs null when the helper class or the function is missing.
        Log.d(TAG, "Function initFacebookSDK  $initFacebookSDKFunction")

        // The lookup is repeated here; a null result skips the call entirely.
        kFacebookHelperClass?.members?.find { it.name == "initFacebookSDK" }
            ?.let { method ->
                try {
                   // The receiver comes first, followed by the function's arguments. Failures from
                   // reflection or from inside the helper are logged and swallowed, so initialise
                   // still leaves isInitialized true.
                   method.call(facebookHelperObjectInstance, context, facebookAppId)
                } catch (e: Exception) {
                    Log.e(TAG, "Error in calling initFacebookSDK via reflection: ${e.message}")
                }
            }
    }

    /**
     * Uses the same find-and-call pattern as loadFacebookSDK, with the event name and Bundle as
     * arguments.
     */
    private fun logEvent(eventName: String, params: Bundle) {
        Log.d(TAG, "Facebook sendEvent $eventName")

        kFacebookHelperClass?.members?.find { it.name == "logEvent" }
            ?.let { method ->
                Log.d(TAG, "Function logEvent  $method")
                // Any exception thrown by the helper is logged, and the event is lost.
                try {
                    method.call(facebookHelperObjectInstance, eventName, params)
                } catch (e: Exception) {
                    Log.e(TAG, "Error in calling logEvent via reflection: ${e.message}")
                }
            }
    }

    /**
     * Passes the amount, currency and Bundle to the helper's logPurchase in that order.
     */
    private fun logPurchase(purchaseAmount: BigDecimal, currency: Currency, params: Bundle) {
        Log.d(TAG, "Facebook logPurchase")

        kFacebookHelperClass?.members?.find { it.name == "logPurchase" }
            ?.let { method ->
                Log.d(TAG, "Function logPurchase  $method")
                try {
                  // A failure here is logged and swallowed. track has already returned, so no
                  // fallback event is sent.
                  method.call(facebookHelperObjectInstance, purchaseAmount, currency, params)
                } catch (e: Exception) {
                    Log.e(TAG, "Error in calling logPurchase via reflection: ${e.message}")
                }
            }
    }

    /**
     * Calling this more than once is harmless; only the first call loads the SDK.
     */
    override fun initialise() {
        if (isInitialized) {
            return
        }
        // The flag is set before loading, so a failed SDK start is not retried by later calls.
        isInitialized = true
        loadFacebookSDK(context, facebookAppId)
    }

    /**
     * As an example, PAGE_VIEW with CONTENT_ID "42" and CURRENT_PAGE_NAME "Home" keeps only the
     * page name. It produces a Bundle holding pageName=Home and is sent as "Page Viewed".
     */
    override fun track(events: Events, parameters: Map<Parameters, Any>, authToken: String?) {
        if (!isInitialized) return

        // keysToKeep is rebuilt for each key tested. Parameters outside the event's allowlist
        // never reach the Bundle or the purchase amount.
        val params = parameters.filterKeys { keysToKeep(events).contains(it) }.toMutableMap()

        val facebookParams = Bundle()
        try {
            for ((key, value) in params) {
                // Every value is sent as a string through toString, whatever its type, so numbers
                // such as 4.99 arrive as "4.99".
                parameterName[key]?.let { facebookParams.putString(it, value.toString()) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // Only a completed subscription takes the purchase path. Every other event goes
            // straight to logEvent.
            if (events == Events.SUBSCRIPTION_COMPLETE) {
                // This reads from the filtered map. A price of 4.99 gives BigDecimal("4.99"). A
                // missing or non-numeric price throws NumberFormatException, which is caught
                // below.
                val purchaseAmount = BigDecimal(params[Parameters.PLAN_PRICE].toString())
                // This reads from the unfiltered map. Currency.getInstance needs an ISO 4217 code
                // such as "USD". An unknown code throws IllegalArgumentException, and a missing
                // one becomes "null", which fails the same way.
                val currency = Currency.getInstance(parameters[Parameters.PROFILE_CURRENCY].toString())
                logPurchase(purchaseAmount, currency, facebookParams)
                // The return stops a successful purchase from also being logged as a plain event.
                return
            }
        } catch (ex: Exception) {
            // When the amount or currency cannot be built, the exception is printed and control
            // falls through, so the subscription is sent as an ordinary "Subscription Purchased"
            // event.
            ex.printStackTrace()
            Log.d("VLAnalytics", "FacebookAnalytics: ")
        }
        Log.d("VLAnalytics", "Facebook Event Key: ${trackingEvents[events]} | params: $params")
        // getValue throws for an event that is absent from trackingEvents; shouldTrack reports
        // whether an entry exists.
        logEvent(trackingEvents.getValue(events), facebookParams)
    }

    /**
     * Only logs; no user properties are sent to the helper.
     */
    override fun setUser(firebaseUserProperties: Map<UserProperties, String>) {
        Log.d(TAG, "setUser Not yet implemented")
    }

    /**
     * Only logs; nothing is cleared.
     */
    override fun unsetUser(firebaseUserProperties: Map<UserProperties, String>) {
        Log.d(TAG, "unsetUser Not yet implemented")
    }

    /**
     * Only logs; the token is ignored.
     */
    override fun updateFirebaseToken(token: String) {
        Log.d(TAG, "updateFirebaseToken Not yet implemented")
    }

    /**
     * This is true exactly when track can look up an event name without getValue throwing.
     */
    override fun shouldTrack(events: Events): Boolean = trackingEvents.containsKey(events)
}
