/*
 * Acts as a single entry point that holds a list of analytics services and sends events, user
 * properties and lifecycle calls to them, picking services by concrete type for calls that only
 * one kind of service supports. For media tracking, updateMetadata fills a shared metadata map,
 * and setExoPlayer gives a copy of that map to a PlayerManager. The ad and playback callbacks are
 * forwarded to that PlayerManager, and completing or ending a session discards it along with the
 * metadata. Services must be added before init or sendEvent can reach them, and updateMetadata
 * should run before setExoPlayer so the copy holds the current content's fields.
 */
package com.talrebex.vlanalytics

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import android.app.Application
import android.content.Context
import android.util.Log

import androidx.media3.exoplayer.ExoPlayer

import com.talrebex.vlanalytics.common.Avail
import com.talrebex.vlanalytics.common.Events
import com.talrebex.vlanalytics.common.LinearChannelParams
import com.talrebex.vlanalytics.common.Parameters
import com.talrebex.vlanalytics.common.UserProperties
import com.talrebex.vlanalytics.common.Utils
import com.talrebex.vlanalytics.common.entitlementPoJo.VLAnalyticsVideoSignatureResponse
import com.talrebex.vlanalytics.data.di.NetworkModule
import com.talrebex.vlanalytics.services.AnalyticsService
import com.talrebex.vlanalytics.services.adobe.AdobeAnalytics
import com.talrebex.vlanalytics.services.appsflyer.AppsFlyerAnalytics
import com.talrebex.vlanalytics.services.appsflyer.AppsflyerNotificationHelper
import com.talrebex.vlanalytics.services.beacon.BeaconAnalytics
import com.talrebex.vlanalytics.services.braze.BrazeAnalytic
import com.talrebex.vlanalytics.services.clevertap.CleverTapAnalytics
import com.talrebex.vlanalytics.services.conviva.ConvivaAnalytic
import com.talrebex.vlanalytics.services.firebase.FirebaseAnalytics

import org.json.JSONObject

object AnalyticsManager {

    /**
     * Assigned only by initConvivaSdk; reading it earlier throws
     * UninitializedPropertyAccessException, which is why setConvivaPlayer checks isInitialized
     * first.
     */
    lateinit var convivaAnalytic: ConvivaAnalytic

    /**
     * Builds and initialises the Conviva service and also registers it in services, so the
     * type-filtered Conviva calls below reach it too.
     */
    fun initConvivaSdk(context: Context, consumerKey: String, appName: String, isDebug: Boolean) {
        convivaAnalytic = ConvivaAnalytic(context, consumerKey, appName, isDebug)
        convivaAnalytic.initialise()
        this.add(convivaAnalytic)
    }


    /**
     * Null until setExoPlayer runs and again after resetPlayerData, so the ad and playback
     * forwarders do nothing during that time.
     */
    private var playerManager : PlayerManager? = null
    /**
     * Calls go out in registration order, and adding the same service twice makes it receive every
     * call twice.
     */
    private val services: MutableList<AnalyticsService> = mutableListOf()

    /**
     * When false, sendEvent only reaches services that isServiceTypeToExecute accepts.
     */
    private var thirdPartyAnalyticsEnabled = true
    var lastAvails: List<Avail>? = null

    /**
     * Clearing playerManager makes the next setExoPlayer build a new PlayerManager instead of
     * updating the old one, and clearing the metadata keeps fields from the previous content out
     * of it.
     */
    private fun resetPlayerData() {
        playerManager = null
        lastAvails = null
        linearChannelParams = null
        mediaTrackingMetadata.clear()
    }

    fun setEnableAutoTracking(enableAdobeAutoTracking: Boolean, enableComscoreAutoTracking: Boolean) {
        Utils.setAdobeAutoTrackingEnabled(enableAdobeAutoTracking)
        Utils.setComscoreAutoTrackingEnabled(enableComscoreAutoTracking)
    }

    /**
     * updateMetadata writes this map and setExoPlayer reads it; PlayerManager only ever gets a
     * copy.
     */
    private val mediaTrackingMetadata = HashMap<Parameters, Any>()
    var linearChannelParams: LinearChannelParams? = null

    /**
     * Calls initialise on every registered service, so a Conviva service added through
     * initConvivaSdk gets initialise a second time here.
     */
    fun init() {
        services.forEach { it.initialise() }
    }

    fun add(service: AnalyticsService) {
        services.add(service)
    }
    /**
     * Looks in the service list rather than the convivaAnalytic field, so any registered Conviva
     * instance is updated.
     */
    fun setPlayerConvivaSDK(player: Any) {
        services.forEach {
            if (it is ConvivaAnalytic) {
                Log.d("VLAnalytics", "setPlayerConvivaSDK $player.")
                it.updatePlayer(player)
            }
        }
    }
     fun convivaReleaseSdk() {
        services.forEach {
            if (it is ConvivaAnalytic) {
                Log.d("VLAnalytics", "convivaReleaseSdk  ")
                it.convivaReleaseSdk()
            }
        }
    }
    /**
     * Returns null when no Conviva service is registered.
     */
    fun getConvivaCastMetaData(): JSONObject? {
        return services
            .filterIsInstance<ConvivaAnalytic>()
            .firstOrNull()
            ?.getConvivaCastMetaData()
    }

    fun setConvivaPlayer(player: Any) {
        if (::convivaAnalytic.isInitialized) {
            convivaAnalytic.updatePlayer(player)
        }
    }
    fun isServiceTypeToExecute(service: AnalyticsService): Boolean = service is FirebaseAnalytics || service is BeaconAnalytics

    fun sendEvent(events: Events, parameters: Map<Parameters, Any>, authToken: String?=null) {
        services.forEach {
            // For example, with the flag off, a registered BrazeAnalytic is skipped even if
            // shouldTrack is true, but FirebaseAnalytics still tracks; with the flag on, only
            // shouldTrack decides.
            val conditionCheck = if (!thirdPartyAnalyticsEnabled) isServiceTypeToExecute(it) else true

            if (it.shouldTrack(events) && conditionCheck) {
                it.track(events, parameters, authToken)
            }
        }
    }

    fun updateUserProfileProperty(user_profile_parameters: Map<Parameters, Any>) {
        services.forEach {
            if (it is CleverTapAnalytics) {
               it.pushUpdatedUserProfileData(user_profile_parameters)
            }
        }
    }

    fun setThirdPartyAnalyticsEnabled(value: Boolean) {
        thirdPartyAnalyticsEnabled = value
    }

    fun updateFirebaseToken(token:String) {
        val brazeAnalytics = services.filterIsInstance<BrazeAnalytic>()
        brazeAnalytics.forEach {
            Log.d("VLAnalytics", "updateFirebaseToken $token}")
            // return@forEach only ends the lambda for this element, so every registered Braze
            // service receives the token.
            return@forEach it.updateFirebaseToken(token)
        }
    }

    fun setChannelId(channelId: String) {
        NotificationManager.notificationChannelId = channelId
    }

    fun setChannelName(channelName: String) {
        NotificationManager.notificationChannelName = channelName
    }

    fun initAdobe(){
        // Only the first registered Adobe service is initialised.
        val adobeAnalytics = services.filterIsInstance<AdobeAnalytics>().getOrNull(0)
       if(adobeAnalytics!=null){
           adobeAnalytics.initialise()
       }
        else{
            Log.e("VLAnalytics","AdobeAnalytics is not added.")
       }
    }

    fun onAdStarted(adJson: String?) {
     playerManager?.onAdStarted(adJson)
    }

    fun onAdFinished(adJson: String?) {
        playerManager?.trackOnAdFinishedAdobeEvent(adJson)
    }

    fun onPlaybackSecond(playerCurrentPosition: Long) {
        playerManager?.onPlaybackSecond(playerCurrentPosition)
    }

    fun trackAdobeSessionComplete(){
        playerManager?.trackMediaSessionComplete()
        // Reset comes after the forward, so the current PlayerManager still gets the completion
        // call before it is dropped.
        resetPlayerData()
    }

    fun trackAdobeSessionEnd() {
        playerManager?.trackMediaSessionEnd()
        resetPlayerData()
    }

    fun destroy(){
        services.filterIsInstance<AdobeAnalytics>()
            .forEach { service ->
                Log.d("VLAnalytics", "destroying AdobeAnalytics")
                service.destroy()
            }
    }

    fun updateMetadata(
        analyticsMetadata: HashMap<Parameters, Any>,
        videoSignatureResponseJson: String? = null
    ) {
        // Cleared first so keys from earlier content disappear even when the new maps lack them.
        mediaTrackingMetadata.clear()

        val analyticsVideoSignatureResponse =
            videoSignatureResponseJson?.let { json ->
                try {
                    Gson().fromJson(json, VLAnalyticsVideoSignatureResponse::class.java)
                } catch (e: Exception) {
                    Log.e("VLAnalytics", "Failed to parse analyticsVideoSignatureResponse: $json", e)
                    // A parse failure is logged, and the metadata is then built from
                    // analyticsMetadata alone.
                    null
                }
            }

        val analyticsVideoSignatureParamsMap =
            analyticsVideoSignatureResponse?.let {
                // The caller's CONTENT_LENGTH value goes to the conversion and is null when that
                // key is absent.
                with(Utils) { it.toAdobeParamsMap(analyticsMetadata[Parameters.CONTENT_LENGTH]) }
            } ?: hashMapOf()

        // Null values are dropped before the cast, so only non-null signature fields are stored.
        mediaTrackingMetadata.putAll(analyticsVideoSignatureParamsMap.filterValues { it != null } as Map<Parameters, Any>)
        // Applied second, so caller metadata wins on shared keys: if both maps hold
        // CONTENT_LENGTH, the caller's value is kept.
        mediaTrackingMetadata.putAll(analyticsMetadata)

        Log.d("VLAnalytics", "updateMetadata: ${Gson().toJson(mediaTrackingMetadata)}")
    }

    fun updateLinearChannelParams(params: LinearChannelParams?) {
        Log.d("VLAnalytics", "setLinearChannelParams =$params")
        linearChannelParams = params
    }

    fun setLastAvail(avail: String?) {
        if (avail != null) {
            try {
                // A TypeToken keeps the List element type that Gson would otherwise lose to
                // erasure.
                val type = object : TypeToken<List<Avail?>>() {}.type
                // A null input or a parse failure leaves lastAvails at its previous value.
                lastAvails = Gson().fromJson<List<Avail>>(avail, type)
                Log.d("VLAnalytics", "Parsed lastAvails: $lastAvails")
            } catch (e: Exception) {
                Log.e("VLAnalytics", "Failed to parse lastAvail JSON: $avail", e)
            }
        }
    }
    fun setExoPlayer(exoPlayer: ExoPlayer?, playerType: String) {
        Log.d("VLAnalytics", "Reference to ExoPlayer set in AnalyticsManager $exoPlayer, $playerType")
        // A new HashMap is built here, so a later clear of mediaTrackingMetadata does not empty
        // the map already given to PlayerManager.
        val paramsMap: HashMap<Parameters, Any> = HashMap()
        paramsMap.putAll(mediaTrackingMetadata)
        // Only the first call after a reset uses exoPlayer and playerType; later calls push only
        // the metadata copy and ignore both arguments.
        if (playerManager == null) {
            playerManager = PlayerManager(
                mediaTrackingMetadata = paramsMap,
                player = exoPlayer,
                playerTag = "VLPlayer",
                playerType = playerType
            )
            Log.d("VLAnalytics", "latestParams when playerManager == null: $paramsMap")
        } else {
            Log.d("VLAnalytics", "latestParams when playerManager == null: $paramsMap")
            playerManager?.updateMediaTrackingMetadata(paramsMap)
        }
    }

    fun unsetUserProperty(userProperties: Map<UserProperties, String>) {
        services.forEach {
            it.setUser(userProperties)
        }
    }

    fun setUserProperty(userProperties: Map<UserProperties, String>) {
        services.forEach {
            it.setUser(userProperties)
        }
    }

    fun resumeClevertapInAppNotification(){
        services.forEach {
            if(it is CleverTapAnalytics){
                it.resumeInAppNotification()
            }
        }
    }
    fun pauseClevertapInAppNotification(){
        services.forEach {
            if(it is CleverTapAnalytics){
              it.pauseInAppNotification()
            }
        }
    }

    fun registerBrazeActivityLifecycleCallbacks(application: Application){
        try {
            // Loaded by name through reflection, so the Braze class only has to be present at
            // runtime; any failure is printed and no callbacks are registered.
            val annClass = Class.forName("com.braze.BrazeActivityLifecycleCallbackListener")
            val instance = annClass.getConstructor().newInstance()
            application.registerActivityLifecycleCallbacks(instance as Application.ActivityLifecycleCallbacks)
        }
        catch (e : ClassNotFoundException){
            e.printStackTrace()
        }
        catch (e : NoSuchMethodException){
            e.printStackTrace()
        }
        catch (e : InstantiationException){
            e.printStackTrace()

        }
        catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        catch (e : Exception){
            e.printStackTrace()
        }
    }

    fun updateNetworkInfo(beaconUrl: String, xAPIKey: String, isDebug: Boolean) {
        // Values are stored as given, without checks.
        NetworkModule.beaconUrl = beaconUrl
        NetworkModule.xAPIKey = xAPIKey
        NetworkModule.isDebug = isDebug
    }

    fun getAppsFlyerConversionData(): MutableMap<String, Any>? {
        val appsflyerAnalytics = services.filterIsInstance<AppsFlyerAnalytics>().getOrNull(0)
        // Returns a copy of the helper's data; the error is logged and null returned both when no
        // AppsFlyer service is registered and when the helper has no data.
        if (appsflyerAnalytics != null) {
            AppsflyerNotificationHelper.getAppsFlyerConversionData()?.let { return it.toMutableMap() }
        }
        Log.e("VLAnalytics", "AppsFlyerAnalytics is not added.")
        return null
    }

    fun initBraze() {
        // The error log runs whenever the chain yields null, which includes the case with no Braze
        // service registered.
        services.filterIsInstance<BrazeAnalytic>()
            .getOrNull(0)
            ?.initialise()
            ?: Log.e("VLAnalytics", "BrazeAnalytics is not added.")
    }

    fun initAppsFlyer() {
        // Only the first registered AppsFlyer service is started, and the same null rule as
        // initBraze decides when the error is logged.
        services.filterIsInstance<AppsFlyerAnalytics>()
            .getOrNull(0)
            ?.initAppFlyer()
            ?: Log.e("VLAnalytics", "AppsFlyerAnalytics is not added.")
    }

}
