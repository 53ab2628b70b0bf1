package com.cylara.model.store

import com.cylara.composables.listentab.ui.models.Stream
import com.cylara.model.structures.ApiResponse
import com.cylara.model.structures.BrandingConfig
import com.cylara.model.structures.Config

/**
 * What the app has loaded: the app configuration, the last response of each page, and the live
 * audio stream in play.
 */
class ModelStore {
    /** A page as last loaded: its response, and the error of the load that gave it, if any. */
    class ResponseData(val response: ApiResponse?, val error: Throwable? = null)

    var appConfig: Config = Config()

    val brandingConfig: BrandingConfig get() = BrandingConfig(appConfig.branding.orEmpty())

    /** The live audio stream the user picked last; LiveAudioService plays it. */
    var liveStream: Stream? = null

    private val responses = HashMap<String, ApiResponse>()

    fun getResponse(url: String): ApiResponse? = synchronized(responses) { responses[url] }

    fun putResponse(url: String, response: ApiResponse) {
        synchronized(responses) { responses[url] = response }
    }
}
