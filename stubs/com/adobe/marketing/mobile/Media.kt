// Stand-in for the Adobe Media Analytics extension (not served): trackers keep every call the app sends.
package com.adobe.marketing.mobile

object Media {
    @JvmField val EXTENSION: Class<*> = Media::class.java

    enum class MediaType { Video, Audio }

    enum class Event {
        AdBreakStart, AdBreakComplete, AdStart, AdComplete, AdSkip, ChapterStart, ChapterComplete,
        ChapterSkip, SeekStart, SeekComplete, BufferStart, BufferComplete, BitrateChange, StateStart, StateEnd
    }

    /** Every tracker created, so what the app sent through each can be read back. */
    @JvmField val trackers = mutableListOf<RecordingTracker>()

    /**
     * This is empty, so nothing is registered with the Adobe core, unlike Adobe's
     * registerExtension.
     */
    @JvmStatic fun registerExtension() {}

    /**
     * Adobe's tracker sends its calls on to Adobe's media servers. This one sends nothing: it only
     * appends each call to its calls list, and it keeps config without reading it.
     */
    @JvmStatic @JvmOverloads fun createTracker(config: Map<String, Any>? = null): MediaTracker =
        RecordingTracker(config).also { trackers += it }

    @JvmStatic fun createMediaObject(name: String, id: String, length: Double, streamType: String, mediaType: MediaType): HashMap<String, Any> =
        hashMapOf("media.name" to name, "media.id" to id, "media.length" to length, "media.streamType" to streamType, "media.type" to mediaType.name.lowercase())

    @JvmStatic fun createAdBreakObject(name: String, position: Long, startTime: Double): HashMap<String, Any> =
        hashMapOf("adbreak.name" to name, "adbreak.position" to position, "adbreak.starttime" to startTime)

    @JvmStatic fun createAdObject(name: String, id: String, position: Long, length: Double): HashMap<String, Any> =
        hashMapOf("ad.name" to name, "ad.id" to id, "ad.position" to position, "ad.length" to length)

    @JvmStatic fun createChapterObject(name: String, position: Long, length: Double, startTime: Double): HashMap<String, Any> =
        hashMapOf("chapter.name" to name, "chapter.position" to position, "chapter.length" to length, "chapter.starttime" to startTime)

    @JvmStatic fun createQoEObject(bitrate: Long, startupTime: Double, fps: Double, droppedFrames: Long): HashMap<String, Any> =
        hashMapOf("qoe.bitrate" to bitrate, "qoe.startuptime" to startupTime, "qoe.fps" to fps, "qoe.droppedframes" to droppedFrames)

    @JvmStatic fun createStateObject(stateName: String): HashMap<String, Any> = hashMapOf("state.name" to stateName)

    class RecordingTracker(val config: Map<String, Any>?) : MediaTracker {
        /** The calls in order: method name and its arguments. */
        val calls = mutableListOf<Pair<String, List<Any?>>>()

        override fun trackSessionStart(mediaInfo: Map<String, Any>?, contextData: Map<String, String>?) { calls += "trackSessionStart" to listOf(mediaInfo, contextData) }
        override fun trackPlay() { calls += "trackPlay" to emptyList() }
        override fun trackPause() { calls += "trackPause" to emptyList() }
        override fun trackComplete() { calls += "trackComplete" to emptyList() }
        override fun trackSessionEnd() { calls += "trackSessionEnd" to emptyList() }
        override fun trackError(errorId: String?) { calls += "trackError" to listOf(errorId) }
        override fun trackEvent(event: Event, info: Map<String, Any>?, data: Map<String, String>?) { calls += "trackEvent" to listOf(event, info, data) }
        override fun updateCurrentPlayhead(time: Double) { calls += "updateCurrentPlayhead" to listOf(time) }
        override fun updateQoEObject(qoeObject: Map<String, Any>?) { calls += "updateQoEObject" to listOf(qoeObject) }
    }
}

interface MediaTracker {
    fun trackSessionStart(mediaInfo: Map<String, Any>?, contextData: Map<String, String>?)
    fun trackPlay()
    fun trackPause()
    fun trackComplete()
    fun trackSessionEnd()
    fun trackError(errorId: String?)
    fun trackEvent(event: Media.Event, info: Map<String, Any>?, data: Map<String, String>?)
    fun updateCurrentPlayhead(time: Double)
    fun updateQoEObject(qoeObject: Map<String, Any>?)
}
