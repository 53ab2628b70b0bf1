/*
 * Models an ad break in two variants: Original, as received, and SSAIModified, which keeps both a
 * separate-stream start time and the start time it had before being modified. Original exposes
 * only the start-time view that matches its streamType and throws for the other, while
 * SSAIModified answers both. makeCopy and makeSSAIModified create new instances; makeCopy keeps
 * the variant and its extra data.
 */
package com.sky.core.player.addon.common.ads

sealed class AdBreakData {

    abstract val identifier: String?
    abstract val ads: List<AdData>
    abstract val totalDuration: Long
    abstract val positionWithinStream: AdPosition?
    abstract val playerType: AdPlayerType
    abstract val streamType: AdStreamType
    abstract val startTime: Long
    abstract val eventSource: AdOrigin
    abstract val cueDuration: Long?

    abstract val separateStartTime: Long
    abstract val stitchedStartTime: Long

    data class Original(
        override val identifier: String?,
        override val ads: List<AdData>,
        override val totalDuration: Long,
        override val positionWithinStream: AdPosition?,
        override val playerType: AdPlayerType,
        override val streamType: AdStreamType,
        override val startTime: Long,
        override val eventSource: AdOrigin,
        override val cueDuration: Long? = null,
    ) : AdBreakData() {

        /**
         * Only a Separate break has this value; reading it on an InStream Original throws
         * IllegalArgumentException, so callers must check streamType or convert the break first.
         */
        override val separateStartTime: Long
            get() = when (streamType) {
                AdStreamType.InStream -> throw IllegalArgumentException("AdBreadData with InStream AdStreamType doesn't have a separate start time. Please check type")
                AdStreamType.Separate -> startTime
            }

        /**
         * Mirror of separateStartTime: valid only for InStream breaks, and it throws for Separate
         * ones.
         */
        override val stitchedStartTime: Long
            get() = when (streamType) {
                AdStreamType.InStream -> startTime
                AdStreamType.Separate -> throw IllegalArgumentException("AdBreadData with Separate AdStreamType doesn't have a stitched start time. Please convert to stitched ad break")
            }
    }

    /**
     * Built by makeSSAIModified: startTime holds the new separate-stream time and
     * originalStartTime the time the Original had, so both start-time views answer without
     * throwing.
     */
    data class SSAIModified(
        override val identifier: String?,
        override val ads: List<AdData>,
        override val totalDuration: Long,
        override val positionWithinStream: AdPosition?,
        override val playerType: AdPlayerType,
        override val streamType: AdStreamType,
        override val startTime: Long,
        override val eventSource: AdOrigin,
        override val cueDuration: Long?,
        val originalStartTime: Long,
    ) : AdBreakData() {

        override val separateStartTime: Long
            get() = startTime

        override val stitchedStartTime: Long
            get() = originalStartTime
    }

    /**
     * Returns the same variant with the given fields replaced; for SSAIModified, the existing
     * originalStartTime is carried over unchanged because it is not a parameter.
     */
    fun makeCopy(
        identifier: String? = this.identifier,
        ads: List<AdData> = this.ads,
        totalDuration: Long = this.totalDuration,
        positionWithinStream: AdPosition? = this.positionWithinStream,
        playerType: AdPlayerType = this.playerType,
        streamType: AdStreamType = this.streamType,
        startTime: Long = this.startTime,
        eventSource: AdOrigin = this.eventSource,
        cueDuration: Long? = this.cueDuration,
    ): AdBreakData =
        when (this) {
            is Original -> copy(
                identifier,
                ads,
                totalDuration,
                positionWithinStream,
                playerType,
                streamType,
                startTime,
                eventSource,
                cueDuration,
            )
            is SSAIModified -> copy(
                identifier,
                ads,
                totalDuration,
                positionWithinStream,
                playerType,
                streamType,
                startTime,
                eventSource,
                cueDuration,
                originalStartTime
            )
        }

    /**
     * Example: an InStream Original starting at 60000, called with 30000, gives startTime 30000
     * and originalStartTime 60000, so stitchedStartTime stays 60000. streamType is kept as it is,
     * and an SSAIModified returns itself and ignores the argument.
     */
    fun makeSSAIModified(startTime: Long): SSAIModified =
        when (this) {
            is Original -> SSAIModified(
                identifier,
                ads,
                totalDuration,
                positionWithinStream,
                playerType,
                streamType,
                startTime,
                eventSource,
                cueDuration,
                this.startTime
            )
            is SSAIModified -> this
        }

    override fun toString() =
        "id=$identifier, start=$startTime, duration=$totalDuration, ads=[${
            ads.joinToString(",")
        }]"

}
