/*
 * Sends analytics events and user-profile updates to a CleverTap helper that is found at run time
 * by reflection, so the app keeps running when that helper class is absent. The companion object
 * resolves the helper class and its singleton instance once. Each private bridge method then looks
 * up a member by name on that class, calls it on the instance, and logs and swallows any failure.
 * Callers must call initialise first: track, the in-app notification toggles and the profile push
 * all do nothing while the isInitialized flag is false. Event and parameter enums become CleverTap
 * string keys through parameterName, after keysToKeep and userProfileParams decide which entries
 * may pass.
 */
package com.talrebex.vlanalytics.services.clevertap

import android.app.Application
import android.util.Log

import com.talrebex.vlanalytics.common.Events
import com.talrebex.vlanalytics.common.Parameters
import com.talrebex.vlanalytics.common.UserProperties
import com.talrebex.vlanalytics.services.AnalyticsService

import kotlin.reflect.KClass

/**
 * The constructor values are kept as given and are passed only to the helper's initClevertapSDK
 * call during initialise; nothing here checks that they are non-empty or well formed.
 */
class CleverTapAnalytics(
    private val context: Application,
    private val cleverTapId: String,
    private val secretKey: String,
    private val region: String
) : AnalyticsService {

    /**
     * The helper instance is read from KClass.objectInstance, which is non-null only when the
     * helper is a Kotlin object declaration. Reading it while the companion is initialised also
     * forces the lazy class lookup to run at that moment.
     */
    companion object {
        /**
         * Log tag for most messages here; track logs under a separate tag, and updateFirebaseToken
         * spells this tag out as a literal.
         */
        const val TAG = "ClevertapAnalytics"

        // Use lazy to safely get the KClass.
        // Returns null if the class isn't on the classpath.
        val kClevertapHelperClass: KClass<*>? by lazy {
            // Class.forName throws ClassNotFoundException when the helper is not packaged.
            // Catching it turns the class into null, which makes every reflective call below a
            // silent no-op.
            try {
                Class.forName("com.talrebex.vlclevertap.VLClevertapHelper").kotlin
            } catch (e: Exception) {
                Log.w(TAG, "VLClevertap extension not found.")
                null
            }
        }

        // Object instance of the helper, or null if the helper class is missing.
        val clevertapHelperObjectInstance: Any? = kClevertapHelperClass?.objectInstance
    }


    /**
     * Finds the helper's initClevertapSDK by name and calls it with the application and the three
     * account strings; the helper member must take them in exactly this order, after the receiver.
     */
    private fun loadClevertapSDK(
        context: Application,
        cleverTapId: String,
        secretKey: String,
        region: String
    ) {
        // This lookup feeds only the log line; the same search runs again below for the call. find
        // returns the first member with a matching name, so if the helper overloads the name, the
        // member chosen depends on the order in which members are listed.
        val initClevertapSDKfunc = kClevertapHelperClass?.members?.find { it.name == "initClevertapSDK" }
        Log.i(TAG, "Function initClevertapSDK  " + initClevertapSDKfunc)
        val initMethod =
            kClevertapHelperClass?.members?.find { it.name == "initClevertapSDK" }
        // Call the function via reflection if it was found
        if (initMethod != null) {
            try {
                // An Array<Any> of four values is spread into call after the receiver.
                // KCallable.call expects the receiver first and then one argument per declared
                // parameter, so a count or type mismatch throws and lands in the catch below.
                val params = arrayOf(context, cleverTapId, secretKey, region)
                initMethod.call(clevertapHelperObjectInstance, *params)
            } catch (e: Exception) {
                // Failures are only logged. initialise has already set isInitialized, so the SDK
                // setup is not attempted again unless setInitialized(false) is called first.
                Log.e(TAG, "Error in calling initClevertapSDK via reflection: $e")
            }
        }
    }

    /**
     * Passes the already renamed profile map to the helper's onUserLogin; the keys are String?
     * because they come from parameterName lookups.
     */
    private fun onUserLogin(params: Map<String?, Any>) {
        val onUserLoginfunc = kClevertapHelperClass?.members?.find { it.name == "onUserLogin" }
        Log.i(TAG, "Function onUserLogin  " + onUserLoginfunc)
        val loginMethod =
            kClevertapHelperClass?.members?.find { it.name == "onUserLogin" }

        if (loginMethod != null) {
            try {
                loginMethod.call(clevertapHelperObjectInstance, params)
            } catch (e: Exception) {
                Log.e(TAG, "Error in calling onUserLogin via reflection: $e")
            }
        }
    }

    /**
     * Sends one event under its CleverTap name with its renamed parameters; it is reached only
     * from track, after that method's initialisation check.
     */
    private fun pushEvent(eventName: String, eventsMap: Map<String?, Any>) {
        val pushEventfunc = kClevertapHelperClass?.members?.find { it.name == "pushEvent" }
        Log.i(TAG, "Function pushEvent  " + pushEventfunc)
        val pushEventMethod =
            kClevertapHelperClass?.members?.find { it.name == "pushEvent" }

        if (pushEventMethod != null) {
            try {
                pushEventMethod.call(clevertapHelperObjectInstance, eventName, eventsMap)
            } catch (e: Exception) {
                Log.e(TAG, "Error in calling pushEvent via reflection: $e")
            }
        }
    }

    /**
     * Unlike the other bridges, values here may be null, because pushUpdatedUserProfileData
     * accepts Map<Parameters, Any?>; track also calls this for SUBSCRIPTION_FAILED.
     */
    private fun pushProfile(params: Map<String?, Any?>) {
        val pushEventfunc = kClevertapHelperClass?.members?.find { it.name == "pushProfile" }
        Log.i(TAG, "Function pushProfile  " + pushEventfunc)
        val pushProfileMethod =
            kClevertapHelperClass?.members?.find { it.name == "pushProfile" }

        if (pushProfileMethod != null) {
            try {
                pushProfileMethod.call(clevertapHelperObjectInstance, params)
            } catch (e: Exception) {
                Log.e(TAG, "Error in calling pushProfile via reflection: $e")
            }
        }
    }

    /**
     * Only these two events are tracked. shouldTrack tests membership here, and track reads the
     * CleverTap event name with getValue, which throws NoSuchElementException for any event
     * missing from this map.
     */
    override val trackingEvents: Map<Events, String> = mapOf(
        Events.LOGIN_SUCCESS to "Login",
        Events.CHECKOUT_USER_CREATE_SUCCESS to "checkout-user-create-success"
    )

    /**
     * Translates parameter enums to CleverTap key strings; track's filter drops any parameter
     * absent here. Some enums share a key: DISCOUNTED_AMOUNT and PROFILE_DISCOUNTED_AMOUNT both
     * become "Discounted Amount", PAYMENT_PLAN and PROFILE_PAYMENT_PLAN both "Payment Plan", and
     * COUNTRY and PROFILE_COUNTRY both "Country". When both members of such a pair are in one map,
     * mapKeys keeps the value of the later entry in iteration order.
     */
    override val parameterName: Map<Parameters, String> = mapOf(
        Parameters.USER_NAME to "Name",
        Parameters.USER_ID to "userId",
        Parameters.PAYMENT_PLAN_ID to "planId",
        Parameters.PAGE_ID to "pageId",
        Parameters.PLAN_TYPE to "plan Type",
        Parameters.PAYMENT_HANDLER to "paymentHandler",
        Parameters.TRANSACTION_ID to "transactionId",
        Parameters.CONTENT_ID to "Content ID",
        Parameters.CONTENT_TITLE to "Content Title",
        Parameters.CONTENT_TYPE to "Content Type",
        Parameters.LAST_PAGE_NAME to "last Page Name",
        Parameters.CURRENCY to "currency",
        Parameters.SUBSCRIPTION_PLAN to "subscriptionPlan",
        Parameters.SUBSCRIPTION_FROM_COUNTRY to "subscribed_from_country",
        Parameters.COUNTRY to "Country",
        Parameters.PAYMENT_MODE to "paymentMode",
        Parameters.SUBSCRIPTION_VIA_PLATFORM to "subscribed_via_platform",
        Parameters.MEDIA_LISTENED_TIME to "Listened Time",
        Parameters.CURRENT_PAGE_NAME to "Page Name",
        Parameters.APP_VERSION to "App Version",
        Parameters.REGISTRATION_TYPE to "Registration Type",
        Parameters.SUBSCRIPTION_START_DATE to "subscriptionStartDate",
        Parameters.SUBSCRIPTION_END_DATE to "subscriptionEndDate",
        Parameters.AUTO_DEBIT_ENABLED to "autoDebitEnabled",
        Parameters.PLATFORM to "Platform",
        Parameters.TRANSACTION_AMOUNT to "transactionAmount",
        Parameters.DISCOUNT_AMOUNT to "discountAmount",
        Parameters.FREE_TRIAL to "freeTrial",
        Parameters.IS_CONTENT_FREE to "freeOrPaid",
        Parameters.PLAYBACK_TYPE to "Playback Type",
        Parameters.SUBTITLES to "subtitles",
        Parameters.MEDIA_LISTENING_TIME to "Listening time",
        Parameters.CONTENT_GENRE to "Content Genre",
        Parameters.STREAM to "Stream",
        Parameters.SEASON_NUMBER to "Season Number",
        Parameters.EPISODE_NUMBER to "Episode Number",
        Parameters.NETWORK_TYPE to "Network Type",
        Parameters.MUSIC_DIRECTOR_NAME to "Music Director Name",
        Parameters.SINGER_NAME to "Singer Name",
        Parameters.DIRECTOR_NAME to "Director Name",
        Parameters.ACTOR_NAME to "Actor Name",
        Parameters.CONTENT_DURATION to "Content Duration",
        Parameters.ERROR to "Error Message",
        Parameters.SHOW_NAME to "Show name",
        Parameters.CAMPAIGN_SOURCE to "Source",
        Parameters.MEDIA_WATCH_TIME to "Watched time",
        Parameters.CONTENT_TYPE_DETAIL to "Content Type Detail",
        Parameters.MEDIA_PLAY_SOURCE to "Play Source",
        Parameters.USER_PHONE to "Phone",
        Parameters.PHONE_NO to "phone_number",
        Parameters.USER_EMAIL to "email",
        Parameters.DEVICE_ID to "deviceId",
        Parameters.DISCOUNTED_AMOUNT to "Discounted Amount",
        Parameters.NUMBER_OF_REFERRALS to "numberOfReferrals",
        Parameters.PAYMENT_PLAN to "Payment Plan",
        Parameters.BIT_RATE to "Bitrate",
        Parameters.COUPON_CODE to "offerCode",
        Parameters.CAST_TYPE to "Cast Type",
        Parameters.MEDIUM to "Medium",
        Parameters.KEYWORD to "Keyword",
        Parameters.PAGE_TYPE to "pageType",
        Parameters.MEDIA_CONTENT_QUALITY to "Quality",
        Parameters.TYPE_OF_SHARE to "Type of share",
        Parameters.SUCCESSFUL_INSTALLS to "Successful installs",
        Parameters.SUCCESSFUL_SUBSCRIPTIONS to "Successful_subscriptions",
        Parameters.BUFFER_TIME to "buffer_time",
        Parameters.CONTENT_PARENTAL_RATING to "rating",
        Parameters.BUFFER_COUNT to "buffer_count",
        Parameters.DEVICE_ACTIVATED to "Device Activated",
        Parameters.WATCH_PERCENTILE to "watchPercentile",
        Parameters.EMAIL_CONSENT to "emailConsent",

        //CleverTap Profile Updates Only

        Parameters.PROFILE_EMAIL to "Email",
        Parameters.PROFILE_IDENTITY to "Identity",
        Parameters.PROFILE_USER_STATUS to "User Status",
        Parameters.PROFILE_SUBSCRIPTION_PAYMENT_MODE to "Payment Mode",
        Parameters.PROFILE_SUBSCRIPTION_START_DATE to "Subscription Start Date",
        Parameters.PROFILE_SUBSCRIPTION_END_DATE to "Subscription End Date",
        Parameters.PROFILE_SUBSCRIPTION_TRANSACTION_ID to "Transaction ID",
        Parameters.PROFILE_SUBSCRIPTION_AMOUNT to "Amount",
        Parameters.PROFILE_DISCOUNT_AMOUNT to "Discount Amount",
        Parameters.PROFILE_DISCOUNTED_AMOUNT to "Discounted Amount",
        Parameters.PROFILE_PAYMENT_PLAN to "Payment Plan",
        Parameters.PROFILE_PAYMENT_HANDLER to "Payment Handler",
        Parameters.PROFILE_COUNTRY to "Country",
        Parameters.PROFILE_CURRENCY to "Currency",
        Parameters.PROFILE_REGISTRATION_METHOD to "registration_method",

        Parameters.LATITUDE_AND_LONGITUDE to "Latitude and longitude",

        Parameters.MSG_WHATSAPP to "MSG-whatsapp",
        Parameters.MSG_EMAIL to "MSG-email"

    )

    /**
     * Per-event whitelist of the parameters that track may forward. Events not listed get an empty
     * list, so their parameter map is emptied before pushing. track calls this inside its filter
     * lambda, so the list is rebuilt once for each incoming entry.
     */
    private fun keysToKeep(events: Events): List<Parameters> {
        return when (events) {
            Events.CONTENT_WATCHED -> listOf(
                Parameters.MEDIA_PLAY_SOURCE,
                Parameters.BIT_RATE,
                Parameters.PLAYBACK_TYPE,
                Parameters.SUBTITLES,
                Parameters.MEDIA_WATCH_TIME,
                Parameters.MEDIA_LISTENING_TIME,
                Parameters.CONTENT_GENRE,
                Parameters.STREAM,
                Parameters.CONTENT_TYPE_DETAIL,
                Parameters.SEASON_NUMBER,
                Parameters.EPISODE_NUMBER,
                Parameters.PLATFORM,
                Parameters.CONTENT_ID,
                Parameters.CONTENT_TITLE,
                Parameters.CONTENT_TYPE,
                Parameters.NETWORK_TYPE,
                Parameters.MUSIC_DIRECTOR_NAME,
                Parameters.SINGER_NAME,
                Parameters.DIRECTOR_NAME,
                Parameters.ACTOR_NAME
            )

            Events.CONTENT_PLAY_STARTED -> listOf(
                Parameters.BIT_RATE,
                Parameters.PLATFORM,
                Parameters.CONTENT_ID,
                Parameters.CONTENT_TITLE,     // Content Name
                Parameters.CONTENT_TYPE,
                Parameters.NETWORK_TYPE,
                Parameters.MUSIC_DIRECTOR_NAME,
                Parameters.SINGER_NAME,
                Parameters.DIRECTOR_NAME,
                Parameters.ACTOR_NAME,
                Parameters.MEDIA_PLAY_SOURCE,
                Parameters.CONTENT_GENRE,
                Parameters.CONTENT_DURATION,
                Parameters.SEASON_NUMBER,
                Parameters.EPISODE_NUMBER
            )

            // Both download events share one list.
            Events.MEDIA_DOWNLOAD_INITIATE,
            Events.MEDIA_DOWNLOAD_COMPLETE -> listOf(
                Parameters.PLATFORM,
                Parameters.CONTENT_ID,
                Parameters.CONTENT_TITLE,     // Content Name
                Parameters.CONTENT_TYPE,
                Parameters.NETWORK_TYPE,
                Parameters.MUSIC_DIRECTOR_NAME,
                Parameters.SINGER_NAME,
                Parameters.DIRECTOR_NAME,
                Parameters.ACTOR_NAME,
                Parameters.MEDIA_PLAY_SOURCE,
                Parameters.CONTENT_GENRE,
                Parameters.CONTENT_DURATION,
                Parameters.SEASON_NUMBER,
                Parameters.EPISODE_NUMBER
            )

            Events.SHARE -> listOf(
                Parameters.PLATFORM,
                Parameters.CONTENT_ID,
                Parameters.CONTENT_TITLE,     // Content Name
                Parameters.CONTENT_TYPE,
                Parameters.NETWORK_TYPE,
                Parameters.MUSIC_DIRECTOR_NAME,
                Parameters.SINGER_NAME,
                Parameters.DIRECTOR_NAME,
                Parameters.ACTOR_NAME,
                Parameters.CONTENT_GENRE,
                Parameters.CONTENT_DURATION,
                Parameters.SEASON_NUMBER,
                Parameters.EPISODE_NUMBER,
                Parameters.MEDIUM
            )

            Events.SEARCH -> listOf(
                Parameters.PLATFORM,
                Parameters.KEYWORD
            )

            // PLAN_PAGE_TYPE and SUBSCRIPTION_TYPE have no parameterName entry, so at most five of
            // these seven keys survive track's filter.
            Events.VIEW_PLANS -> listOf(
                Parameters.PLATFORM,
                Parameters.CAMPAIGN_SOURCE,
                Parameters.PAGE_ID,
                Parameters.DEVICE_ID,
                Parameters.PLAN_PAGE_TYPE,
                Parameters.USER_ID,
                Parameters.SUBSCRIPTION_TYPE
            )

            // Only this branch names events that are present in trackingEvents, so it decides what
            // the login and checkout-user events carry. For example, {USER_NAME to "A", CONTENT_ID
            // to "x"} for LOGIN_SUCCESS becomes {"Name" to "A"}.
            Events.LOGIN_SUCCESS,
            Events.CHECKOUT_USER_CREATE_SUCCESS -> listOf(
                Parameters.REGISTRATION_TYPE,
                Parameters.PLATFORM,
                Parameters.APP_VERSION,
                Parameters.PROFILE_EMAIL,
                Parameters.USER_NAME,
                Parameters.USER_PHONE,
                Parameters.PROFILE_IDENTITY,
                Parameters.MSG_EMAIL
            )

            Events.PLAYER_BITRATE_CHANGE -> listOf(
                Parameters.PLATFORM,
                Parameters.MEDIA_CONTENT_QUALITY
            )

            Events.DOWNLOAD_BITRATE_CHANGE -> listOf(
                Parameters.PLATFORM,
                Parameters.MEDIA_CONTENT_QUALITY
            )

            Events.CAST -> listOf(
                Parameters.CAST_TYPE,
                Parameters.PLATFORM,
                Parameters.CONTENT_ID,
                Parameters.CONTENT_TITLE,
                Parameters.CONTENT_TYPE,
                Parameters.NETWORK_TYPE,
                Parameters.MUSIC_DIRECTOR_NAME,
                Parameters.SINGER_NAME,
                Parameters.DIRECTOR_NAME,
                Parameters.ACTOR_NAME,
                Parameters.MEDIA_PLAY_SOURCE,
                Parameters.CONTENT_GENRE,
                Parameters.CONTENT_DURATION,
                Parameters.SEASON_NUMBER,
                Parameters.EPISODE_NUMBER
            )

            Events.PAGE_VIEW -> listOf(
                Parameters.PLATFORM,
                Parameters.LAST_PAGE_NAME,
                Parameters.CURRENT_PAGE_NAME,
                Parameters.USER_ID
            )

            Events.PAGE_VIEWED -> listOf(
                Parameters.PLATFORM,
                Parameters.LAST_PAGE_NAME,
                Parameters.CURRENT_PAGE_NAME,
                Parameters.PAYMENT_PLAN,
                Parameters.MEDIA_PLAY_SOURCE
            )

            // A logout forwards only the platform.
            Events.LOGOUT -> listOf(Parameters.PLATFORM)

            // Adding to and removing from the watchlist share one list.
            Events.ADD_TO_WATCHLIST,
            Events.REMOVE_FROM_WATCHLIST -> listOf(
                Parameters.PLATFORM,
                Parameters.CONTENT_ID,
                Parameters.CONTENT_TITLE,     // Content Name
                Parameters.CONTENT_TYPE,
                Parameters.NETWORK_TYPE,
                Parameters.MUSIC_DIRECTOR_NAME,
                Parameters.SINGER_NAME,
                Parameters.DIRECTOR_NAME,
                Parameters.ACTOR_NAME,
                Parameters.MEDIA_PLAY_SOURCE,
                Parameters.CONTENT_GENRE,
                Parameters.CONTENT_DURATION,
                Parameters.SEASON_NUMBER,
                Parameters.EPISODE_NUMBER
            )

            // PLAN_PRICE has no parameterName entry, so at most 14 of these 15 keys reach the
            // event map.
            Events.SUBSCRIPTION_INITIATED -> listOf(
                Parameters.USER_ID,
                Parameters.PAYMENT_PLAN_ID,
                Parameters.PAGE_ID,
                Parameters.PAYMENT_HANDLER,
                Parameters.COUNTRY,
                Parameters.CURRENCY,
                Parameters.PAYMENT_PLAN,
                Parameters.DISCOUNTED_AMOUNT,
                Parameters.TRANSACTION_AMOUNT,
                Parameters.PLATFORM,
                Parameters.DISCOUNT_AMOUNT,
                Parameters.PLAN_PRICE,
                Parameters.DEVICE_ID,
                Parameters.AUTO_DEBIT_ENABLED,
                Parameters.NETWORK_TYPE
            )

            Events.MEDIA_ERROR -> listOf(
                Parameters.PLATFORM,
                Parameters.CONTENT_ID,
                Parameters.CONTENT_TITLE,     // Content Name
                Parameters.CONTENT_TYPE,
                Parameters.NETWORK_TYPE,
                Parameters.MUSIC_DIRECTOR_NAME,
                Parameters.SINGER_NAME,
                Parameters.DIRECTOR_NAME,
                Parameters.ACTOR_NAME,
                Parameters.MEDIA_PLAY_SOURCE,
                Parameters.CONTENT_GENRE,
                Parameters.CONTENT_DURATION,
                Parameters.SEASON_NUMBER,
                Parameters.EPISODE_NUMBER,
                Parameters.PLAYBACK_TYPE,
                Parameters.SUBTITLES,
                Parameters.MEDIA_LISTENING_TIME ,
                Parameters.MEDIA_WATCH_TIME ,
                Parameters.CONTENT_TYPE_DETAIL,
                Parameters.ERROR
            )

            Events.SEND_INVITE -> listOf(
                Parameters.CAMPAIGN_SOURCE,
                Parameters.PAYMENT_PLAN,
                Parameters.NUMBER_OF_REFERRALS,
                Parameters.SUCCESSFUL_INSTALLS,
                Parameters.SUCCESSFUL_SUBSCRIPTIONS,
                Parameters.PLATFORM,
                Parameters.TYPE_OF_SHARE
            )

            Events.SUBSCRIPTION_COMPLETE -> listOf(
                Parameters.USER_ID,  //user id
                Parameters.PAYMENT_PLAN_ID,  //Payment Plan Id
                Parameters.PAGE_ID,
                Parameters.PLAN_TYPE,   //Plan Type = "plan Type"
                Parameters.PAYMENT_HANDLER,  //PaymentHandler = "paymentHandler",
                Parameters.TRANSACTION_ID,
                Parameters.PAYMENT_PLAN,
                Parameters.CURRENCY,     // currency = "currency"
                Parameters.SUBSCRIPTION_PLAN, //subscription plan = "subscriptionPlan"
                Parameters.SUBSCRIPTION_FROM_COUNTRY,//Subscribed from country = "subscribed_from_country"
                Parameters.PAYMENT_MODE,       // payment mode = "paymentMode"
                Parameters.SUBSCRIPTION_VIA_PLATFORM,       //Subscribed via platform = "subscribed_via_platform"
                Parameters.COUPON_CODE,
                Parameters.SUBSCRIPTION_START_DATE,       // Subscription Days startDate
                Parameters.SUBSCRIPTION_END_DATE,       // Subscription Days endDate
                Parameters.AUTO_DEBIT_ENABLED
                    ,Parameters.USER_PHONE,
                Parameters.DEVICE_ID,
                Parameters.PLATFORM,
                Parameters.CAMPAIGN_SOURCE,
                Parameters.TRANSACTION_AMOUNT,
                Parameters.DISCOUNT_AMOUNT,
                Parameters.DISCOUNTED_AMOUNT,
                Parameters.NUMBER_OF_REFERRALS,
                Parameters.FREE_TRIAL
            )

            // For this event, track also sends the userProfileParams subset to pushProfile.
            // PLAN_PRICE is the one entry here without a key.
            Events.SUBSCRIPTION_FAILED -> listOf(
                Parameters.USER_ID,
                Parameters.PAYMENT_PLAN_ID,
                Parameters.PAGE_ID,
                Parameters.PAYMENT_HANDLER,
                Parameters.CAMPAIGN_SOURCE,
                Parameters.COUNTRY,
                Parameters.CURRENCY,
                Parameters.PAYMENT_PLAN,
                Parameters.DISCOUNTED_AMOUNT,
                Parameters.TRANSACTION_AMOUNT,
                Parameters.PLATFORM,
                Parameters.DISCOUNT_AMOUNT,
                Parameters.PLAN_PRICE,
                Parameters.DEVICE_ID,
                Parameters.AUTO_DEBIT_ENABLED,
                Parameters.NETWORK_TYPE,
                Parameters.COUPON_CODE,
                Parameters.USER_PHONE,
                Parameters.PAGE_TYPE,
                Parameters.SUBSCRIPTION_START_DATE,
                Parameters.NUMBER_OF_REFERRALS,
                Parameters.MSG_EMAIL
            )

            // SCREEN_ID has no parameterName entry, so this event forwards at most seven keys.
            Events.ADD_TO_CART -> listOf(
                Parameters.PAGE_ID,
                Parameters.TRANSACTION_AMOUNT,       // Transaction Amount
                Parameters.PAYMENT_PLAN,
                Parameters.COUNTRY,
                Parameters.USER_ID,
                Parameters.DEVICE_ID,
                Parameters.PLATFORM
                ,Parameters.SCREEN_ID
            )

            else -> emptyList()
        }
    }

    /**
     * Parameters allowed into profile maps, used by pushUpdatedUserProfileData and by track for
     * the login, checkout-user and subscription-failed events. Every entry has a parameterName
     * key, so the renamed maps never get a null key. USER_PHONE becomes "Phone" and PHONE_NO
     * becomes "phone_number", so both can appear side by side.
     */
    private val userProfileParams = listOf(
        Parameters.USER_NAME,
        Parameters.PROFILE_EMAIL,
        Parameters.PROFILE_IDENTITY,
        Parameters.PROFILE_USER_STATUS,
        Parameters.PROFILE_SUBSCRIPTION_PAYMENT_MODE,
        Parameters.PROFILE_SUBSCRIPTION_START_DATE,
        Parameters.PROFILE_SUBSCRIPTION_END_DATE,
        Parameters.PROFILE_SUBSCRIPTION_TRANSACTION_ID,
        Parameters.PROFILE_SUBSCRIPTION_AMOUNT,
        Parameters.PROFILE_DISCOUNT_AMOUNT,
        Parameters.PROFILE_DISCOUNTED_AMOUNT,
        Parameters.PROFILE_PAYMENT_PLAN,
        Parameters.PROFILE_PAYMENT_HANDLER,
        Parameters.PROFILE_COUNTRY,
        Parameters.PROFILE_CURRENCY,
        Parameters.USER_PHONE,
        Parameters.PROFILE_REGISTRATION_METHOD,

        Parameters.MSG_WHATSAPP,
        Parameters.PHONE_NO,
        Parameters.MSG_EMAIL
    )

    /**
     * Checked by track, the notification toggles and pushUpdatedUserProfileData; only initialise
     * and setInitialized change it.
     */
    private var isInitialized = false
    override fun initialise() {

        if (!isInitialized) {

            // The flag is set before the reflective call, so a second initialise does nothing even
            // when the helper was missing or its init threw.
            isInitialized = true
            loadClevertapSDK(context, cleverTapId, secretKey, region)

        }
    }

    fun isInitialized(): Boolean {
        return isInitialized
    }

    /**
     * Calls the helper's parameterless pauseInAppNotification. It does nothing before initialise
     * or when the helper or its member is missing.
     */
    fun pauseInAppNotification() {
        if (isInitialized) {
            val pauseMethod =
                kClevertapHelperClass?.members?.find { it.name == "pauseInAppNotification" }
            Log.i(TAG, "Function pauseInAppNotification  " + pauseMethod)
            if (pauseMethod != null) {
                try {
                    pauseMethod.call(clevertapHelperObjectInstance)
                } catch (e: Exception) {
                    Log.e(TAG, "Error in calling pauseInAppNotification via reflection: $e")
                }
            }
        }

    }

    /**
     * Keeps only userProfileParams entries, renames their keys and pushes them as one profile
     * update. For example, {USER_PHONE to "1", CONTENT_ID to "x"} pushes {"Phone" to "1"}. An
     * input with no allowed keys still calls pushProfile with an empty map.
     */
    fun pushUpdatedUserProfileData(user_profile_parameters: Map<Parameters, Any?>) {
        try {
            if (isInitialized) {
                val filteredMap =
                    user_profile_parameters.filter { userProfileParams.contains(it.key) }
                val modifiedValues = filteredMap.mapKeys { parameterName[it.key] }
                pushProfile(modifiedValues)

                // Logs each pair after the call, including null values. The pairs are logged even
                // if the helper call failed, because pushProfile swallows its own errors.
                for ((key, value) in modifiedValues) {
                    Log.d("UserProfileUpdate Data Pushed", "Key = $key , Value = $value")
                }

            }
        } catch (e: Exception) {
            // Catches only failures in the filtering, renaming and logging here; helper errors are
            // already handled inside pushProfile.
            e.printStackTrace()
        }
    }

    /**
     * Counterpart of pauseInAppNotification, with the same guard and the same error handling.
     */
    fun resumeInAppNotification() {
        if (isInitialized) {
            val resumeMethod =
                kClevertapHelperClass?.members?.find { it.name == "resumeInAppNotification" }
            Log.i(TAG, "Function resumeInAppNotification  " + resumeMethod)
            if (resumeMethod != null) {
                try {
                    resumeMethod.call(clevertapHelperObjectInstance)
                } catch (e: Exception) {
                    Log.e(TAG, "Error in calling resumeInAppNotification via reflection: $e")
                }
            }
        }
    }

    /**
     * Lets a caller force the flag either way without touching the helper. Setting it to true
     * skips initClevertapSDK but still enables track and the other guarded calls.
     */
    fun setInitialized(isInitialized: Boolean) {
        this.isInitialized = isInitialized
    }


    /**
     * Profile data reaches the helper only through track and pushUpdatedUserProfileData; this
     * override only logs.
     */
    override fun setUser(firebaseUserProperties: Map<UserProperties, String>) {
        Log.d(TAG, "setUser Not yet implemented")
    }

    /**
     * True only for LOGIN_SUCCESS and CHECKOUT_USER_CREATE_SUCCESS; callers must get true here
     * before calling track.
     */
    override fun shouldTrack(events: Events): Boolean {
        return trackingEvents.containsKey(events)
    }

    /**
     * Returns silently before initialise. Otherwise it builds the event map from parameters that
     * keysToKeep whitelists and parameterName names, renames their keys, sends profile data for
     * some events, and then pushes the event under its trackingEvents name.
     */
    override fun track(
        events: Events,
        parameters: Map<Parameters, Any>,
        authToken: String?
    ) {
        if (!isInitialized)
            return
        // The parameterName null check keeps null keys out of k; the mapKeys that follows reads
        // parameterName again for each surviving entry.
        val k =
            parameters.filter { keysToKeep(events).contains(it.key) && parameterName[it.key] != null }.mapKeys {
                parameterName[it.key]
            }
        // For login and checkout-user events, the profile subset goes to onUserLogin before the
        // event is pushed, so the helper gets the login data first. The local parameters shadows
        // the function argument.
        if (events == Events.LOGIN_SUCCESS || events == Events.CHECKOUT_USER_CREATE_SUCCESS) {
            val parameters = parameters.filter {
                userProfileParams.contains(it.key)
            }.mapKeys { parameterName[it.key] }
            onUserLogin(parameters)
        }
        // A subscription failure updates the stored profile through pushProfile rather than
        // through onUserLogin.
        if (events == Events.SUBSCRIPTION_FAILED) {
            val parameters = parameters.filter {
                userProfileParams.contains(it.key)
            }.mapKeys { parameterName[it.key] }
            pushProfile(parameters)
        }

        // getValue throws NoSuchElementException for events outside trackingEvents, which is why
        // shouldTrack must be true first. This line logs under a different tag from TAG.
        Log.d("VLAnalytics","CleverTap Event Key: ${trackingEvents.getValue(events)} | params: $k")
        pushEvent(trackingEvents.getValue(events), k)
    }

    /**
     * Clearing a user is not forwarded to the helper; this override only logs.
     */
    override fun unsetUser(firebaseUserProperties: Map<UserProperties, String>) {
        Log.d(TAG, "unsetUser Not yet implemented")
    }


    /**
     * The token is ignored and only a log line is written.
     */
    override fun updateFirebaseToken(token: String) {
        Log.d("ClevertapAnalytics", "updateFirebaseToken Not yet implemented")
    }

}
