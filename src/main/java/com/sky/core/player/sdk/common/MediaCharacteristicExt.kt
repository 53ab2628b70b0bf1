/*
 * Turns an ExoPlayer track's role-flag bitmask into the SDK's MediaCharacteristic set. The table
 * below pairs each flag with a characteristic. The extension starts from
 * MediaCharacteristic.none() and adds the characteristic of every listed flag whose bit is set in
 * the receiver.
 */
package com.sky.core.player.sdk.common

import com.google.android.exoplayer2.C
import java.util.EnumSet

/**
 * Each flag is tested on its own, so a mask with several bits set yields several characteristics.
 * For example, ROLE_FLAG_MAIN or ROLE_FLAG_CAPTION gives {MAIN, CAPTION}. Bits not listed here add
 * nothing.
 */
private val ROLE_FLAG_CHARACTERISTICS = listOf(
    C.ROLE_FLAG_MAIN to MediaCharacteristic.MAIN,
    C.ROLE_FLAG_ALTERNATE to MediaCharacteristic.ALTERNATE,
    C.ROLE_FLAG_SUPPLEMENTARY to MediaCharacteristic.SUPPLEMENTARY,
    C.ROLE_FLAG_COMMENTARY to MediaCharacteristic.COMMENTARY,
    C.ROLE_FLAG_DUB to MediaCharacteristic.DUB,
    C.ROLE_FLAG_EMERGENCY to MediaCharacteristic.EMERGENCY,
    C.ROLE_FLAG_CAPTION to MediaCharacteristic.CAPTION,
    C.ROLE_FLAG_SUBTITLE to MediaCharacteristic.SUBTITLE,
    C.ROLE_FLAG_SIGN to MediaCharacteristic.SIGN,
    C.ROLE_FLAG_DESCRIBES_VIDEO to MediaCharacteristic.DESCRIBES_VIDEO,
    C.ROLE_FLAG_DESCRIBES_MUSIC_AND_SOUND to MediaCharacteristic.DESCRIBES_MUSIC_AND_SOUND,
    C.ROLE_FLAG_ENHANCED_DIALOG_INTELLIGIBILITY to MediaCharacteristic.ENHANCED_DIALOG_INTELLIGIBILITY,
    C.ROLE_FLAG_TRANSCRIBES_DIALOG to MediaCharacteristic.TRANSCRIBES_DIALOG,
    C.ROLE_FLAG_EASY_TO_READ to MediaCharacteristic.EASY_TO_READ,
    C.ROLE_FLAG_TRICK_PLAY to MediaCharacteristic.TRICK_PLAY,
)

/** The characteristics named by a track's ExoPlayer role flags. */
fun Int.toMediaCharacteristics(): EnumSet<MediaCharacteristic> =
    MediaCharacteristic.none().also { set ->
        ROLE_FLAG_CHARACTERISTICS.forEach { (flag, characteristic) -> if (this and flag != 0) set.add(characteristic) }
    }
