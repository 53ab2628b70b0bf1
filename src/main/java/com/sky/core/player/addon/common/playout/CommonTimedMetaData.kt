package com.sky.core.player.addon.common.playout

/** Timed metadata found in the stream (ID3, emsg, TTML), as name/value tags. */
class CommonTimedMetaData {
    val tags: MutableMap<String, String> = mutableMapOf()

    fun addTag(name: String, value: String) {
        tags[name] = value
    }

    fun getString(name: String): String? = tags[name]

    override fun toString() = "CommonTimedMetaData(tags=$tags)"

    companion object {
        const val TAG_SLE_END = "sleEnd"
    }
}
