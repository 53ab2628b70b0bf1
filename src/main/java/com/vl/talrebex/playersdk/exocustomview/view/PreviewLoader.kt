package com.vl.talrebex.playersdk.exocustomview.view

/**
 * Loads the trick-play preview for a scrub position of a VLDefaultTimeBar.
 */
interface PreviewLoader {
    fun loadPreview(currentPosition: Long, max: Long, durationMs: Long)
}
