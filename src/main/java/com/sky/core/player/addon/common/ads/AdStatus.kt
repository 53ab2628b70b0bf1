/*
 * Whether an ad has played; AdData starts each ad Unwatched.
 */
package com.sky.core.player.addon.common.ads

enum class AdStatus {
    Unwatched,
    Watched
}
