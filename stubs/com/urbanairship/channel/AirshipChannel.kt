// Stand-in for the Airship SDK's channel (not served): registration needs Airship's servers, so the id stays null; tag-group edits are kept on the device.
package com.urbanairship.channel

class AirshipChannel {
    val id: String? = null

    /** The channel's tags by tag group, as the applied edits left them. */
    val tagGroups: MutableMap<String, MutableSet<String>> = mutableMapOf()

    /** The channel's own tags, as the applied edits left them. */
    val tags: MutableSet<String> = mutableSetOf()

    fun editTagGroups(): TagGroupsEditor = TagGroupsEditor(this)

    fun editTags(): TagEditor = TagEditor(this)
}
