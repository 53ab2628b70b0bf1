/*
 * Lists three media load states.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.sdk.util.InternalCoreVideoApi

@InternalCoreVideoApi
enum class MediaLoadStatus {
    Idle, Loading, Reading
}
