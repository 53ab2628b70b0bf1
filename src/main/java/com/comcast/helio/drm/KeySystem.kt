package com.comcast.helio.drm

import java.util.UUID

/**
 * Enum representing the supported key systems by this library.
 */
public enum class KeySystem {
    Widevine,
    PlayReady;

    public companion object {

        /**
         * Converts a UUID to the related KeySystem or null if not supported
         *
         * @param uuid uuid to match with a [KeySystem]
         *
         * @return KeySystem matching the uuid
         */
        fun fromUuid(uuid: UUID): KeySystem? {
            // Compares against the uuid extension property. Any other UUID gives null.
            return if (uuid == Widevine.uuid) {
                Widevine
            } else if (uuid == PlayReady.uuid) {
                PlayReady
            } else {
                null
            }
        }
    }
}
