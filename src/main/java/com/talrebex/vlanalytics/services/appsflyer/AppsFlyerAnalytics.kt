/*
 * Forwards analytics events to an optional AppsFlyer helper that is found at runtime through
 * reflection, not linked at compile time. The companion object looks up the helper class once and
 * keeps its object instance. loadAppsflyerSDK and logEvent each find a member function by name on
 * that class and invoke it. track keeps only the parameters that keysToKeep lists for the event,
 * renames them through parameterName, and hands the result to logEvent under the name from
 * trackingEvents. initAppFlyer must run before track, because track drops every event while
 * isInitialized is false. When the helper class is absent, every reflective call does nothing.
 */
package com.talrebex.vlanalytics.services.appsflyer

import android.app.Application
import android.util.Log

import com.talrebex.vlanalytics.common.Events
import com.talrebex.vlanalytics.common.Parameters
import com.talrebex.vlanalytics.common.UserProperties
import com.talrebex.vlanalytics.services.AnalyticsService

import kotlin.reflect.KClass

/**
 * context and appsFlyerKey are used only when initAppFlyer passes them on to the helper's
 * initAppsflyerSDK function.
 */
class AppsFlyerAnalytics(
    val context: Application,
    private val appsFlyerKey: String
) : AnalyticsService {
    /**
     * Gate read by track and set to true only by initAppFlyer. Nothing in this class sets it back
     * to false.
     */
    var isInitialized: Boolean = false

    companion object {
        const val TAG = "AppsflyerAnalytics"

        // Lazy reflection reference
        val kAppsflyerHelperClass: KClass<*>? by lazy {
            // Resolved on first access. A ClassNotFoundException, or any other Exception from
            // Class.forName, is logged as a warning and yields null. The ?. chains then turn every
            // later reflective lookup into a no-op.
            try {
                Class.forName("com.talrebex.vlappsflyer.VLAppsflyerHelper").kotlin
            } catch (e: Exception) {
                Log.w(TAG, "VLAppsflyer extension not found.")
                null
            }
        }

        /**
         * Evaluated when the companion object is initialised, which forces the lazy lookup above
         * at that moment. objectInstance is non-null only when the helper is declared as a Kotlin
         * object. This value is passed as the receiver to both reflective calls.
         */
        val appsflyerHelperObjectInstance: Any? = kAppsflyerHelperClass?.objectInstance
    }

    /**
     * Maps each supported event to the name sent with it. shouldTrack reports membership here.
     * track uses getValue, which throws NoSuchElementException for an event without an entry.
     */
    override val trackingEvents: Map<Events, String> = mapOf(
        Events.REGISTRATION_APP_EVENT_NAME to "Registration",
        Events.APP_OPEN_EVENT_NAME to "App Open",
        Events.LOGIN_SUCCESS to "Login",
        Events.LOGOUT_EVENT_NAME to "Logout",
        Events.SUBSCRIPTION_EVENT_NAME to "Subscription",
        Events.TVOD_PURCHASE to "Tvod_purchase",
        Events.TVOD_PURCHASE_COMPLETE to "tvod_purchase_completion",
        Events.FILM_VIEWING_EVENT_NAME to "Film Viewing",
        Events.PAGE_VIEW to "Page Viewed",
        Events.ENGAGED_INSTALLER to "Engaged Installer",
        Events.FIRST_APP_OPEN to "First App Open",
        Events.REGISTRATION_COMPLETE to "registration complete",
        Events.SUBSCRIPTION_INITIATED to "Subscription Initiated",
        Events.SUBSCRIPTION_COMPLETE to "Subscription Completed",
        Events.SUBSCRIPTION_FAILED to "Subscription Failed",
        Events.CONTENT_PLAY_STARTED to "Play Started",
        Events.CONTENT_WATCHED to "Watched",
        Events.APP_DOWNLOAD to "App Download",
        Events.APP_UNINSTALL to "App Uninstalls",
        Events.ADD_TO_WATCHLIST to "Added To Watchlist",
        Events.REMOVE_FROM_WATCHLIST to "Removed From Watchlist",
        Events.OFFLINE_DOWNLOAD to "Offline Download",
        Events.VIEW_PLANS to "View Plans",
        Events.CAST to "Cast",
        Events.ADD_TO_CART to "Add to cart",
        Events.SEARCH to "Searched"
    )

    /**
     * Renames internal parameter keys to the keys sent with an event. A kept parameter without an
     * entry here becomes a null key. If several do, mapKeys keeps only the value of the last one
     * under that null key.
     */
    override val parameterName: Map<Parameters, String> = mapOf(
        Parameters.UUID to "UUID",
        Parameters.USER_ID to "userId",
        Parameters.DEVICE_ID to "Device ID",
        Parameters.USER_ENTITLEMENT_STATE to "Entitled",
        Parameters.USER_REGISTER_STATE to "Registered",
        Parameters.PRODUCT_NAME to "Product Name",
        Parameters.PLAN_PRICE to "Price",
        Parameters.APP_VERSION to "appVersion",
        Parameters.CURRENCY to "Currency",
        Parameters.USER_NAME to "name",
        Parameters.USER_EMAIL to "email",
        Parameters.USER_PHONE to "phone",
        Parameters.REGISTRATION_TYPE to "registrationType",
        Parameters.PLATFORM to "platform",
        Parameters.CAMPAIGN_SOURCE to "Source",
        Parameters.PLAN_AMOUNT to "amount",
        Parameters.PAYMENT_PLAN to "paymentPlan",
        Parameters.TRANSACTION_AMOUNT to "transactionAmount",
        Parameters.COUNTRY to "country",
        Parameters.DISCOUNT_AMOUNT to "discountAmount",
        Parameters.DISCOUNTED_AMOUNT to "discountedAmount",
        Parameters.PAYMENT_HANDLER to "paymentHandler",
        Parameters.PAYMENT_MODE to "Payment Mode",
        Parameters.OTP_VERIFIED to "otpVerified",
        Parameters.PHONE_NO to "phoneNo",
        Parameters.SUBSCRIPTION_TYPE to "Subscription Type",
        Parameters.COUPON_CODE to "Coupon Code",
        Parameters.COUPON_VALUE to "Coupon Value",
        Parameters.SUBSCRIPTION_START_DATE to "planStartDate",
        Parameters.SUBSCRIPTION_END_DATE to "planEndDate",
        Parameters.PURCHASE_TYPE to "purchase_type",
        Parameters.CONTENT_ID to "contentId",
        Parameters.CONTENT_NAME to "contentName",
        Parameters.CONTENT_DURATION to "contentDuration",
        Parameters.SHOW_NAME to "showName",
        Parameters.CONTENT_TYPE to "contentType",
        Parameters.BIT_RATE to "bitRate",
        Parameters.CONTENT_TITLE to "contentTitle",
        Parameters.ACTOR_NAME to "actorName",
        Parameters.NETWORK_TYPE to "networkType",
        Parameters.DIRECTOR_NAME to "directorName",
        Parameters.CONTENT_GENRE to "contentGenre",
        Parameters.MUSIC_DIRECTOR_NAME to "musicDirectorName",
        Parameters.SINGER_NAME to "singerName",
        Parameters.PLAYBACK_TYPE to "playbackType",
        Parameters.EPISODE_NUMBER to "Episode Number",
        Parameters.SEASON_NUMBER to "Season Number",
        Parameters.LOCATION to "Location",
        Parameters.OS_BROWSER to "OS/Browser",
        Parameters.LAST_PAGE_NAME to "lastPageName",
        Parameters.LAST_ACTIVITY_NAME to "Last Activity Name",
        Parameters.PAGE_URL to "pageURL",
        Parameters.LAST_ACTIVITY to "lastActivity",
        Parameters.KEYWORD to "keyword",
        Parameters.FILM_CATEGORY to "Category",
        Parameters.FILM_ID to "Film ID"
    )

    /**
     * Example: SEARCH with {KEYWORD to "drama", CONTENT_ID to 42}. KEYWORD is in the SEARCH list
     * and CONTENT_ID is not, so the filter leaves {KEYWORD to "drama"}. Renaming gives {"keyword"
     * to "drama"}, and logEvent("Searched", that map) is called. authToken is not read here.
     */
    override fun track(
        events: Events,
        parameters: Map<Parameters, Any>,
        authToken: String?
    ) {
        // Drops the event before any filtering or reflection until initAppFlyer has run.
        if (!isInitialized) return

        // Filtering runs before renaming, so only the event's whitelisted keys reach mapKeys.
        // keysToKeep builds a fresh list for every key it tests.
        val filteredParams = parameters.filterKeys { key ->
            events.keysToKeep().contains(key)
        }.mapKeys { (key, _) ->
            parameterName[key]
        }

        // The name lookup runs after filtering. An event with no trackingEvents entry that passes
        // the isInitialized gate therefore throws here instead of being skipped.
        logEvent(trackingEvents.getValue(events), filteredParams)
    }

    override fun updateFirebaseToken(token: String) {
        Log.d(TAG, "updateFirebaseToken Not yet implemented")
    }

    override fun setUser(firebaseUserProperties: Map<UserProperties, String>) {
        Log.d(TAG, "setUser Not yet implemented")
    }

    override fun unsetUser(firebaseUserProperties: Map<UserProperties, String>) {
        Log.d(TAG, "unsetUser Not yet implemented")
    }

    /**
     * Sets the flag before calling the helper. A second call returns early even if the first load
     * failed or the helper class was absent, and track is enabled in either case.
     */
    fun initAppFlyer() {
        if (isInitialized) return
        isInitialized = true
        loadAppsflyerSDK(context, appsFlyerKey)
    }

    override fun initialise() {
        return
    }

    /**
     * Whitelist of parameters per event. Only contains is used on these lists, so the order inside
     * a list has no effect. Several events share one branch. An event that reaches else keeps
     * nothing and would be sent with an empty map.
     */
    private fun Events.keysToKeep(): List<Parameters> = when (this) {
        Events.REGISTRATION_APP_EVENT_NAME -> listOf(
            Parameters.APP_VERSION,
            Parameters.DEVICE_ID,
            Parameters.USER_PHONE,
            Parameters.REGISTRATION_TYPE,
            Parameters.USER_NAME,
            Parameters.USER_ENTITLEMENT_STATE,
            Parameters.UUID,
            Parameters.USER_ID,
            Parameters.USER_REGISTER_STATE,
            Parameters.USER_EMAIL,
            Parameters.PLATFORM
        )

        Events.APP_OPEN_EVENT_NAME -> listOf(
            Parameters.APP_VERSION,
            Parameters.DEVICE_ID,
            Parameters.USER_PHONE,
            Parameters.USER_NAME,
            Parameters.USER_ENTITLEMENT_STATE,
            Parameters.UUID,
            Parameters.USER_ID,
            Parameters.USER_REGISTER_STATE,
            Parameters.USER_EMAIL,
            Parameters.PLATFORM
        )

        Events.LOGIN_SUCCESS -> listOf(
            Parameters.APP_VERSION,
            Parameters.DEVICE_ID,
            Parameters.USER_PHONE,
            Parameters.REGISTRATION_TYPE,
            Parameters.USER_NAME,
            Parameters.USER_ENTITLEMENT_STATE,
            Parameters.UUID,
            Parameters.USER_ID,
            Parameters.USER_REGISTER_STATE,
            Parameters.USER_EMAIL,
            Parameters.PLATFORM
        )

        Events.LOGOUT_EVENT_NAME -> listOf(
            Parameters.APP_VERSION,
            Parameters.DEVICE_ID,
            Parameters.USER_PHONE,
            Parameters.USER_NAME,
            Parameters.USER_ENTITLEMENT_STATE,
            Parameters.UUID,
            Parameters.USER_ID,
            Parameters.USER_REGISTER_STATE,
            Parameters.USER_EMAIL,
            Parameters.PLATFORM
        )

        // Five keys only, fewer than the three SUBSCRIPTION_* state events below keep.
        Events.SUBSCRIPTION_EVENT_NAME -> listOf(
            Parameters.PRODUCT_NAME,
            Parameters.PLAN_PRICE,
            Parameters.USER_ENTITLEMENT_STATE,
            Parameters.DEVICE_ID,
            Parameters.CURRENCY
        )

        // Both purchase events keep the same list. Compared with SUBSCRIPTION_EVENT_NAME, it adds
        // CONTENT_ID, CONTENT_NAME and PURCHASE_TYPE and leaves out USER_ENTITLEMENT_STATE.
        Events.TVOD_PURCHASE, Events.TVOD_PURCHASE_COMPLETE -> listOf(
            Parameters.PRODUCT_NAME,
            Parameters.PLAN_PRICE,
            Parameters.DEVICE_ID,
            Parameters.CURRENCY,
            Parameters.CONTENT_ID,
            Parameters.CONTENT_NAME,
            Parameters.PURCHASE_TYPE
        )

        Events.FILM_VIEWING_EVENT_NAME -> listOf(
            Parameters.FILM_ID,
            Parameters.FILM_CATEGORY,
            Parameters.USER_ENTITLEMENT_STATE,
            Parameters.UUID
        )

        Events.SEARCH -> listOf(
            Parameters.APP_VERSION,
            Parameters.DEVICE_ID,
            Parameters.USER_PHONE,
            Parameters.USER_NAME,
            Parameters.KEYWORD,
            Parameters.UUID,
            Parameters.USER_ID,
            Parameters.USER_EMAIL,
            Parameters.PLATFORM,
            Parameters.CAMPAIGN_SOURCE
        )

        // FIRST_APP_OPEN, ENGAGED_INSTALLER, APP_DOWNLOAD and APP_UNINSTALL each keep exactly UUID
        // and DEVICE_ID, but in separate branches. Changing one of them does not change the
        // others.
        Events.FIRST_APP_OPEN -> listOf(
            Parameters.UUID,
            Parameters.DEVICE_ID
        )

        Events.ENGAGED_INSTALLER -> listOf(
            Parameters.UUID,
            Parameters.DEVICE_ID
        )

        Events.REGISTRATION_COMPLETE -> listOf(
            Parameters.APP_VERSION,
            Parameters.USER_ID,
            Parameters.PLATFORM,
            Parameters.USER_PHONE,
            Parameters.REGISTRATION_TYPE,
            Parameters.USER_NAME,
            Parameters.UUID,
            Parameters.USER_EMAIL
        )

        // The three subscription states share one list. It has the same contents as the separate
        // ADD_TO_CART list, so an edit here has to be repeated there to keep them equal.
        Events.SUBSCRIPTION_INITIATED,
        Events.SUBSCRIPTION_COMPLETE,
        Events.SUBSCRIPTION_FAILED -> listOf(
            Parameters.COUNTRY,
            Parameters.APP_VERSION,
            Parameters.PLAN_AMOUNT,
            Parameters.PAYMENT_PLAN,
            Parameters.DISCOUNT_AMOUNT,
            Parameters.COUPON_VALUE,
            Parameters.USER_ID,
            Parameters.PLATFORM,
            Parameters.PHONE_NO,
            Parameters.COUPON_CODE,
            Parameters.DISCOUNTED_AMOUNT,
            Parameters.DEVICE_ID,
            Parameters.CAMPAIGN_SOURCE,
            Parameters.USER_PHONE,
            Parameters.PAYMENT_HANDLER,
            Parameters.PAYMENT_MODE,
            Parameters.TRANSACTION_AMOUNT,
            Parameters.USER_NAME,
            Parameters.SUBSCRIPTION_TYPE,
            Parameters.CURRENCY,
            Parameters.USER_ENTITLEMENT_STATE,
            Parameters.UUID,
            Parameters.SUBSCRIPTION_START_DATE,
            Parameters.SUBSCRIPTION_END_DATE,
            Parameters.USER_EMAIL,
            Parameters.USER_REGISTER_STATE
        )

        // This playback list is repeated unchanged for OFFLINE_DOWNLOAD and CAST. The watchlist
        // list is the same plus APP_VERSION and DEVICE_ID.
        Events.CONTENT_PLAY_STARTED,
        Events.CONTENT_WATCHED -> listOf(
            Parameters.SHOW_NAME,
            Parameters.MUSIC_DIRECTOR_NAME,
            Parameters.CONTENT_ID,
            Parameters.ACTOR_NAME,
            Parameters.CONTENT_TITLE,
            Parameters.EPISODE_NUMBER,
            Parameters.USER_ID,
            Parameters.PLATFORM,
            Parameters.SEASON_NUMBER,
            Parameters.SINGER_NAME,
            Parameters.CONTENT_GENRE,
            Parameters.USER_PHONE,
            Parameters.BIT_RATE,
            Parameters.DIRECTOR_NAME,
            Parameters.CONTENT_DURATION,
            Parameters.USER_NAME,
            Parameters.UUID,
            Parameters.NETWORK_TYPE,
            Parameters.CONTENT_TYPE,
            Parameters.USER_EMAIL,
            Parameters.PLAYBACK_TYPE
        )

        Events.APP_DOWNLOAD -> listOf(
            Parameters.UUID,
            Parameters.DEVICE_ID
        )

        Events.APP_UNINSTALL -> listOf(
            Parameters.UUID,
            Parameters.DEVICE_ID
        )

        Events.OFFLINE_DOWNLOAD -> listOf(
            Parameters.SHOW_NAME,
            Parameters.MUSIC_DIRECTOR_NAME,
            Parameters.CONTENT_ID,
            Parameters.ACTOR_NAME,
            Parameters.CONTENT_TITLE,
            Parameters.EPISODE_NUMBER,
            Parameters.USER_ID,
            Parameters.PLATFORM,
            Parameters.SEASON_NUMBER,
            Parameters.SINGER_NAME,
            Parameters.CONTENT_GENRE,
            Parameters.USER_PHONE,
            Parameters.BIT_RATE,
            Parameters.DIRECTOR_NAME,
            Parameters.CONTENT_DURATION,
            Parameters.USER_NAME,
            Parameters.UUID,
            Parameters.NETWORK_TYPE,
            Parameters.CONTENT_TYPE,
            Parameters.USER_EMAIL,
            Parameters.PLAYBACK_TYPE
        )

        // The playback list from CONTENT_PLAY_STARTED plus APP_VERSION and DEVICE_ID.
        Events.ADD_TO_WATCHLIST,
        Events.REMOVE_FROM_WATCHLIST -> listOf(
            Parameters.APP_VERSION,
            Parameters.SHOW_NAME,
            Parameters.MUSIC_DIRECTOR_NAME,
            Parameters.CONTENT_ID,
            Parameters.ACTOR_NAME,
            Parameters.CONTENT_TITLE,
            Parameters.EPISODE_NUMBER,
            Parameters.USER_ID,
            Parameters.PLATFORM,
            Parameters.SEASON_NUMBER,
            Parameters.SINGER_NAME,
            Parameters.CONTENT_GENRE,
            Parameters.DEVICE_ID,
            Parameters.USER_PHONE,
            Parameters.BIT_RATE,
            Parameters.DIRECTOR_NAME,
            Parameters.CONTENT_DURATION,
            Parameters.USER_NAME,
            Parameters.UUID,
            Parameters.NETWORK_TYPE,
            Parameters.CONTENT_TYPE,
            Parameters.USER_EMAIL,
            Parameters.PLAYBACK_TYPE
        )

        // The only branch that keeps the page and activity keys: LAST_ACTIVITY_NAME, PAGE_URL,
        // LAST_ACTIVITY and LAST_PAGE_NAME.
        Events.PAGE_VIEW -> listOf(
            Parameters.APP_VERSION,
            Parameters.DEVICE_ID,
            Parameters.USER_PHONE,
            Parameters.USER_NAME,
            Parameters.LAST_ACTIVITY_NAME,
            Parameters.PAGE_URL,
            Parameters.LAST_ACTIVITY,
            Parameters.LAST_PAGE_NAME,
            Parameters.UUID,
            Parameters.USER_ID,
            Parameters.USER_EMAIL,
            Parameters.PLATFORM,
            Parameters.CAMPAIGN_SOURCE
        )

        // The same identity and platform keys as SEARCH, minus KEYWORD.
        Events.VIEW_PLANS -> listOf(
            Parameters.APP_VERSION,
            Parameters.DEVICE_ID,
            Parameters.USER_PHONE,
            Parameters.USER_NAME,
            Parameters.UUID,
            Parameters.USER_ID,
            Parameters.USER_EMAIL,
            Parameters.PLATFORM,
            Parameters.CAMPAIGN_SOURCE
        )

        Events.CAST -> listOf(
            Parameters.SHOW_NAME,
            Parameters.MUSIC_DIRECTOR_NAME,
            Parameters.CONTENT_ID,
            Parameters.ACTOR_NAME,
            Parameters.CONTENT_TITLE,
            Parameters.EPISODE_NUMBER,
            Parameters.USER_ID,
            Parameters.PLATFORM,
            Parameters.SEASON_NUMBER,
            Parameters.SINGER_NAME,
            Parameters.CONTENT_GENRE,
            Parameters.USER_PHONE,
            Parameters.BIT_RATE,
            Parameters.DIRECTOR_NAME,
            Parameters.CONTENT_DURATION,
            Parameters.USER_NAME,
            Parameters.UUID,
            Parameters.NETWORK_TYPE,
            Parameters.CONTENT_TYPE,
            Parameters.USER_EMAIL,
            Parameters.PLAYBACK_TYPE
        )

        Events.ADD_TO_CART -> listOf(
            Parameters.COUNTRY,
            Parameters.APP_VERSION,
            Parameters.PLAN_AMOUNT,
            Parameters.PAYMENT_PLAN,
            Parameters.DISCOUNT_AMOUNT,
            Parameters.COUPON_VALUE,
            Parameters.USER_ID,
            Parameters.PLATFORM,
            Parameters.PHONE_NO,
            Parameters.COUPON_CODE,
            Parameters.DISCOUNTED_AMOUNT,
            Parameters.DEVICE_ID,
            Parameters.CAMPAIGN_SOURCE,
            Parameters.USER_PHONE,
            Parameters.PAYMENT_HANDLER,
            Parameters.PAYMENT_MODE,
            Parameters.TRANSACTION_AMOUNT,
            Parameters.USER_NAME,
            Parameters.SUBSCRIPTION_TYPE,
            Parameters.CURRENCY,
            Parameters.USER_ENTITLEMENT_STATE,
            Parameters.UUID,
            Parameters.SUBSCRIPTION_START_DATE,
            Parameters.SUBSCRIPTION_END_DATE,
            Parameters.USER_EMAIL,
            Parameters.USER_REGISTER_STATE
        )

        else -> emptyList()
    }

    /**
     * Matches by name only and takes the first member called initAppsflyerSDK. It then invokes
     * that member with the helper object as receiver, followed by the application and the key.
     */
    private fun loadAppsflyerSDK(application: Application, key: String) {
        val function = kAppsflyerHelperClass?.members?.find {
            it.name == "initAppsflyerSDK"
        }
        // Logs null when the helper class or the function is absent. In that case the let block
        // below is skipped.
        Log.d(TAG, "Function initAppsflyerSDK  $function")

        function?.let { myFunction ->
            try {
                // Argument types are not checked before the call. A mismatch, or a failure inside
                // the helper, surfaces as an Exception that is caught and logged, so it never
                // reaches the caller of initAppFlyer.
                myFunction.call(appsflyerHelperObjectInstance, application, key)
            } catch (e: Exception) {
                Log.e(TAG, "Error in calling initAppsflyerSDK via reflection: ${e.message}")
            }
        }
    }

    /**
     * Keys in event may be null when track could not rename a parameter. The map is passed to the
     * helper unchanged.
     */
    private fun logEvent(key: String, event: Map<String?, Any?>) {
        Log.d(TAG, "Appsflyer sendEvent $key")

        // The members search is repeated on every event rather than cached, so each tracked event
        // pays for a scan of the helper's members.
        val function =
            kAppsflyerHelperClass?.members?.find { func -> func.name == "logEvent" }
        function?.let { myFunction ->
            Log.d(TAG, "Function logEvent  $myFunction")
            try {
                // Receiver first, then the event name and the parameter map. Any Exception from
                // the reflective call is logged and swallowed, so track never throws from here.
                myFunction.call(appsflyerHelperObjectInstance, key, event)
            } catch (e: Exception) {
                Log.e(TAG, "Error in calling logEvent via reflection: ${e.message}")
            }
        }
    }

    /**
     * Only membership in trackingEvents decides this. Neither isInitialized nor keysToKeep is
     * consulted, so true here does not guarantee that track will send anything.
     */
    override fun shouldTrack(events: Events): Boolean {
        return trackingEvents.containsKey(events)
    }
}
