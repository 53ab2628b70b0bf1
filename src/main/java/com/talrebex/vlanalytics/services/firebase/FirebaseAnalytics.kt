/*
 * Sends app analytics to Firebase Analytics behind the AnalyticsService interface. Each Events
 * value is turned into a Firebase event name through trackingEvents. Incoming parameters are first
 * narrowed to the event's allow-list from keysToKeep, then renamed through parameterName into a
 * Bundle. User properties go through firebaseUserPropertiesName, except the user id, which is set
 * separately. initialise must run before setUser, unsetUser or track, because all three use the
 * lateinit Firebase instance it assigns.
 */
package com.talrebex.vlanalytics.services.firebase

import android.app.Application
import android.os.Bundle
import android.util.Log
import com.talrebex.vlanalytics.common.Events
import com.talrebex.vlanalytics.common.Parameters
import com.talrebex.vlanalytics.common.UserProperties
import com.talrebex.vlanalytics.services.AnalyticsService

/**
 * The Application is only read in initialise, where it is handed to FirebaseAnalytics.getInstance.
 */
class FirebaseAnalytics(val context: Application) : AnalyticsService {

    /**
     * Only initialise assigns this. Reading it earlier throws
     * UninitializedPropertyAccessException, which track catches and logs but setUser and unsetUser
     * let propagate to the caller.
     */
    private lateinit var firebaseAnalytics: com.google.firebase.analytics.FirebaseAnalytics

    /**
     * The keys of this map are the events this service will send: shouldTrack tests membership
     * here, and track skips logging for any absent event. Some enum values share one Firebase
     * name, so they cannot be told apart downstream. For example, SUBSCRIPTION_INITIATED and
     * CHECKOUT_PAYMENT_INIT both log "payment_initiate".
     */
    override val trackingEvents: Map<Events, String> = mapOf(
        Events.TVOD_PURCHASE to "purchase",
        Events.SUBSCRIPTION_COMPLETE to "success_subscription",
        Events.LOGIN_SUCCESS to "login",
        Events.PLAN_SELECTION to "MVPD_Selected",
        Events.PAGE_VIEW to "view_item",
        Events.LOGOUT to "sign_out",
        Events.ADD_TO_CART to "add_to_cart",
        Events.CANCEL_SUBSCRIPTION to "cancel_subscription",
        Events.SEARCH to "search",
        Events.LOGIN_INIT to "login_init",
        Events.LOGIN_FAILURE to "login_failure",
        Events.CHECKOUT_INITIATED to "checkout_init",
        Events.CHECKOUT_SUCCESS to "checkout_success",
        Events.CHECKOUT_FAILURE to "checkout_failure",
        Events.CHECKOUT_CANCELLED to "checkout_cancellation",
        Events.PLAN_UPDATE to "plan_update",
        Events.SUBSCRIPTION_INITIATED to "payment_initiate",
        Events.PAYMENT_PENDING to "payment_pending",
        Events.SUBSCRIPTION_FAILED to "payment_failure",
        Events.CHECKOUT_USER_LOGIN_INIT to "checkout_user_login_init",
        Events.CHECKOUT_USER_LOGIN_SUCCESS to "checkout_user_login_success",
        Events.CHECKOUT_USER_LOGIN_FAILURE to "checkout_user_login_failure",
        Events.CHECKOUT_USER_DETAILS_ADDED to "checkout_user_detail_added",
        Events.CHECKOUT_USER_DETAILS_VERIFICATION to "checkout_user_verification",
        Events.CHECKOUT_PLAN_SELECTION to "plan_selection",
        Events.LOCATION_VERIFICATION to "location_verification_status",
        Events.LOCATION_IN_RANGE to "location_in_range",
        Events.LOCATION_OUT_IN_RANGE to "location_out_range",
        Events.CHECKOUT_USER_CREATE to "checkout_user_create",
        Events.CHECKOUT_USER_CREATE_SUCCESS to "checkout_user_create_success",
        Events.CHECKOUT_USER_CREATE_FAILURE to "checkout_user_create_failure",
        Events.USER_CONSENT to "user_consent",
        Events.CHECKOUT_SUBSCRIBE_CLICK to "subscribe_clicked",
        Events.CHECKOUT_TVE_PROVIDER_SELECTED to "tve_provider_selected",
        Events.CHECKOUT_TVE_LOGIN_SUCCESS to "tve_login_success",
        Events.CHECKOUT_TVE_LOGIN_FAILURE to "tve_login_failure",
        Events.CHECKOUT_VL_TVE_LOGIN_INIT to "tve_vl_login_init",
        Events.CHECKOUT_VL_TVE_LOGIN_SUCCESS to "tve_vl_login_success",
        Events.CHECKOUT_VL_TVE_LOGIN_FAILURE to "tve_vl_login_failure",
        Events.CHECKOUT_PAYMENT_INIT to "payment_initiate",
        Events.CHECKOUT_PAYMENT_PENDING to "payment_pending",
        Events.CHECKOUT_PAYMENT_SUCCESS to "payment_success",
        Events.CHECKOUT_PAYMENT_FAILURE to "payment_failure",
        Events.CLICK_ON_ITEM to "click_on_item",
    )

    /**
     * track uses this map to turn parameters into Bundle keys. Some keys appear twice, such as
     * PAYMENT_PLAN_ID, ET_STAMP and EVENT_LABEL1 to 3; mapOf keeps the last pair, which here holds
     * the same string. Different parameters can share a name: PAYMENT_PLAN_ID and PLAN_ID both
     * become "plan_id", and PAGE_TYPE and SCREEN_TYPE both become "screen_type". If both of a pair
     * reach the Bundle, the value put last in the filtered map's iteration order wins.
     */
    override val parameterName: Map<Parameters, String> = mapOf(
        Parameters.PAYMENT_PLAN_ID to "plan_id",
        Parameters.PAYMENT_PLAN to "plan_name",
        Parameters.CURRENCY to "currency",
        Parameters.PLAN_PRICE to "value",
        Parameters.EXISTING_PAYMENT_PLAN to "item_name",
        Parameters.TRANSACTION_ID to "transaction_id",
        Parameters.CONTENT_ID to "item_id",
        Parameters.PURCHASE_TYPE to "purchase_type",
        Parameters.PAYMENT_MODE to "payment_type",
        Parameters.SUBSCRIPTION_START_DATE to "start_date",
        Parameters.SUBSCRIPTION_END_DATE to "end_date",
        Parameters.LOGIN_METHOD to "sign_in_method",
        Parameters.TVE_PROVIDER_NAME to "tvprovider_name",
        Parameters.CURRENT_PAGE_NAME to "screen_view",
        Parameters.USER_LOGIN_STATE to "sign_out",
        Parameters.PAGE_TYPE to "screen_type",
        Parameters.EVENT_LABEL1 to "event_label1",
        Parameters.EVENT_LABEL2 to "event_label2",
        Parameters.EVENT_LABEL3 to "event_label3",
        Parameters.EVENT_LABEL4 to "event_label4",
        Parameters.EVENT_LABEL5 to "event_label5",
        Parameters.ET_STAMP to "etstamp",
        Parameters.USER_LOGIN_STATUS to "logged_in_status",
        Parameters.USER_SUBSCRIPTION_STATUS to "subscribed_status",
        Parameters.USER_ID to "uid",
        Parameters.USER_EMAIL to "email",
        Parameters.USER_PHONE to "phone",
        Parameters.DEVICE_ID to "deviceid",
        Parameters.APP_VERSION to "appversion",
        Parameters.MONETIZATIONTYPE to "monetizationType",
        Parameters.SUBSCRIPTION_PLAN to "subscription_plan",
        Parameters.SUBSCRIPTION_ID to "subscription_id",
        Parameters.PAYMENT_PLAN_ID to "plan_id",
        Parameters.USER_LOCATION to "user_city",
        Parameters.CURRENCYCODE to "currencycode",
        Parameters.EVENT_CATEGORY to "event_category",
        Parameters.EVENT_ACTION to "event_action",
        Parameters.EVENT_VALUE to "event_value",
        Parameters.ET_STAMP to "etstamp",
        Parameters.EVENT_LABEL1 to "event_label1",
        Parameters.EVENT_LABEL2 to "event_label2",
        Parameters.EVENT_LABEL3 to "event_label3",
        Parameters.LOGGED_IN_STATUS to "logged_in_status",
        Parameters.PLAN_ID to "plan_id",
        Parameters.USER_CITY to "user_city",
        Parameters.SCREEN_TYPE to "screen_type",
    )

    /**
     * Only setUser and unsetUser use this map. UserProperties.USER_ID is absent because those
     * methods route it to setUserId, and any other key missing here is ignored. LOGIN_STATUS and
     * USER_LOGIN_STATUS both write the "logged_in_status" property, so the one that comes later in
     * the caller's map wins.
     */
    private val firebaseUserPropertiesName = mapOf<UserProperties, String>(
        UserProperties.PLAN_NAME to "cur_sub_plan_name",
        UserProperties.PLAN_ID to "cur_sub_plan_id",
        UserProperties.LOGIN_STATUS to "logged_in_status",
        UserProperties.SUBSCRIPTION_STATUS to "subscription_status",
        UserProperties.USER_LOGIN_STATUS to "logged_in_status",
        UserProperties.USER_SUBSCRIPTION_STATUS to "subscribed_status",
        UserProperties.USER_DEVICE_ID to "device_id",
        UserProperties.USER_APP_VERSION to "app_version",
        UserProperties.USER_SUBSCRIPTION_PLAN_TITLE to "subscription_plan",
        UserProperties.USER_SUBSCRIPTION_ID to "subscription_id",
        UserProperties.USER_SUBSCRIPTION_PLAN_ID to "plan_id",
        UserProperties.USER_LOCATION to "user_city",
        UserProperties.USER_CURRENCY_CODE to "currencycode",
    )

    // Parameters forwarded to Firebase for each event
    private fun keysToKeep(events: Events): List<Parameters> = when (events) {
        // Each branch is an allow-list: track drops any incoming parameter whose key is not in the
        // returned list. Only membership is checked, so order and repeats inside a list have no
        // effect. Events that reach the else branch, such as SUBSCRIPTION_INITIATED, are still in
        // trackingEvents, so they are logged with an empty Bundle.
        Events.TVOD_PURCHASE -> listOf(
            Parameters.CONTENT_ID,
            Parameters.PAYMENT_PLAN,
            Parameters.CURRENCY,
            Parameters.PLAN_PRICE,
            Parameters.PAYMENT_PLAN_ID,
            Parameters.EXISTING_PAYMENT_PLAN,
            Parameters.PURCHASE_TYPE,
        )

        Events.SUBSCRIPTION_COMPLETE -> listOf(
            Parameters.PAYMENT_MODE,
            Parameters.TRANSACTION_ID,
            Parameters.SUBSCRIPTION_START_DATE,
            Parameters.SUBSCRIPTION_END_DATE,
            Parameters.CURRENCY,
            Parameters.PLAN_PRICE,
            Parameters.PAYMENT_PLAN_ID,
            Parameters.PAYMENT_PLAN
        )

        // Worked case: a call with CURRENCY = "USD" and PLAN_PRICE = 4.99 keeps both entries. They
        // become "currency" -> "USD" via putString and "value" -> 4.99 via putDouble. Any
        // parameter not listed here is discarded before renaming.
        Events.ADD_TO_CART -> listOf(
            Parameters.CONTENT_ID,
            Parameters.CONTENT_NAME,
            Parameters.CURRENCY,
            Parameters.PLAN_PRICE,
            Parameters.PAYMENT_PLAN_ID,
            Parameters.PAYMENT_PLAN,
            Parameters.PURCHASE_TYPE,
            Parameters.MONETIZATIONTYPE,
            Parameters.PAGE_TYPE,
            Parameters.EVENT_LABEL1,
            Parameters.EVENT_LABEL2,
            Parameters.EVENT_LABEL3,
            Parameters.EVENT_LABEL4,
            Parameters.EVENT_LABEL5,
            Parameters.ET_STAMP,
            Parameters.USER_LOGIN_STATUS,
            Parameters.USER_SUBSCRIPTION_STATUS,
            Parameters.USER_ID,
            Parameters.USER_EMAIL,
            Parameters.USER_PHONE,
            Parameters.DEVICE_ID,
            Parameters.APP_VERSION,
            Parameters.SUBSCRIPTION_PLAN,
            Parameters.SUBSCRIPTION_ID,
            Parameters.CURRENCYCODE,
            Parameters.PAYMENT_PLAN_ID,
            Parameters.USER_LOCATION,
            Parameters.EVENT_CATEGORY,
            Parameters.EVENT_ACTION,
            Parameters.EVENT_VALUE,
        )

        Events.CANCEL_SUBSCRIPTION -> listOf(
            Parameters.CURRENCY,
            Parameters.PLAN_PRICE,
            Parameters.PAYMENT_PLAN_ID,
            Parameters.PAYMENT_PLAN,
        )

        Events.LOGIN_SUCCESS -> listOf(
            Parameters.LOGIN_METHOD,
            Parameters.MONETIZATIONTYPE,
            Parameters.PAGE_TYPE,
            Parameters.EVENT_LABEL1,
            Parameters.EVENT_LABEL2,
            Parameters.EVENT_LABEL3,
            Parameters.EVENT_LABEL4,
            Parameters.EVENT_LABEL5,
            Parameters.ET_STAMP,
            Parameters.USER_LOGIN_STATUS,
            Parameters.USER_SUBSCRIPTION_STATUS,
            Parameters.USER_ID,
            Parameters.USER_EMAIL,
            Parameters.USER_PHONE,
            Parameters.DEVICE_ID,
            Parameters.APP_VERSION,
            Parameters.SUBSCRIPTION_PLAN,
            Parameters.SUBSCRIPTION_ID,
            Parameters.CURRENCYCODE,
            Parameters.PAYMENT_PLAN_ID,
            Parameters.USER_LOCATION,
            Parameters.EVENT_CATEGORY,
            Parameters.EVENT_ACTION,
            Parameters.EVENT_VALUE,
        )

        Events.SEARCH -> listOf(Parameters.KEYWORD)
        Events.PLAN_SELECTION -> listOf(Parameters.TVE_PROVIDER_NAME)
        Events.PAGE_VIEW -> listOf(Parameters.CURRENT_PAGE_NAME)
        Events.LOGOUT -> listOf(Parameters.USER_LOGIN_STATE)
        Events.SCROLL_DOWN, Events.SCROLL_UP -> listOf(
            Parameters.SITE_ID,
            Parameters.EVENT_LABEL3,
            Parameters.LOGGED_IN_STATUS,
            Parameters.ET_STAMP,
            Parameters.EVENT_VALUE,
            Parameters.EVENT_ACTION,
            Parameters.EVENT_CATEGORY,
            Parameters.EVENT_LABEL2,
            Parameters.EVENT_LABEL1,
            Parameters.APP_VERSION,
            Parameters.DEVICE_ID,
            Parameters.SCREEN_TYPE,
        )

        Events.CLICK_ON_ITEM -> listOf(
            Parameters.SITE_ID,
            Parameters.LOGGED_IN_STATUS,
            Parameters.ET_STAMP,
            Parameters.SUBSCRIBED_STATUS,
            Parameters.EVENT_ACTION,
            Parameters.EVENT_CATEGORY,
            Parameters.EVENT_LABEL2,
            Parameters.EVENT_LABEL1,
            Parameters.APP_VERSION,
            Parameters.DEVICE_ID,
            Parameters.SCREEN_TYPE,
        )

        // This long group of checkout, login and location events shares one list, so editing it
        // changes every event in the group at once. LOGIN_SUCCESS and ADD_TO_CART have their own
        // copies with extra keys, so a change made here does not reach those two events.
        Events.LOGIN_INIT, Events.CHECKOUT_USER_LOGIN_INIT, Events.LOGIN_FAILURE,
        Events.CHECKOUT_INITIATED, Events.CHECKOUT_SUCCESS, Events.CHECKOUT_FAILURE,
        Events.CHECKOUT_CANCELLED, Events.PLAN_UPDATE, Events.CHECKOUT_USER_LOGIN_SUCCESS,
        Events.CHECKOUT_USER_LOGIN_FAILURE, Events.CHECKOUT_PLAN_SELECTION, Events.LOCATION_VERIFICATION,
        Events.CHECKOUT_USER_DETAILS_ADDED, Events.CHECKOUT_USER_DETAILS_VERIFICATION,
        Events.CHECKOUT_USER_CREATE, Events.CHECKOUT_USER_CREATE_SUCCESS, Events.CHECKOUT_USER_CREATE_FAILURE,
        Events.USER_CONSENT, Events.CHECKOUT_SUBSCRIBE_CLICK, Events.LOCATION_IN_RANGE, Events.LOCATION_OUT_IN_RANGE,
        Events.CHECKOUT_TVE_PROVIDER_SELECTED, Events.CHECKOUT_TVE_LOGIN_SUCCESS, Events.CHECKOUT_TVE_LOGIN_FAILURE,
        Events.CHECKOUT_VL_TVE_LOGIN_INIT, Events.CHECKOUT_VL_TVE_LOGIN_SUCCESS, Events.CHECKOUT_VL_TVE_LOGIN_FAILURE,
        Events.CHECKOUT_PAYMENT_INIT, Events.CHECKOUT_PAYMENT_PENDING, Events.CHECKOUT_PAYMENT_SUCCESS,
        Events.CHECKOUT_PAYMENT_FAILURE -> listOf(
            Parameters.MONETIZATIONTYPE,
            Parameters.PAGE_TYPE,
            Parameters.EVENT_LABEL1,
            Parameters.EVENT_LABEL2,
            Parameters.EVENT_LABEL3,
            Parameters.EVENT_LABEL4,
            Parameters.EVENT_LABEL5,
            Parameters.ET_STAMP,
            Parameters.USER_LOGIN_STATUS,
            Parameters.USER_SUBSCRIPTION_STATUS,
            Parameters.USER_ID,
            Parameters.USER_EMAIL,
            Parameters.USER_PHONE,
            Parameters.DEVICE_ID,
            Parameters.APP_VERSION,
            Parameters.SUBSCRIPTION_PLAN,
            Parameters.SUBSCRIPTION_ID,
            Parameters.CURRENCYCODE,
            Parameters.PAYMENT_PLAN_ID,
            Parameters.USER_LOCATION,
            Parameters.EVENT_CATEGORY,
            Parameters.EVENT_ACTION,
            Parameters.EVENT_VALUE,
        )

        else -> emptyList()
    }

    /**
     * Collection is enabled before the instance is stored in the field. getInstance returns one
     * instance per process, so calling this again only re-enables collection on that same
     * instance.
     */
    override fun initialise() {
        val instance = com.google.firebase.analytics.FirebaseAnalytics.getInstance(context)
        instance.setAnalyticsCollectionEnabled(true)
        firebaseAnalytics = instance
    }

    /**
     * USER_ID goes to setUserId rather than to a user property; every other key is renamed through
     * firebaseUserPropertiesName. Worked case: {PLAN_ID: "p1", USER_ID: "42"} leads to
     * setUserProperty("cur_sub_plan_id", "p1") and setUserId("42").
     */
    override fun setUser(firebaseUserProperties: Map<UserProperties, String>) {
        for ((key, value) in firebaseUserProperties) {
            if (key == UserProperties.USER_ID) {
                firebaseAnalytics.setUserId(value)
                continue
            }
            firebaseUserPropertiesName[key]?.let {
                firebaseAnalytics.setUserProperty(it, value)
            }
        }
    }

    /**
     * This checks only trackingEvents. An event that returns true here but falls to keysToKeep's
     * else branch is still sent, just without parameters.
     */
    override fun shouldTrack(events: Events): Boolean {
        return trackingEvents.containsKey(events)
    }

    override fun track(events: Events, parameters: Map<Parameters, Any>, authToken: String?) {
        // filterKeys keeps an entry only if its key is in the event's allow-list. keysToKeep is
        // called again for every entry, so each call builds a fresh list.
        val filtered = parameters.filterKeys { keysToKeep(events).contains(it) }.toMutableMap()

        val bundle = Bundle()
        for ((key, value) in filtered) {
            // A kept parameter that has no Firebase name is left out of the Bundle rather than
            // sent under its enum name.
            val name = parameterName[key] ?: continue
            // Only these six value types are written. A Short, a List, a nested Map or any other
            // type matches no branch and is dropped without a log line. When two parameters share
            // a Bundle key, the later put overwrites the earlier one.
            when (value) {
                is Int -> bundle.putInt(name, value)
                is String -> bundle.putString(name, value)
                is Boolean -> bundle.putBoolean(name, value)
                is Float -> bundle.putFloat(name, value)
                is Double -> bundle.putDouble(name, value)
                is Long -> bundle.putLong(name, value)
            }
        }

        // The Bundle is built before this check, so an event missing from trackingEvents still
        // pays for filtering but never reaches logEvent.
        val eventName = trackingEvents[events]
        if (eventName != null) {
            // This try also covers the case where initialise has not run: the
            // UninitializedPropertyAccessException from reading the field is caught and logged, so
            // the app keeps running.
            try {
                Log.d("VLAnalytics", "FireBase Event Key: $eventName | params Keys: $bundle")
                firebaseAnalytics.logEvent(eventName, bundle)
            } catch (e: Exception) {
                Log.e("VLAnalytics", "Firebase Event Error: " + e.localizedMessage)
            }
        }
    }

    /**
     * This runs the same steps as setUser and writes exactly the values passed in. Whether the
     * user id or a property is actually cleared depends on the values the caller supplies.
     */
    override fun unsetUser(firebaseUserProperties: Map<UserProperties, String>) {
        for ((key, value) in firebaseUserProperties) {
            if (key == UserProperties.USER_ID) {
                firebaseAnalytics.setUserId(value)
                continue
            }
            firebaseUserPropertiesName[key]?.let {
                firebaseAnalytics.setUserProperty(it, value)
            }
        }
    }

    override fun updateFirebaseToken(token: String) {
        Log.d("VLAnalytics", "updateFirebaseToken Not yet implemented")
    }
}
