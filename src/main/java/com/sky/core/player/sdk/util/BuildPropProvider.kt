package com.sky.core.player.sdk.util

import android.os.Build

interface BuildPropProvider {

    val device: String

    val fingerPrint: String

    val manufacturer: String

    val model: String

    val product: String

    /**
     * Companion values read Build directly, so an implementation of this interface cannot replace
     * them.
     */
    companion object {

        /**
         * The build ID of the device.
         */
        val id: String
            get() = Build.ID

        /**
         * The model name of the device.
         */
        val model: String
            get() = Build.MODEL
    }
}
