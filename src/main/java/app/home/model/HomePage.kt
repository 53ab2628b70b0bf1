/*
 * Bundles an optional announcement with storyline, topic, video-rail and ordered HomeItem block
 * lists.
 */
package app.home.model

import app.model.Announcement

data class HomePage(
    val announcement: Announcement?,
    val storylines: List<StorylineItem>,
    val navigationTopics: List<NavigationTopic>,
    val videoRails: List<app.model.video.VideoRail>,
    val contentBlocks: List<HomeItem>
)
