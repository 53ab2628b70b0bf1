/*
 * Registers addons according to which settings the factory configuration holds.
 */
package com.sky.core.player.sdk.addon

import com.sky.core.player.sdk.addon.adobe.AdobeMediaAddon

object AddonInitializer {
    fun init(addonFactoryConfiguration: AddonFactoryConfiguration) {
        addonFactoryConfiguration.apply {
            // A null Adobe Media setting skips registration.
            if (adobeMediaConfiguration != null) {
                AdobeMediaAddon.register()
            }
        }
    }
}
