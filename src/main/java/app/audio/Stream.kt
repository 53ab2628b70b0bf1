/*
 * Describes one station stream; every field but guideId and station is optional.
 */
package app.audio

data class Stream(
    val guideId: String,
    val station: String,
    val program: Program?=null,
    val fallbackStationProgram: Program?=null,
    val playUrl: String?=null,
    val canCast: Boolean = false,
)
