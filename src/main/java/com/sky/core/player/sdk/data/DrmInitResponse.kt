/*
 * Holds three string fields (type, licence token and user id), and builds equals, hashCode and
 * toString from all of them.
 */
package com.sky.core.player.sdk.data

class DrmInitResponse {
    /**
     * All three fields start uninitialised, so any of the overridden methods throws if one is read
     * before it is set. type is a plain String here, not a DrmType.
     */
    private lateinit var type: String
    private lateinit var licenceToken: String
    private lateinit var userId: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DrmInitResponse) return false
        if (type != other.type) return false
        if (licenceToken != other.licenceToken) return false
        if (userId != other.userId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + licenceToken.hashCode()
        result = 31 * result + userId.hashCode()
        return result
    }

    override fun toString(): String {
        return "DrmInitResponse(type=$type, licenceToken=$licenceToken, userId=$userId)"
    }
}
