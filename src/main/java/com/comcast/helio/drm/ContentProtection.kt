package com.comcast.helio.drm

/**
 * This class exposes required data to enable the media to be correctly played with DRM.
 *
 * @param schemeIdUri indicates the scheme identifier uri which the psshBox is crafted against.
 * @param psshBox is a data structure which provides the positional sequence of the required encryption keys.
 */
class ContentProtection(private val schemeIdUri: String, private val psshBox: PsshBox) {
    /**
     * Equality delegates to PsshBox's own equals for the box contents.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContentProtection) return false

        if (schemeIdUri != other.schemeIdUri) return false
        if (psshBox != other.psshBox) return false

        return true
    }

    /**
     * Uses the same two fields as equals, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = schemeIdUri.hashCode()
        result = 31 * result + psshBox.hashCode()
        return result
    }

    override fun toString(): String {
        return "ContentProtection(schemeIdUri=$schemeIdUri, psshBox=$psshBox)"
    }
}
