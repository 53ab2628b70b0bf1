/*
 * Defines a fixed set of three ad provider identifiers as enum constants.
 */
package com.vl.talrebex.playersdk.model

enum class AdsConstants {
    HARMONIC,
    MEDIA_TAILOR,
    TRANSMIT,
}
