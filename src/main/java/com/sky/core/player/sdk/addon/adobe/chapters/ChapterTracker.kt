package com.sky.core.player.sdk.addon.adobe.chapters

import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.data.RetryMode
import com.sky.core.player.addon.common.metadata.AssetMetadata
import com.sky.core.player.addon.common.playout.CommonPlayoutResponseData
import com.sky.core.player.addon.common.session.CommonSessionOptions
import com.sky.core.player.sdk.addon.adobe.AdobeMediaHeartbeatWrapper
import com.sky.core.player.sdk.addon.adobe.ChapterDataFactory
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * Reports a session's chapters to Adobe: a chapter starts when content plays, completes when an
 * advert break starts or the content finishes, and is skipped when a seek leaves it. Positions are
 * content time (adverts left out).
 */
abstract class ChapterTracker(
    protected val chapterList: ChapterList,
    private val adobeMediaWrapper: AdobeMediaHeartbeatWrapper,
    private val chapterDataFactory: ChapterDataFactory,
) {
    /** Brackets the add-on's restart of the Adobe session with new metadata. */
    interface SessionPausedCallback {
        fun beforeAdobeSessionEnd()
        fun afterAdobeSessionStart()
    }

    protected var position: Duration = Duration.ZERO
        private set
    private var currentChapter: Chapter? = null
    private var contentStarted = false
    private var adBreakInProgress = false
    private var isSeeking = false

    /** The chapter that opens at [position]. */
    protected abstract fun nextChapter(): Chapter

    open fun onSessionDidStart(
        playoutResponseData: CommonPlayoutResponseData,
        assetMetadata: AssetMetadata?,
        sessionOptions: CommonSessionOptions?,
    ) {
        position = (sessionOptions?.startPositionInMilliseconds ?: playoutResponseData.bookmark?.positionMS ?: 0L).milliseconds
    }

    open fun onSessionDidRetry(
        playoutResponseData: CommonPlayoutResponseData,
        assetMetadata: AssetMetadata?,
        sessionOptions: CommonSessionOptions?,
        mode: RetryMode,
    ) {}

    /** The open chapter completes before the session ends and opens again in the new one. */
    open fun onUpdateAssetMetadata(assetMetadata: AssetMetadata?): SessionPausedCallback? = object : SessionPausedCallback {
        override fun beforeAdobeSessionEnd() = completeChapter()
        override fun afterAdobeSessionStart() = openChapter()
    }

    fun onSessionEndAfterContentFinished() = completeChapter()

    fun onPlaybackCurrentTimeChangedWithoutSSAI(currentTimeInMillis: Long) {
        position = currentTimeInMillis.milliseconds
        if (isSeeking) return
        val chapter = currentChapter
        // Playing on past the chapter's end (no advert break between) completes it.
        if (chapter != null && chapterList.chapterAt(position).number != chapter.number) completeChapter()
        openChapter()
    }

    fun onNativePlayerWillSeek(positionInMs: Long) {
        isSeeking = true
    }

    fun onNativePlayerDidSeek(positionInMs: Long) {
        isSeeking = false
        position = positionInMs.milliseconds
        val chapter = currentChapter ?: return
        if (chapterList.chapterAt(position).number != chapter.number) {
            adobeMediaWrapper.trackChapterSkipped(chapterDataFactory.create(chapter))
            currentChapter = null
            openChapter()
        }
    }

    fun onNativePlayerWillPlay() {
        contentStarted = true
        openChapter()
    }

    fun onNativePlayerWillPause() {}

    fun onNativePlayerIsBuffering() {}

    open fun onAdBreakDataReceived(adBreaks: List<AdBreakData>) {}

    fun onAdBreakStarted(adBreak: AdBreakData) {
        adBreakInProgress = true
        completeChapter()
    }

    fun onAdBreakEnded(adBreak: AdBreakData) {
        // The next chapter opens when content time moves on after the break.
        adBreakInProgress = false
    }

    fun onSSAISessionReleased() {}

    protected fun openChapter() {
        if (currentChapter != null || !contentStarted || adBreakInProgress) return
        val chapter = nextChapter()
        adobeMediaWrapper.trackChapterStart(chapterDataFactory.create(chapter))
        currentChapter = chapter
    }

    private fun completeChapter() {
        val chapter = currentChapter ?: return
        adobeMediaWrapper.trackChapterEnded(chapterDataFactory.create(chapter))
        currentChapter = null
    }
}
