// Stand-in for media3's IMA ads loader (media3-exoplayer-ima is not served): it loads no ads, so the content plays at once.
package androidx.media3.exoplayer.ima

import android.content.Context
import androidx.media3.common.AdPlaybackState
import androidx.media3.common.AdViewProvider
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSpec
import androidx.media3.exoplayer.source.ads.AdsLoader
import androidx.media3.exoplayer.source.ads.AdsMediaSource
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import java.io.IOException

@UnstableApi
class ImaAdsLoader private constructor() : AdsLoader {

    /**
     * Every setter here ignores its argument and returns the builder, and build uses none of them.
     * Media3's builder, by contrast, applies these settings to the loader it builds.
     */
    class Builder(context: Context) {
        fun setAdPreloadTimeoutMs(adPreloadTimeoutMs: Long) = this
        fun setAdEventListener(adEventListener: AdEvent.AdEventListener) = this
        fun setAdErrorListener(adErrorListener: AdErrorEvent.AdErrorListener) = this
        fun setImaSdkSettings(imaSdkSettings: ImaSdkSettings) = this
        fun build() = ImaAdsLoader()
    }

    private var player: Player? = null

    override fun setPlayer(player: Player?) {
        this.player = player
    }

    override fun release() {
        player = null
    }

    override fun setSupportedContentTypes(vararg contentTypes: Int) {}

    override fun start(
        adsMediaSource: AdsMediaSource,
        adTagDataSpec: DataSpec,
        adsId: Any,
        adViewProvider: AdViewProvider,
        eventListener: AdsLoader.EventListener
    ) {
        // No ad groups: the ads media source plays its content straight away.
        eventListener.onAdPlaybackState(AdPlaybackState(adsId))
    }

    override fun stop(adsMediaSource: AdsMediaSource, eventListener: AdsLoader.EventListener) {}

    override fun handlePrepareComplete(adsMediaSource: AdsMediaSource, adGroupIndex: Int, adIndexInAdGroup: Int) {}

    override fun handlePrepareError(adsMediaSource: AdsMediaSource, adGroupIndex: Int, adIndexInAdGroup: Int, exception: IOException) {}
}
