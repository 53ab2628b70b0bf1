/*
 * Names three video format tiers, each carrying a private label string.
 */
package com.sky.core.player.sdk.common

enum class MaxVideoFormat(private val value: String) {
    SD_FORMAT("SD"),
    HD_FORMAT("HD"),
    UHD_FORMAT("UHD")
}
