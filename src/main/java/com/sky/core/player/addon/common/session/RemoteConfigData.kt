/*
 * Every field has a default, so RemoteConfigData() has null strings and disabled set to false.
 */
package com.sky.core.player.addon.common.session

data class RemoteConfigData(
    val path: String? = null,
    val commitHash: String? = null,
    val publishDate: String? = null,
    val failoverReason: String? = null,
    val disabled: Boolean = false
)
