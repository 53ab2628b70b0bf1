/*
 * Sets up the Adobe Mobile SDK once in init and passes app lifecycle changes and analytics events
 * on to MobileCore. The init block sets the application, sets the app id and registers the
 * extensions. It also starts async work that later fills in the push identifier, the advertising
 * identifier and marketingCloudId. trackAction, trackPage and trackState each merge shared context
 * data from getCommonContextData into the caller's map before sending it, then post a DebugHelper
 * message on the event bus and log. pause and resume forward lifecycle changes to MobileCore.
 */
package com.cylara.analytics

import android.app.Activity
import android.app.Application
import androidx.compose.runtime.internal.StabilityInferred
import com.adobe.marketing.mobile.Analytics
import com.adobe.marketing.mobile.Assurance
import com.adobe.marketing.mobile.Identity
import com.adobe.marketing.mobile.Lifecycle
import com.adobe.marketing.mobile.LoggingMode
import com.adobe.marketing.mobile.Media
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.Signal
import com.adobe.marketing.mobile.UserProfile
import com.google.firebase.messaging.FirebaseMessaging
import com.cylara.R
import com.cylara.config.AppValues
import com.cylara.config.BuildTypeValues
import com.cylara.featureflags.ConfigManager
import com.cylara.injection.AppModule
import com.cylara.instrumentation.NBCLog
import com.cylara.utils.DebugHelper
import com.cylara.utils.DeviceInfoUtils
import com.urbanairship.UAirship
import de.greenrobot.event.EventBus
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class AdobeAnalyticsComponent(
    application: Application,
    private val util: EventTrackerUtil,
    private val eventBus: EventBus) {

    /**
     * Stays null until the Identity callback in init delivers the Experience Cloud id, so events
     * sent before then pass a null OMNITURE_ID value to convertContextDataMapping.
     */
    private var marketingCloudId: String? = null

    init {
        MobileCore.setApplication(application)

        // Warning-level SDK logging is set only in debug mode; otherwise the SDK's default level
        // applies.
        if (AppModule.isDebugMode) {
            MobileCore.setLogLevel(LoggingMode.WARNING)
        }

        MobileCore.configureWithAppID(BuildTypeValues.adobeAppId)

        MobileCore.registerExtensions(listOf(
            Identity.EXTENSION,
            Signal.EXTENSION,
            Lifecycle.EXTENSION,
            UserProfile.EXTENSION,
            Assurance.EXTENSION,
            Analytics.EXTENSION,
            Media.EXTENSION
        ))
        { NBCLog.v("Analytics", "Adobe analytics extensions registered successfully") }

        // Only a successful token fetch sets the push identifier; if the fetch fails, it stays
        // unset.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { MobileCore.setPushIdentifier(it) }
        MobileCore.setSmallIconResourceID(R.drawable.notification_icon)

        // Runs on an IO coroutine scope that is not tied to any lifecycle, so the advertising id
        // is set whenever the lookup finishes.
        CoroutineScope(Dispatchers.IO).launch {
            MobileCore.setAdvertisingIdentifier(AppModule.adIdHelper.getPlayDeviceAdvertisingId())
        }

        Identity.getExperienceCloudId {
            marketingCloudId = it
            NBCLog.e("Analytics", "Retrieved Adobe id $marketingCloudId")
            AnalyticsGlobalData.setValue(
                AnalyticsGlobalDataKey.ADOBE_MARKETING_CLOUD_ID,
                marketingCloudId
            )
        }

        NBCLog.i("Analytics", "Adobe init")
        updatePlayerName(PlayerName.EXOPLAYER)
    }

    /**
     * Built fresh for every event, so the time fields and current state are read at send time.
     * Example: at 14:37 Eastern, MINUTE is 14:37 and HOUR is 14:00. It must not be called from
     * init, because persistentContextData is declared after the init block and is not yet set
     * while init runs.
     */
    private fun getCommonContextData(): HashMap<String, String> {
        val contextData = HashMap<AdobeContextData, String?>().apply {
            // General
            putAll(persistentContextData)
            put(AdobeContextData.MINUTE, util.getCurrentEasternTime("HH:mm"))
            put(AdobeContextData.HOUR, util.getCurrentEasternTime("HH") + ":00")
            put(AdobeContextData.DAY, util.getCurrentEasternTime("EEEE"))
            put(AdobeContextData.DATE, util.getCurrentEasternTime("MM/dd/yyyy"))
            put(AdobeContextData.OMNITURE_ID, marketingCloudId)
            put(AdobeContextData.LOCATION_STATUS, util.getLocationStatus(AppModule.localNewsManager?.zipCodeSource))
            put(AdobeContextData.LOCAL_SOURCE, util.localSource)
            put(AdobeContextData.FEATURE_FLAG, ConfigManager.getActiveBooleanFlags())

            // Authenticated User / State
            put(AdobeContextData.IDENTITY_AUTH, util.authenticationState)

            // ThePlatform / TVE
            put(AdobeContextData.TVE_APP, "${AppValues.analyticsAppName} NOW")
            put(AdobeContextData.TVE_PLATFORM, "Mobile App")
            put(AdobeContextData.TVE_NETWORK, AppValues.analyticsNetwork)
            put(AdobeContextData.TVE_MINUTE, util.getCurrentEasternTime("HH:mm"))
            put(AdobeContextData.TVE_HOUR, util.getCurrentEasternTime("HH") + ":00")
            put(AdobeContextData.TVE_DAY, util.getCurrentEasternTime("EEEE"))
            put(AdobeContextData.TVE_DATE, util.getCurrentEasternTime("MM/dd/yyyy"))

            // Urban Airship
            if (UAirship.isFlying()) {
                put(AdobeContextData.NOTIFICATION_STATUS, UAirship.shared().pushManager.userNotificationsEnabled.toEnabledString())
                put(AdobeContextData.CHANNEL_ID, UAirship.shared().channel.id)
            }
        }

        return util.convertContextDataMapping(contextData)
    }

    /**
     * Computed once, when the object is built. Example: version name 5.2 with code 120 gives
     * APP_VERSION 5.2.120. A null locale falls back to en_US.
     */
    private val persistentContextData = mapOf(
        AdobeContextData.APP to AppValues.analyticsAppName,
        AdobeContextData.APP_VERSION to "${DeviceInfoUtils.getVersionName()}.${DeviceInfoUtils.getVersionCode()}",
        AdobeContextData.PLATFORM to "Android",
        AdobeContextData.NETWORK to AppValues.analyticsNetwork,
        AdobeContextData.LANGUAGE to (application.resources.configuration.locale?.toString() ?: "en_US")
    )

    private fun Boolean.toEnabledString() = if (this) "enabled" else "disabled"

    fun pause() {
        MobileCore.lifecyclePause()
        eventBus.post(DebugHelper.MessageEvent("Adobe pause"))
        NBCLog.i("Analytics", "Adobe pause")
    }

    /**
     * Sets the application again from the activity before starting the lifecycle session, with no
     * extra context data.
     */
    fun resume(activity: Activity) {
        MobileCore.setApplication(activity.application)
        MobileCore.lifecycleStart(null)
        eventBus.post(DebugHelper.MessageEvent("Adobe resume ${activity.javaClass.simpleName}"))
        NBCLog.i("Analytics", "Adobe resume")
    }

    /**
     * Changes the caller's map: its entries are overwritten first by current page data and then by
     * common data, so common keys win on a clash. Example: a value of "Tap %s" with the arg Play
     * sends "Tap Play"; with no args, the value is sent unformatted. Formatting runs outside the
     * try, so a pattern mismatch reaches the caller, while SDK, bus or log failures are only
     * logged.
     */
    fun trackAction(
        action: AnalyticsAction,
        contextData: HashMap<String, String>,
        vararg args: Any?
    ) {
        contextData += util.currentPageContextData
        contextData += getCommonContextData()
        val name = if (args.isEmpty()) action.value else String.format(action.value, *args)
        try {
            MobileCore.trackAction(name, contextData)
            eventBus.post(DebugHelper.MessageEvent("Adobe trackAction - $name"))
            NBCLog.i("Analytics", "Adobe trackAction $name -> $contextData")
        } catch(e: Exception) {
            NBCLog.i("Analytics", "Adobe failed trackAction $name", e)
        }
    }

    /**
     * Unlike trackAction, this adds no current page data and sends the page name as the state,
     * unchanged.
     */
    fun trackPage(currPage: String, contextData: HashMap<String, String>) {
        contextData += getCommonContextData()
        try {
            MobileCore.trackState(currPage, contextData)
            eventBus.post(DebugHelper.MessageEvent("Adobe trackPage - $currPage"))
            NBCLog.i("Analytics", "Adobe trackPage $currPage")
        } catch (e: Exception) {
            NBCLog.i("Analytics", "Adobe failed trackPage $currPage", e)
        }
    }

    /**
     * Works like trackAction, except that it sends a state rather than an action and skips current
     * page data.
     */
    fun trackState(action: AnalyticsAction, contextData: HashMap<String, String>, vararg args: Any?) {
        contextData += getCommonContextData()
        val name = if (args.isEmpty()) action.value else String.format(action.value, *args)
        try {
            MobileCore.trackState(name, contextData)
            eventBus.post(DebugHelper.MessageEvent("Adobe trackState - $name"))
            NBCLog.i("Analytics", "Adobe trackState $name -> $contextData")
        } catch (e: Exception) {
            NBCLog.i("Analytics", "Adobe failed trackState $name", e)
        }
    }

    fun updatePlayerName(playerName: PlayerName) {
        // Merges only the media.playerName key into the SDK configuration; init sets EXOPLAYER,
        // and later calls replace it.
        MobileCore.updateConfiguration(mutableMapOf("media.playerName" to playerName.value))
    }

    enum class PlayerName(val value: String) {
        EXOPLAYER("ExoPlayer"),
        COREVIDEOPLAYER("cvsdk")
    }
}
