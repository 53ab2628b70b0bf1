/*
 * Holds the reason for a PIN-required error and its attempt count as a Parcelable value. Equality,
 * hashing and text form are written out by hand over both properties.
 */
package com.sky.core.player.sdk.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A Pin Required type error.
 *
 * @property reason see [PinReason].
 * @property attempts the number of attempts.
 */
@Parcelize
public class PinRequiredInfo(
    private val reason: PinReason,
    private val attempts: Int,
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PinRequiredInfo) return false
        if (reason != other.reason) return false
        if (attempts != other.attempts) return false
        return true
    }

    override fun hashCode(): Int {
        var result = reason.hashCode()
        // Combines the two fields with the multiplier 31, so objects that are equal under equals
        // also share a hash.
        result = 31 * result + attempts.hashCode()
        return result
    }

    override fun toString(): String {
        return "PinRequiredInfo(reason=$reason, attempts=$attempts)"
    }
}
