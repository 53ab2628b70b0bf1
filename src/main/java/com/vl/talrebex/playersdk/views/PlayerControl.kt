/*
 * Declares the two PlayerControl constants, FFWD and REWIND.
 */
package com.vl.talrebex.playersdk.views

enum class PlayerControl {
    FFWD,
    REWIND
}
