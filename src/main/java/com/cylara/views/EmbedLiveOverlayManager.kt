package com.cylara.views

import android.view.ViewGroup
import com.cylara.utils.removeFromParent

/**
 * Shows the live tile's video over the screen in [container]: the tile's own view moved in, or a
 * view that loads the linear channel it is given.
 */
class EmbedLiveOverlayManager(private val container: ViewGroup) {
    var media: LoadableMedia? = null
        private set

    fun loadMediaWith(media: LoadableMedia) {
        closeContent()
        this.media = media
        val view = media.view
        view.removeFromParent()
        container.addView(view)
        container.setGone(false)
        if (media is LoadableMedia.LinearVideo) media.linearVideo?.let { view.loadVideo(it) }
    }

    /** Stops a channel the overlay loaded itself, takes the view out and hides the overlay. */
    fun closeContent() {
        media?.let { media ->
            if (media is LoadableMedia.LinearVideo) media.view.stopVideo()
            if (media.view.parent == container) media.view.removeFromParent()
        }
        resetManager()
    }

    /** Forgets the media and hides the overlay; the view goes on playing wherever it is put. */
    fun resetManager() {
        media = null
        container.setGone(true)
    }

    private val LoadableMedia.view
        get() = when (this) {
            is LoadableMedia.EmbedView -> view
            is LoadableMedia.LinearVideo -> view
        }
}
