/*
 * Supplies each BuildPropProvider value by reading the matching android.os.Build field on every
 * access, with nothing cached.
 */
package com.sky.core.player.sdk.util

import android.os.Build

class BuildPropProviderImpl : BuildPropProvider {
    override val device: String
        get() = Build.DEVICE

    override val fingerPrint: String
        get() = Build.FINGERPRINT

    override val manufacturer: String
        get() = Build.MANUFACTURER

    override val model: String
        get() = Build.MODEL

    override val product: String
        get() = Build.PRODUCT
}
