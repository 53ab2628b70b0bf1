// Stand-in for the Airship SDK (not served): push delivery can't be had here, so the SDK flies only after takeOff and its channel never registers.
package com.urbanairship

import android.app.Application
import android.content.Context
import com.urbanairship.channel.AirshipChannel
import com.urbanairship.push.PushManager

class UAirship private constructor(private val application: Application) {
    val channel = AirshipChannel()
    val pushManager = PushManager(application)

    companion object {
        private var instance: UAirship? = null

        @JvmStatic fun takeOff(application: Application) {
            if (instance == null) instance = UAirship(application)
        }

        @JvmStatic fun isFlying(): Boolean = instance != null

        @JvmStatic fun shared(): UAirship = checkNotNull(instance) { "Take off must be called before shared()" }

        @JvmStatic fun getApplicationContext(): Context = shared().application

        @JvmStatic fun getPackageName(): String = shared().application.packageName
    }
}
