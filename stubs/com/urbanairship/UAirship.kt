// Stand-in for the Airship SDK (not served): push delivery can't be had here, so the SDK flies only after takeOff and its channel never registers.
package com.urbanairship

import android.app.Application
import android.content.Context
import com.urbanairship.actions.DeepLinkListener
import com.urbanairship.channel.AirshipChannel
import com.urbanairship.contacts.Contact
import com.urbanairship.push.PushManager

class UAirship private constructor(private val application: Application) {
    val channel = AirshipChannel()
    val pushManager = PushManager(application)
    val privacyManager = PrivacyManager()
    val contact = Contact()

    /** Opens the deep links of the pushes' deep-link actions. */
    var deepLinkListener: DeepLinkListener? = null

    /** Told once the SDK is ready, as Airship calls the app's autopilot. */
    fun interface OnReadyCallback {
        fun onAirshipReady(airship: UAirship)
    }

    companion object {
        private var instance: UAirship? = null

        @JvmStatic @JvmOverloads fun takeOff(application: Application, readyCallback: OnReadyCallback? = null) {
            // Once a process: a new application is a new process.
            if (instance?.application === application) return
            val airship = UAirship(application)
            instance = airship
            readyCallback?.onAirshipReady(airship)
        }

        @JvmStatic fun isFlying(): Boolean = instance != null

        @JvmStatic fun shared(): UAirship = checkNotNull(instance) { "Take off must be called before shared()" }

        @JvmStatic fun getApplicationContext(): Context = shared().application

        @JvmStatic fun getPackageName(): String = shared().application.packageName
    }
}
