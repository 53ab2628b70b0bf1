/*
 * Declares the callbacks a MediaTailor ad reports for Open Measurement, from its start through its
 * quartiles to completion, plus playback changes between them.
 */
package com.vl.talrebex.playersdk.events

/**
 * Open Measurement events of a MediaTailor ad.
 */
interface VLOmEventListener : VLMediaTailorEventListener {
    fun startMediaTailor()

    fun completeMediaTailor()

    fun firstQuartile()

    fun midpoint()

    fun thirdQuartile()

    fun pause()

    fun resume()

    fun bufferStart()

    fun bufferEnd()

    fun volumeChange(volume: Float)

    fun stateChange(state: String)
}
