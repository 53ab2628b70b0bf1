/*
 * HomeItem wrapping an app.model.video.VideoRail under the vertical-rail type.
 */
package app.home.model

import app.model.video.VideoRail

data class VerticalVideoRail(
    val rail: VideoRail
) : HomeItem()
