// Stand-in for the Harmonic server-side ad tracking SDK: it reports no SSAI support, so the player plays the stream as it is.
package com.vl.talrebex.playersdk.harmonic

import android.content.Context

class AdTrackingManager(private val context: Context) {
    private var params: AdTrackingManagerParams? = null
    private var manifestUrl: String? = null

    suspend fun prepareBeforeLoad(manifestUrl: String, params: AdTrackingManagerParams) {
        this.manifestUrl = manifestUrl
        this.params = params
    }

    fun isSSAISupported(): Boolean = false

    fun appendNonceToUrl(urls: List<String>): List<String> = urls

    fun onPlay(context: Context, playerAdapter: ExoPlayerAdapter) {}
}
