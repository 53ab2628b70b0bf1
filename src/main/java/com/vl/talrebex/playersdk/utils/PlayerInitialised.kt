/*
 * Single-method callback interface; implementers supply playerInit, which takes and returns
 * nothing.
 */
package com.vl.talrebex.playersdk.utils

interface PlayerInitialised {
    fun playerInit()
}
