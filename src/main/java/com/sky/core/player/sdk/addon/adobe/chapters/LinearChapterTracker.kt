package com.sky.core.player.sdk.addon.adobe.chapters

import com.sky.core.player.addon.common.metadata.AssetMetadata
import com.sky.core.player.sdk.addon.adobe.AdobeMediaHeartbeatWrapper
import com.sky.core.player.sdk.addon.adobe.ChapterDataFactory

/**
 * A channel's chapters are found as it plays: each programme starts at chapter 1 where it is
 * joined, and each advert break ends the chapter, the next opening where content resumes.
 */
class LinearChapterTracker(
    chapterList: ChapterList,
    adobeMediaWrapper: AdobeMediaHeartbeatWrapper,
    chapterDataFactory: ChapterDataFactory,
) : ChapterTracker(chapterList, adobeMediaWrapper, chapterDataFactory) {
    private var programmeStarted = false

    override fun nextChapter(): Chapter {
        if (programmeStarted) chapterList.add(position) else chapterList.reset(position)
        programmeStarted = true
        return chapterList.chapterAt(position)
    }

    /** New metadata is the next programme: its chapters count from 1 again. */
    override fun onUpdateAssetMetadata(assetMetadata: AssetMetadata?): SessionPausedCallback? {
        val callback = super.onUpdateAssetMetadata(assetMetadata)
        return object : SessionPausedCallback {
            override fun beforeAdobeSessionEnd() {
                callback?.beforeAdobeSessionEnd()
                programmeStarted = false
            }

            override fun afterAdobeSessionStart() {
                callback?.afterAdobeSessionStart()
            }
        }
    }
}
