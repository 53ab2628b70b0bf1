package com.sky.core.player.sdk.bookmark

import com.sky.core.player.sdk.common.Completable
import com.sky.core.player.sdk.data.SessionItem
import com.sky.core.player.sdk.data.SessionMetadata

/** Keeps where the viewer got to in an item, so playback can resume there. */
internal interface BookmarkService {
    fun setBookmark(
        sessionItem: SessionItem,
        sessionMetadata: SessionMetadata,
        positionInMilliseconds: Long,
        callback: Completable<Unit, Throwable>,
    )
}
