package com.comcast.helio.drm

import java.util.UUID

/** A protection system specific header: the system it is for and its data. */
class PsshBox(val systemId: UUID, val data: ByteArray) {
    override fun equals(other: Any?): Boolean =
        other is PsshBox && systemId == other.systemId && data.contentEquals(other.data)

    override fun hashCode(): Int = 31 * systemId.hashCode() + data.contentHashCode()

    override fun toString(): String = "PsshBox(systemId=$systemId, size=${data.size})"
}
