package com.cylara.analytics

import android.app.Application
import com.nielsen.app.sdk.AppSdk
import de.greenrobot.event.EventBus
import org.json.JSONObject

/**
 * Sends page views to Nielsen as static content metadata and passes the user's opt-out on.
 */
class NielsenComponent(application: Application, private val bus: EventBus) {
    private val appSdk = AppSdk()

    fun trackPage(pageName: String, metadata: Map<String, String>) {
        appSdk.loadMetadata(JSONObject(metadata).put(NielsenContextData.SEG_A.value, metadata[NielsenContextData.SEG_A.value] ?: pageName))
    }

    fun getUserOptOutURLString(): String? = appSdk.userOptOutURLString()

    fun userOptOut(url: String) {
        appSdk.userOptOut(url)
    }
}
