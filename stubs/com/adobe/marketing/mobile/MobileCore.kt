// Stand-in for the Adobe Experience Platform Mobile SDK core (not served): keeps the configuration, states, actions and lifecycle calls the app sends.
package com.adobe.marketing.mobile

import android.app.Application

object MobileCore {
    @JvmStatic var application: Application? = null
        private set
    @JvmStatic var logLevel: LoggingMode = LoggingMode.ERROR
        private set
    @JvmStatic var privacyStatus: MobilePrivacyStatus = MobilePrivacyStatus.UNKNOWN
        private set
    @JvmStatic var appId: String? = null
        private set
    @JvmStatic var pushIdentifier: String? = null
        private set
    @JvmStatic var advertisingIdentifier: String? = null
        private set

    /** The configuration as the app last updated it. */
    @JvmField val configuration = mutableMapOf<String, Any?>()
    /** Screen states tracked, with their context data, in order. */
    @JvmField val states = mutableListOf<Pair<String?, Map<String, String>?>>()
    /** Actions tracked, with their context data, in order. */
    @JvmField val actions = mutableListOf<Pair<String?, Map<String, String>?>>()
    /** Lifecycle calls in order: "start" or "pause". */
    @JvmField val lifecycle = mutableListOf<String>()
    @JvmField val extensions = mutableListOf<Class<*>>()

    @JvmStatic fun setApplication(app: Application) { application = app }
    @JvmStatic fun setLogLevel(mode: LoggingMode) { logLevel = mode }
    @JvmStatic fun setSmallIconResourceID(resourceId: Int) {}
    @JvmStatic fun setPrivacyStatus(status: MobilePrivacyStatus) { privacyStatus = status }
    @JvmStatic fun setPushIdentifier(token: String?) { pushIdentifier = token }
    @JvmStatic fun setAdvertisingIdentifier(id: String?) { advertisingIdentifier = id }

    @JvmStatic fun configureWithAppID(id: String?) { appId = id }

    /** Sets the application and app id and reports completion; nothing goes over the network. */
    @JvmStatic fun initialize(app: Application, id: String, completion: AdobeCallback<*>?) {
        application = app
        appId = id
        @Suppress("UNCHECKED_CAST")
        (completion as AdobeCallback<Any?>?)?.call(null)
    }

    @JvmStatic fun registerExtensions(list: List<Class<*>>, completion: AdobeCallback<*>?) {
        extensions += list
        @Suppress("UNCHECKED_CAST")
        (completion as AdobeCallback<Any?>?)?.call(null)
    }

    @JvmStatic fun updateConfiguration(map: Map<String, Any?>) { configuration.putAll(map) }

    @JvmStatic fun trackState(state: String?, contextData: Map<String, String>?) { states += state to contextData }
    @JvmStatic fun trackAction(action: String?, contextData: Map<String, String>?) { actions += action to contextData }

    @JvmStatic fun lifecycleStart(additionalContextData: Map<String, String>?) { lifecycle += "start" }
    @JvmStatic fun lifecyclePause() { lifecycle += "pause" }
}
