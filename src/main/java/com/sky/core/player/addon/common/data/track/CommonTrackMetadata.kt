/*
 * Shared base for track metadata that turns any subclass's fields into a flat map of strings.
 */
package com.sky.core.player.addon.common.data.track

sealed class CommonTrackMetadata {
    abstract val id: Int
    abstract val name: String
    abstract val language: String
    abstract val format: CommonTrackFormat
    abstract val characteristics: Set<Any>

    fun serialize(): Map<String, String> {
        // An empty set gives "none"; otherwise each element's toString is joined with "|", so {A,
        // B} becomes "A|B".
        val characteristicsList = characteristics.takeIf { it.isNotEmpty() }
        val characteristicsString = characteristicsList?.joinToString("|") ?: "none"

        return mapOf(
            "id" to id.toString(),
            "name" to name,
            "lang" to language,
            "format" to format.description,
            "characteristics" to characteristicsString
        )
    }
}
