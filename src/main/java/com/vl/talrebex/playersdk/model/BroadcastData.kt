/*
 * Pairs a required broadcast id with an optional thumbnail.
 */
package com.vl.talrebex.playersdk.model

data class BroadcastData(
    val id: String,
    val thumbnail: String? = null
)
