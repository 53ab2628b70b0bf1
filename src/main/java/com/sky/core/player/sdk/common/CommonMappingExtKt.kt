/*
 * Maps the Helio media load status onto the SDK's own MediaLoadStatus, one value for each of the
 * three states.
 */
package com.sky.core.player.sdk.common

import com.sky.core.player.sdk.sessionController.MediaLoadStatus
import com.comcast.helio.source.MediaLoadStatus as HelioMediaLoadStatus

fun HelioMediaLoadStatus.toCommon() = when (this) {
    HelioMediaLoadStatus.Loading -> MediaLoadStatus.Loading
    HelioMediaLoadStatus.Idle -> MediaLoadStatus.Idle
    HelioMediaLoadStatus.Reading -> MediaLoadStatus.Reading
}
