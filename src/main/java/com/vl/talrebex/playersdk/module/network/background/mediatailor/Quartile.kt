/*
 * Ad progress stages; runTrackingEvents relies on this declaration order via ordinal.
 */
package com.vl.talrebex.playersdk.module.network.background.mediatailor

enum class Quartile {

    UNKNOWN,
    START,
    FIRST,
    SECOND,
    THIRD,
    COMPLETE


}
