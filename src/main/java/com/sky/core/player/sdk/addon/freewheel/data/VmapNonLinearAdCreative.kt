/*
 * Holds one non-linear creative from a VMAP response: its URL, MIME-like type, width, height and
 * click URL, all kept private. toNonLinearAdVariant is the only way this data leaves the class,
 * and it gives the shared NonLinearAdVariant form. equals and hashCode compare all five fields, so
 * two creatives with the same values are equal.
 */
package com.sky.core.player.sdk.addon.freewheel.data

import com.sky.core.player.addon.common.ads.NonLinearAdVariant

internal class VmapNonLinearAdCreative(
    private val url: String,
    private val type: String?,
    private val width: Int?,
    private val height: Int?,
    private val clickUrl: String?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VmapNonLinearAdCreative) return false

        if (url != other.url) return false
        if (type != other.type) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (clickUrl != other.clickUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (width?.hashCode() ?: 0)
        result = 31 * result + (height?.hashCode() ?: 0)
        result = 31 * result + (clickUrl?.hashCode() ?: 0)
        return result
    }

    /**
     * A missing type becomes an empty string and a missing width or height becomes 0. clickUrl is
     * not passed on.
     */
    fun toNonLinearAdVariant(): NonLinearAdVariant = NonLinearAdVariant(
        url,
        type ?: "",
        width ?: 0,
        height ?: 0
    )

    override fun toString(): String {
        return "VmapNonLinearAdCreative(url=$url, type=$type, width=$width, height=$height, " +
                "clickUrl=$clickUrl)"
    }
}
