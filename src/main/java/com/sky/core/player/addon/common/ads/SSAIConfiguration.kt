package com.sky.core.player.addon.common.ads

import dev.drewhamilton.poko.Poko

/**
 * Server side ad configuration
 */
sealed class SSAIConfiguration {
    /**
     * MediaTailor
     */
    sealed class MediaTailor : SSAIConfiguration() {

        /**
        * AWS Proxy endpoint
        */
        abstract val proxyEndpoint: String

        /**
         * This class constructs the MediaTailor SSAI config
         * for manual config.
         */
        @Poko
        class ManualMediaTailor protected constructor() : MediaTailor() {
            /**
             * Setters are private, so these values can only be assigned inside this class; reading
             * one before it is set throws.
             */
            override lateinit var proxyEndpoint: String
                private set

            var authKey: String? = null
                private set

            lateinit var vodBaseUrl: String
                private set
        }

        /**
         * Unlike the manual variant, equality here comes from the constructor values.
         */
        data class AutomaticMediaTailor(
            override val proxyEndpoint: String,
            val enableVAMProxy: Boolean
        ) : MediaTailor()

    }

    /**
     * YoSpace
     */
    sealed class YoSpace : SSAIConfiguration() {
        /**
         * Static configuration provided by the calling application.
         */
        @Poko
        class StaticAccountInfo protected constructor (
        ) : YoSpace() {

            /**
             * Reading host or accountId before assignment throws
             * UninitializedPropertyAccessException.
             */
            lateinit var host: String
                private set

            lateinit var accountId: String
                private set
        }

        /**
         * Dynamic configuration.
         */
        object DynamicAccountInfo : YoSpace()
    }
}
