/*
 * Holds mutable bootstrap inputs: a proxy flag, a string and three keyed maps.
 */
package com.sky.core.player.sdk.addon.mediaTailor.bootstrap

data class MediaTailorBootstrapParams(
    var useVAMProxy : Boolean,
    var vamParams : String,
    var adsParams : Map<String, Any>,
    var playerParams : Map<String, Any>,
    var adSuppressionStrategy : Map<String, Any>,
)
