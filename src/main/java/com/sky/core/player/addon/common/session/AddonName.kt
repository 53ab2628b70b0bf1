/*
 * Lists the two addon names, AdobeMedia and Nielsen, as enum constants.
 */
package com.sky.core.player.addon.common.session

enum class AddonName {
    AdobeMedia,
    Nielsen;
}
