/*
 * Forwards the app's analytics calls to an optional Braze helper class that is looked up by name
 * at runtime, so every call is only logged when that extension is absent. The companion resolves
 * the class once and keeps its object instance. Each outbound call finds a helper member by name,
 * invokes it reflectively, and logs any failure instead of rethrowing it. Events pass through
 * track, which filters parameters per event and renames them via parameterName, then routes them
 * to sendEvent or to a session method named by the caller. initialise sets up the SDK before
 * pushing the Firebase token, and setUser pushes the token again after each user update.
 */
package com.talrebex.vlanalytics.services.braze

import android.app.Activity
import android.content.Context
import android.util.Log
import com.talrebex.vlanalytics.NotificationManager
import com.talrebex.vlanalytics.common.Events
import com.talrebex.vlanalytics.common.Parameters
import com.talrebex.vlanalytics.common.UserProperties
import com.talrebex.vlanalytics.services.AnalyticsService

/**
 * The constructor values are used only as arguments to the helper's initBrazeSDK in initialise.
 */
class BrazeAnalytic(
    private val context: Context,
    private val notificationIconResId: Int,
    private val notificationColorResId: Int,
    private val activityClass: Class<Activity>,
    private val isDevEnvironment: Boolean = false
) : AnalyticsService {

    companion object {
        const val TAG = "BrazeAnalytic"

        // Helper class of the optional VLBraze extension, resolved lazily; null when the extension is absent
        val kBrazeHelperClass by lazy {
            // Class.forName throws when the extension isn't packaged; that is caught and null is
            // cached, so the lookup and the warning happen at most once.
            try {
                Class.forName("com.talrebex.vlbraze.VLBrazeHelper").kotlin
            } catch (e: Exception) {
                // brazeHelperObjectInstance reads this property while the companion initialises,
                // so the lookup runs as soon as the companion is first touched, not at first use.
                Log.w(TAG, "VLBraze extension not found.")
                null
            }
        }

        // Obtain the Kotlin 'object' singleton instance if it is a Kotlin object
        val brazeHelperObjectInstance = kBrazeHelperClass?.objectInstance
    }

    /**
     * The SDK is initialised first, and only then is the current Firebase token, if any, handed to
     * it; with no token only initialisation happens.
     */
    override fun initialise() {
        loadBrazeSDK(
            context,
            notificationIconResId,
            notificationColorResId,
            activityClass,
            isDevEnvironment
        )

        // braze INIT
        NotificationManager.getFirebaseToken()?.let {
            Log.d(TAG, "Function initialise updateBrazeUser  getFirebaseToken ${it}")
            updateFirebaseToken(it)
        }
    }

    /**
     * The keys are the only events this service accepts: shouldTrack checks membership, and
     * track's getValue throws for any other event, which track's catch then swallows.
     */
    override val trackingEvents = buildMap {
        put(Events.BRAZE_STARTED_VIDEO_PLAYBACK, "started_video_playback")
        put(Events.BRAZE_COMPLETED_VIDEO_PLAYBACK, "completed_video_playback")
        put(Events.BRAZE_EXIT_VIDEO_PLAYBACK, "exit_video_playback")
        put(Events.BRAZE_TV_PROVIDER_SIGN_IN_COMPLETED, "tv_provider_sign_in_completed")
        put(Events.BRAZE_CREATE_ACCOUNT_COMPLETED, "created_account_completed")
        put(Events.BRAZE_SUBSCRIPTION_PAYMENT_COMPLETED, "subscription_payment_completed")
        put(Events.BRAZE_SUBSCRIPTION_CANCELED, "subscription_canceled")
        put(Events.BRAZE_APP_SESSION, "BRAZE_APP_SESSION")
    }

    /**
     * In track, a parameter with no entry here is dropped. SESSION_FUN_NAME and LAST_ACTIVITY map
     * to exactly the strings that track later reads back for the session call.
     */
    override val parameterName = buildMap {
        put(Parameters.CONTENT_ID, "video_id")
        put(Parameters.CONTENT_TYPE, "content_type")
        put(Parameters.SESSION_FUN_NAME, "SESSION_FUN_NAME")
        put(Parameters.LAST_ACTIVITY, "LAST_ACTIVITY")
        put(Parameters.PLATFORM, "Platform")
        put(Parameters.LAST_PAGE_NAME, "last Page Name")
        put(Parameters.CURRENT_PAGE_NAME, "Page Name")
        put(Parameters.PAYMENT_PLAN, "Payment Plan")
        put(Parameters.MEDIA_PLAY_SOURCE, "Play Source")
    }

    /**
     * A missing user id or email is sent as an empty string rather than skipping the update.
     */
    override fun setUser(firebaseUserProperties: Map<UserProperties, String>) {
        updateBrazeUser(
            firebaseUserProperties[UserProperties.USER_ID] ?: "",
            firebaseUserProperties[UserProperties.USER_EMAIL] ?: ""
        )
    }

    override fun unsetUser(firebaseUserProperties: Map<UserProperties, String>) {
    }

    override fun track(
        events: Events,
        parameters: Map<Parameters, Any>,
        authToken: String?
    ) {
        try {
            // Example: BRAZE_STARTED_VIDEO_PLAYBACK with {CONTENT_ID: "42", PLATFORM: "tv"} keeps
            // only CONTENT_ID, which is renamed to "video_id", and sends "started_video_playback"
            // with {"video_id": "42"}. Events without their own whitelist send no properties at
            // all.
            val allowedParams: List<Parameters>? = keysToKeep(events)
            val filteredMap = parameters
                .filterKeys { it in allowedParams!! }
            // This silently drops any keys not present in allowedParams. Worth being aware of.

            val dictionary: Map<String, Any> = filteredMap
                .mapKeys { parameterName[it.key] }
                .mapNotNull { entry ->
                    entry.key?.let { key -> key to entry.value }
                }
                .toMap()

            // For an event missing from trackingEvents, getValue throws here, so such an event
            // goes no further than the catch below.
            Log.d(
                TAG,
                "Braze sendEvent ${trackingEvents.getValue(events)} ${events.name}"
            )

            when (events) {
                // The session event is not sent as an event. The SESSION_FUN_NAME value names the
                // helper member to invoke, and LAST_ACTIVITY is its only argument. If either is
                // missing, getValue throws and nothing is called.
                Events.BRAZE_APP_SESSION -> {
                    // Handle BRAZE_APP_SESSION
                    callAppSession(
                        dictionary.getValue("SESSION_FUN_NAME").toString(),
                        dictionary.getValue("LAST_ACTIVITY"),
                    )
                }

                else -> {
                    sendEvent(trackingEvents.getValue(events), dictionary)
                }
            }

        } catch (e: Exception) {
            // Any failure in filtering, renaming or dispatch is printed and swallowed, so track
            // never throws to its caller.
            e.printStackTrace()
        }

    }

    override fun shouldTrack(events: Events): Boolean {
        return trackingEvents.containsKey(events)
    }

    private fun loadBrazeSDK(
        context: Context,
        notificationIconResId: Int,
        notificationColorResId: Int,
        activityClass: Class<Activity>,
        isDevEnvironment: Boolean = false
    ) {
        // Members are matched by name only, so the first member named initBrazeSDK is used. If its
        // parameters don't fit the five arguments, call throws and the error is logged.
        val fn = kBrazeHelperClass?.members?.firstOrNull { it.name == "initBrazeSDK" }
        Log.d(TAG, "Function initBrazeSDK  $fn")

        if (kBrazeHelperClass != null) {

            val f =
                kBrazeHelperClass?.members?.firstOrNull { it.name == "initBrazeSDK" }
            if (f != null) {
                try {
                    // The cached object instance is passed first, as the receiver of the helper's
                    // member function.
                    f.call(
                        brazeHelperObjectInstance,
                        context,
                        notificationIconResId,
                        notificationColorResId,
                        activityClass,
                        isDevEnvironment
                    )

                } catch (e: Exception) {
                    Log.e(TAG, "Error in calling initBrazeSDK via reflection: ${e.message}")
                }
            }


        }
    }

    /**
     * This follows the same reflective pattern as loadBrazeSDK: if there is no helper class or no
     * sendEvent member, the event is only logged.
     */
    private fun sendEvent(
        eventName: String,
        dataMap: Map<String, Any?>
    ) {
        Log.d(TAG, "Braze sendEvent ${eventName} ${dataMap}")

        if (kBrazeHelperClass != null) {

            val f =
                kBrazeHelperClass?.members?.firstOrNull { it.name == "sendEvent" }
            if (f != null) {
                val funcName = "Function sendEvent "
                Log.d(TAG, "$funcName $f")

                try {
                    f.call(
                        brazeHelperObjectInstance,
                        eventName,
                        dataMap
                    )

                } catch (e: Exception) {
                    Log.e(
                        TAG,
                        "Error in calling sendEvent via reflection: ${e.message}"
                    )
                }
            }

        }
    }

    /**
     * After the user update, the current Firebase token is pushed again even when the helper class
     * is missing; updateFirebaseToken then only logs.
     */
    private fun updateBrazeUser(
        uid: String,
        email: String,
    ) {
        Log.d(TAG, "Braze updateBrazeUser $uid $email")

        if (kBrazeHelperClass != null) {

            val f =
                kBrazeHelperClass?.members?.firstOrNull { it.name == "updateBrazeUser" }
            if (f != null) {
                val funcName = "Function updateBrazeUser "
                Log.d(TAG, "$funcName $f")

                try {
                    f.call(
                        brazeHelperObjectInstance,
                        uid,
                        email
                    )

                } catch (e: Exception) {
                    Log.e(
                        TAG,
                        "Error in calling updateBrazeUser via reflection: ${e.message}"
                    )
                }
            }

        }

        // braze refresh token
        NotificationManager.getFirebaseToken()?.let {
            Log.d(TAG, "Function updateBrazeUser  getFirebaseToken ${it}")
            updateFirebaseToken(it)
        }
    }

    /**
     * The sign-in, account, payment and cancellation events fall to else, so they are sent with an
     * empty property map.
     */
    private fun keysToKeep(events: Events): List<Parameters> {
        return when (events) {
            Events.BRAZE_STARTED_VIDEO_PLAYBACK -> listOf(
                Parameters.CONTENT_ID,
                Parameters.CONTENT_TYPE
            )

            Events.BRAZE_COMPLETED_VIDEO_PLAYBACK -> listOf(
                Parameters.CONTENT_ID,
                Parameters.CONTENT_TYPE
            )

            Events.BRAZE_EXIT_VIDEO_PLAYBACK -> listOf(
                Parameters.CONTENT_ID,
                Parameters.CONTENT_TYPE
            )

            Events.BRAZE_APP_SESSION -> listOf(
                Parameters.SESSION_FUN_NAME,
                Parameters.LAST_ACTIVITY
            )


            else -> emptyList()
        }
    }

    /**
     * Both initialise and updateBrazeUser call this whenever a Firebase token is available. With
     * no helper or no matching member it only logs.
     */
    override fun updateFirebaseToken(token: String) {
        Log.d(TAG, "Braze updateFirebaseToken $token ")

        if (kBrazeHelperClass != null) {

            val f =
                kBrazeHelperClass?.members?.firstOrNull { it.name == "updateFirebaseToken" }
            if (f != null) {
                val funcName = "Function updateFirebaseToken "
                Log.d(TAG, "$funcName $f")

                try {
                    f.call(
                        brazeHelperObjectInstance,
                        token
                    )

                } catch (e: Exception) {
                    Log.e(
                        TAG,
                        "Error in calling updateFirebaseToken via reflection: ${e.message}"
                    )
                }
            }

        }
    }


    /**
     * Calls the helper member whose name arrived with the session event, passing dataMap as its
     * single argument. A name that matches no member does nothing beyond the log line.
     */
    private fun callAppSession(
        functionName: String,
        dataMap: Any?
    ) {
        Log.d(TAG, "Braze callAppSession $functionName ")

        if (kBrazeHelperClass != null) {

            val f =
                kBrazeHelperClass?.members?.firstOrNull { it.name == functionName }
            if (f != null) {
                val funcName = "Function sendEvent "
                Log.d(TAG, "$funcName $f")

                try {
                    f.call(
                        brazeHelperObjectInstance,
                        dataMap
                    )

                } catch (e: Exception) {
                    Log.e(
                        TAG,
                        "Error in calling sendEvent via reflection: ${e.message}"
                    )
                }
            }

        }
    }

}
