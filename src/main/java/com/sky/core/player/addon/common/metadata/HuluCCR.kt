/*
 * Decodes the hulu_ccr JSON into three optional ids, and returns null with a debug log naming the
 * ad when decoding fails.
 */
package com.sky.core.player.addon.common.metadata

import com.sky.core.player.addon.common.internal.util.NativeLoggerImpl
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

/** The "hulu_ccr" creative parameter of an ad, a JSON object. */
@Serializable
data class HuluCCR(
    val campaignId: String? = null,
    val placementName: String? = null,
    val placementId: String? = null,
) {
    companion object {
        /**
         * Unknown keys are skipped and missing ones stay null: {"campaignId":"c1","extra":1}
         * decodes to campaignId "c1" with both placement fields null.
         */
        private val json = Json { ignoreUnknownKeys = true }

        fun parseHuluCCR(ccrJsonString: String, adId: String): HuluCCR? =
            try {
                json.decodeFromString<HuluCCR>(ccrJsonString)
            } catch (e: SerializationException) {
                NativeLoggerImpl("VastAdData").debug("Parsing of Hulu CCR of ad $adId failed: $e")
                null
            } catch (e: IllegalArgumentException) {
                NativeLoggerImpl("VastAdData").debug("Parsing of Hulu CCR of ad $adId failed: $e")
                null
            }
    }
}
