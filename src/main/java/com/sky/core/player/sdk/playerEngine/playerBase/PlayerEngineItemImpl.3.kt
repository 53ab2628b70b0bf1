package com.sky.core.player.sdk.playerEngine.playerBase

import com.comcast.helio.ads.AlternateContentStrategy
import com.comcast.helio.ads.AsyncAltContentProvider
import com.sky.core.player.sdk.common.AudioTrackMetaData
import com.sky.core.player.sdk.common.ovp.PlayoutResponse
import com.sky.core.player.sdk.debug.stats.DataCollector
import com.sky.core.player.sdk.debug.stats.PlaybackData

abstract class PlayerEngineItemImpl : AbstractPlayerEngineItem(),
    DataCollector<PlaybackData>,
    PlaybackErrorInducer {
    private var playoutResponse: PlayoutResponse? = null
    private var enableCSAI = false
    private var asyncAltContentProvider: AsyncAltContentProvider? = null

    /**
     * Returns no alternate content and reports strategy NONE, so nothing is inserted.
     */
    inner class NoOpAsyncAdProvider : AsyncAltContentProvider {
        override suspend fun getAltContent(): List<Nothing> {
            return emptyList()
        }

        override fun getSupportedType(): AlternateContentStrategy {
            return AlternateContentStrategy.NONE
        }
    }

    /* Sets an async alternate content provider on the engine builder for DAI capable transports.
     * A NoOp implementation is used if CSAI is not requested. */
    private fun addAdvertProvider() {
        // Any null along playoutResponse, asset, format or transport reaches the check as null;
        // other transports leave the builder without a provider.
        if (isDaiCapableTransport(playoutResponse?.asset?.format?.transport)) {
            when(enableCSAI){
                true -> {
                    asyncAltContentProvider = createCSAIAdvertProvider()
                }
                false -> {
                    // With CSAI off, DAI transports still get a provider set, one that yields
                    // nothing.
                    asyncAltContentProvider = NoOpAsyncAdProvider()
                }
            }
            videoEngineBuilder.setAsyncAltContentProvider(asyncAltContentProvider!!)
        }
    }

    /**
     * Copies each track field by field into the SDK type, keeping order.
     */
    private fun availableAudio(): List<AudioTrackMetaData> = currentExoAudioTrackMetaData().map {
        AudioTrackMetaData(
            id = it.id,
            name = it.name,
            language = it.language,
            bitrate = it.bitrate,
            isSelected = it.isSelected,
            audioChannelType = it.audioChannelType,
            mediaCharacteristics = it.mediaCharacteristics,
            codec = it.codec
        )
    }

}
