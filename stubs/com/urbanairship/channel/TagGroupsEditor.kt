// Stand-in for the Airship SDK's tag-group editor (not served): the edits apply to the stand-in channel's groups.
package com.urbanairship.channel

class TagGroupsEditor(private val channel: AirshipChannel) {
    private val additions = mutableListOf<Pair<String, Set<String>>>()
    private val removals = mutableListOf<Pair<String, Set<String>>>()

    fun addTags(group: String, tags: Set<String>): TagGroupsEditor = apply { additions += group to tags }

    fun removeTags(group: String, tags: Set<String>): TagGroupsEditor = apply { removals += group to tags }

    fun apply() {
        additions.forEach { (group, tags) -> channel.tagGroups.getOrPut(group) { mutableSetOf() }.addAll(tags) }
        removals.forEach { (group, tags) -> channel.tagGroups[group]?.removeAll(tags) }
        additions.clear()
        removals.clear()
    }
}
