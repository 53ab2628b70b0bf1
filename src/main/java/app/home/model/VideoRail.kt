/*
 * HomeItem wrapping app.model.video.VideoRail, whose simple name this class shares.
 */
package app.home.model

data class VideoRail(
    val rail: app.model.video.VideoRail
) : HomeItem()
