package com.sky.core.player.sdk.addon.nielsen

/** What the Nielsen addon tells the Nielsen SDK. */
interface NielsenWrapper {
    fun end()

    fun loadMetadata(metadata: Map<String, String>)

    fun play(contentInfo: Map<String, String>)

    fun sendID3(tag: String)

    fun setPlayheadPosition(playheadPosition: Long)

    fun stop()
}

/** Measures nothing, where Nielsen is off. */
class NoOpNielsenWrapper : NielsenWrapper {
    override fun end() = Unit
    override fun loadMetadata(metadata: Map<String, String>) = Unit
    override fun play(contentInfo: Map<String, String>) = Unit
    override fun sendID3(tag: String) = Unit
    override fun setPlayheadPosition(playheadPosition: Long) = Unit
    override fun stop() = Unit
}
