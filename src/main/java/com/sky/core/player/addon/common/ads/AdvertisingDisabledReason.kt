/*
 * Why advertising is off: no strategy, no addon, failed insertion.
 */
package com.sky.core.player.addon.common.ads

enum class AdvertisingDisabledReason {
    AdvertisingStrategyNone,
    NoAdvertisingAddon,
    AdInsertionFailed
}
