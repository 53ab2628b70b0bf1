package com.sky.core.player.addon.common.metadata

/** The InLine element of a VAST ad: what it is, where to report it and its creatives. */
data class InLine(
    var title: String? = null,
    var system: String? = null,
    val errorList: MutableList<String> = mutableListOf(),
    val impressionList: MutableList<String> = mutableListOf(),
    val creativeList: MutableList<Creative> = mutableListOf(),
    var extensions: List<Extension> = emptyList(),
)
