/*
 * Enumerates the roles an audio, video or text track can declare.
 */
package com.sky.core.player.sdk.common

import java.util.EnumSet

enum class MediaCharacteristic {
    MAIN,
    ALTERNATE,
    SUPPLEMENTARY,
    COMMENTARY,
    DUB,
    EMERGENCY,
    CAPTION,
    SUBTITLE,
    SIGN,
    DESCRIBES_VIDEO,
    DESCRIBES_MUSIC_AND_SOUND,
    ENHANCED_DIALOG_INTELLIGIBILITY,
    TRANSCRIBES_DIALOG,
    EASY_TO_READ,
    TRICK_PLAY;

    companion object {
        /**
         * Each call returns a new, empty, mutable EnumSet of these values.
         */
        fun none(): EnumSet<MediaCharacteristic> = EnumSet.noneOf(MediaCharacteristic::class.java)
    }
}
