/*
 * Sends tracked app events to the Beacon endpoint. initialise wires a BeaconUseCase from the
 * network and analytics modules. After that, track maps the Events value to a Beacon event name,
 * copies the parameter values into a BeaconRequest, and posts it as a one-item batch on an IO
 * coroutine. shouldTrack lets callers skip events that have no Beacon name. User properties and
 * token updates are ignored here.
 */
package com.talrebex.vlanalytics.services.beacon

import android.util.Log
import com.google.gson.JsonObject
import com.talrebex.vlanalytics.common.Events
import com.talrebex.vlanalytics.common.Parameters
import com.talrebex.vlanalytics.common.UserProperties
import com.talrebex.vlanalytics.data.di.AnalyticsModule
import com.talrebex.vlanalytics.data.di.NetworkModule
import com.talrebex.vlanalytics.data.model.BeaconRequest
import com.talrebex.vlanalytics.domain.usecase.BeaconUseCase
import com.talrebex.vlanalytics.services.AnalyticsService
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BeaconAnalytics : AnalyticsService {

    /**
     * This is set only by initialise. Calling track before initialise throws
     * UninitializedPropertyAccessException inside the launched coroutine.
     */
    private lateinit var beaconUseCase: BeaconUseCase

    /**
     * The keys of this map decide which events shouldTrack accepts. Several events share one
     * Beacon name. For example, both PLAN_SELECTION and CHECKOUT_PLAN_SELECTION send
     * "plan-selection", and both SUBSCRIPTION_INITIATED and CHECKOUT_PAYMENT_INIT send
     * "payment-initiate".
     */
    override val trackingEvents: Map<Events, String> = mutableMapOf<Events, String>().apply {
        this[Events.SET_GAME_ALERTS] = "set-game-alerts"
        this[Events.PAGE_VIEW] = "page-view"
        this[Events.SUBSCRIBE_NOW] = "subscribe-now"
        this[Events.PAYMENT_PENDING] = "payment-pending"
        this[Events.SUBSCRIPTION_INITIATED] = "payment-initiate"
        this[Events.SUBSCRIPTION_FAILED] = "payment-failure"
        this[Events.SUBSCRIPTION_COMPLETE] = "payment-success"
        this[Events.ADD_TO_WATCHLIST] = "add-to-watchlist"
        this[Events.REMOVE_FROM_WATCHLIST] = "remove-from-watchlist"
        this[Events.DISLIKE] = "dislike"
        this[Events.LIKE] = "like"
        this[Events.PLAN_SELECTION] = "plan-selection"
        this[Events.CHECKOUT_PLAN_SELECTION] = "plan-selection"
        this[Events.LOGIN_INIT] = "login-init"
        this[Events.GET_VERIFICATION_CODE] = "get-verification-code"
        this[Events.LOGIN_SUCCESS] = "login-success"
        this[Events.LOGIN_FAILURE] = "login-failure"
        this[Events.SUBMIT_VERIFICATION_CODE] ="submit-verification-code"
        this[Events.LOGOUT] = "logout"
        this[Events.SEARCH] = "search"
        this[Events.SHARE] = "share"
        this[Events.REMOVE_ALL_FROM_WATCHLIST] = "remove-all-from-watchlist"
        this[Events.REMOVE_ALL_FROM_WATCH_HISTORY] = "remove-all-from-watch-history"
        this[Events.CANCEL_SUBSCRIPTION] ="cancel-subscription"
        this[Events.UPDATE_NAME] = "update-name"
        this[Events.UPDATE_MOBILE_NUMBER] = "update-mobile-numbere"
        this[Events.UPDATE_EMAIL] ="update-email"
        this[Events.DELETE_ACCOUNT] ="delete-account"
        this[Events.SET_AUTO_PLAY] ="set-auto-play"
        this[Events.SCHEDULE_FILTER] = "schedule-filter"
        this[Events.ADD_PERSONALIZATION] = "add-personalization"
        this[Events.PERSONALIZATION_EDIT_POP_UP] = "personalization-edit-pop-up"
        this[Events.PERSONALIZATION_POP_UP] = "personalization-pop-up"

        this[Events.MULTI_PLAYER_VIEW] = "multi-player-view"
        this[Events.VIDEO_TO_AUDIO] = "video-to-audio"
        this[Events.AUDIO_TO_VIDEO] = "audio-to-video"

        this[Events.LOCATION_VERIFICATION] ="location-verify"
        this[Events.PLAN_UPDATE] ="plan-update"
        this[Events.CHECKOUT_INITIATED] ="checkout-init"
        this[Events.CHECKOUT_SUCCESS] = "checkout-success"
        this[Events.CHECKOUT_FAILURE] = "checkout-failure"
        this[Events.CHECKOUT_CANCELLED] = "checkout-canceled"

        // User Sign in/ Sign up
        this[Events.CHECKOUT_USER_DETAILS_ADDED] = "checkout-user-detail-added"
        this[Events.CHECKOUT_USER_DETAILS_VERIFICATION] = "checkout-user-verification"
        this[Events.CHECKOUT_USER_LOGIN_INIT] = "checkout-user-login-init"
        this[Events.CHECKOUT_USER_LOGIN_SUCCESS] = "checkout-user-login-success"
        this[Events.CHECKOUT_USER_LOGIN_FAILURE] = "checkout-user-login-failure"
        this[Events.CHECKOUT_USER_CREATE] = "checkout-user-create"
        this[Events.CHECKOUT_USER_CREATE_SUCCESS] = "checkout-user-create-success"
        this[Events.CHECKOUT_USER_CREATE_FAILURE] = "checkout-user-create-failure"

        // User Consent
        this[Events.USER_CONSENT] = "user-consent"

        // Subscribe clicked
        this[Events.CHECKOUT_SUBSCRIBE_CLICK] = "subscribe-clicked"

        this[Events.LOCATION_IN_RANGE] = "location-in-range"
        this[Events.LOCATION_OUT_IN_RANGE] = "location-out-range"

        // TVE
        this[Events.CHECKOUT_TVE_LOGIN_INIT] = "tve-login-init"
        this[Events.CHECKOUT_TVE_PROVIDER_SELECTED] = "tve-provider-selected"
        this[Events.CHECKOUT_TVE_LOGIN_SUCCESS] = "tve-login-success"
        this[Events.CHECKOUT_TVE_LOGIN_FAILURE] = "tve-login-failure"

        this[Events.CHECKOUT_VL_TVE_LOGIN_INIT] = "tve-vl-login-init"
        this[Events.CHECKOUT_VL_TVE_LOGIN_SUCCESS] = "tve-vl-login-success"
        this[Events.CHECKOUT_VL_TVE_LOGIN_FAILURE] = "tve-vl-login-failure"

        // User Merge
        this[Events.USER_MERGE] = "user-merge"

        // Payment Events
        this[Events.CHECKOUT_PAYMENT_INIT] = "payment-initiate"
        this[Events.CHECKOUT_PAYMENT_PENDING] = "payment-pending"
        this[Events.CHECKOUT_PAYMENT_SUCCESS] = "payment-success"
        this[Events.CHECKOUT_PAYMENT_FAILURE] = "payment-failure"

        this[Events.SCROLL_UP] = "scroll-up"
        this[Events.SCROLL_DOWN] = "scroll-down"
        this[Events.CLICK_ON_ITEM] = "click-on-item"

    }

    /**
     * Maps each parameter to its Beacon key. These keys match the BeaconRequest field names that
     * track fills.
     */
    override val parameterName: Map<Parameters, String> = mapOf(
        Parameters.SITE_ID to "siteid",
        Parameters.USER_ID to "uid",
        Parameters.PROF_ID to "profid",
        Parameters.PLATFORM to "pfm",
        Parameters.ET_STAMP to "etstamp",
        Parameters.ENVIRONMENT to "environment",
        Parameters.DEVICE_ID to "deviceid",
        Parameters.APP_VERSION to "appversion",
        Parameters.EVENT_DATA to "eventdata"
    )

    /**
     * Builds the chain from the API to the repository to the use case. Calling it again replaces
     * the use case with a new chain.
     */
    override fun initialise() {
        beaconUseCase = AnalyticsModule.provideBeaconUseCase(
            AnalyticsModule.provideBeaconRepository(
                NetworkModule.provideAPI()
            )
        )
    }

    override fun setUser(firebaseUserProperties: Map<UserProperties, String>) {
        // Not available for Beacon
    }

    /**
     * Only events with an entry in trackingEvents return true. For example, SCROLL_UP is accepted,
     * while an Events value missing from the map is not.
     */
    override fun shouldTrack(events: Events) : Boolean = this.trackingEvents.containsKey(events)

    override fun track(
        events: Events,
        parameters: Map<Parameters, Any>,
        authToken: String?,
    ) {

        // A non-null token overwrites the token shared in NetworkModule, which later requests also
        // use. A null token leaves the previous one in place.
        authToken?.let {
            NetworkModule.accessToken = it
        }

        val beaconRequest : BeaconRequest = BeaconRequest().apply {
            // toString on a missing entry gives the text "null", not an empty value. For example,
            // if SITE_ID is absent, siteid becomes "null".
            this.siteid = parameters[Parameters.SITE_ID].toString()
            uid = parameters[Parameters.USER_ID].toString()
            profid = parameters[Parameters.PROF_ID].toString()
            pfm = parameters[Parameters.PLATFORM].toString()
            // An event with no mapping gets the ename "null", so callers are expected to check
            // shouldTrack first.
            ename = trackingEvents[events].toString()
            etstamp = parameters[Parameters.ET_STAMP].toString()
            environment = parameters[Parameters.ENVIRONMENT].toString()
            deviceid = parameters[Parameters.DEVICE_ID].toString()
            appversion = parameters[Parameters.APP_VERSION].toString()
            // A null or missing value is allowed here. A value of any other type than JsonObject
            // throws ClassCastException on the caller's thread, before anything is sent.
            eventdata = parameters[Parameters.EVENT_DATA] as JsonObject?
            anonymousuid = parameters[Parameters.ANONYMOUSUID].toString()
        }

        // Exceptions from the coroutine, including network errors, are printed here instead of
        // reaching the caller.
        val handler = CoroutineExceptionHandler { _, exception ->
            exception.printStackTrace()
        }
        // A new scope is created for each call, so sends are not cancelled with any caller
        // lifecycle. The request is fully built before launch, so later changes to the parameters
        // map do not affect it.
        CoroutineScope(Dispatchers.IO + handler).launch {
            Log.d("VLAnalytics", "Beacons Event Key: ${trackingEvents[events]} | params: " + beaconRequest)
            // The use case takes a batch, which here holds a single request. Each result's message
            // is only logged.
            beaconUseCase(arrayListOf(beaconRequest)).collect { apiResult ->
                apiResult.message?.let { Log.d("VLAnalytics", it) }
            }
        }
    }

    override fun unsetUser(firebaseUserProperties: Map<UserProperties, String>) {
        // Not available for Beacon
    }

    /**
     * The token is only logged as unused; no state changes.
     */
    override fun updateFirebaseToken(token: String){
        Log.d("VLAnalytics", "updateFirebaseToken Not yet implemented")
        // Not implemented for Beacon
    }
}
