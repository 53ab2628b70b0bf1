// Stand-in for the Airship SDK's tag editor (not served): the edits apply to the stand-in channel's tags.
package com.urbanairship.channel

class TagEditor(private val channel: AirshipChannel) {
    private val removals = mutableSetOf<String>()

    fun removeTags(tags: Set<String>): TagEditor = apply { removals += tags }

    fun apply() {
        channel.tags.removeAll(removals)
        removals.clear()
    }
}
