/*
 * Keeps one shared SDK object and writes its settings into storage through VLUtils. Creating an
 * SDKConfig.Builder records the given context in the companion object. init then passes that
 * stored context, together with the config's base URL, site name, beacon URL and API key, to
 * VLUtils. So a Builder should be created before init is called.
 */
package com.vl.talrebex.playersdk

import android.content.Context

import com.vl.talrebex.playersdk.utils.VLUtils

class VLPlayerSDKKit {
    companion object {
        private var instance: VLPlayerSDKKit? = null
        /**
         * Only the Builder's init block sets this, and init reads it.
         */
        private var mContext: Context? = null

        // Function to get the single instance
        @JvmStatic
        fun getInstance(): VLPlayerSDKKit {
            // The instance is created on the first call, and later calls return that same object.
            if (instance == null) {
                instance = VLPlayerSDKKit()
            }
            return instance as VLPlayerSDKKit
        }
    }

    fun init(config: SDKConfig): VLPlayerSDKKit {
        VLUtils.setBaseURL(mContext, config.baseURL)
        VLUtils.setSiteName(mContext, config.siteName)
        VLUtils.setBeaconURL(mContext, config.beaconURL)
        VLUtils.set_X_API_KEY(mContext, config.xApiKey)
        // This returns the shared instance, not necessarily the receiver.
        return getInstance()
    }

    class SDKConfig {
        var baseURL: String? = null
        var siteName: String? = null
        var beaconURL: String? = null
        var xApiKey: String? = null
        var authToken: String? = null

        // Builds an SDKConfig and keeps the given context for the SDK
        class Builder(context: Context?) {
            private val config = SDKConfig()

            init {
                // Each new Builder overwrites the shared context, even if build is never called,
                // so the most recently created Builder's context is the one init uses.
                mContext = context
            }

            fun baseURL(baseURL: String?) =
                apply { config.baseURL = baseURL }

            fun siteName(siteName: String?) =
                apply { config.siteName = siteName }

            fun beaconURL(beaconURL: String?) =
                apply { config.beaconURL = beaconURL }

            fun xApiKey(xApiKey: String?) =
                apply { config.xApiKey = xApiKey }

            fun authToken(authToken: String?) =
                apply { config.authToken = authToken }

            /**
             * Each call returns the same mutable object, so setters called after build also change
             * configs that were already built.
             */
            fun build() = config
        }
    }
}
