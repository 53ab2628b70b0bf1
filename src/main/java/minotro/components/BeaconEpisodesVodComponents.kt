/*
 * Builds a sample episode list for the selected season and shows it on the light-themed episode
 * screen, keeping the chosen season and episode as state. Changing the season rebuilds the list
 * and resets the selected episode, and the back action is the caller's lambda.
 */
package minotro.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import app.designsystem.theme.BeaconTheme
import app.feed.VideoFeed
import app.model.video.Thumbnail
import app.model.video.Video2
import app.ui3.ScreenContent

@Composable
internal fun BeaconEpisodesVodComponents(
    content: () -> Unit,
) {
    // Starts on the first entry of VideoFeed.seasons, which first() requires to be non-empty.
    var selectedSeason by remember { mutableStateOf(VideoFeed.seasons.first()) }

    val episodes = remember(selectedSeason) {
        // Any season other than "Season 1" gets the S2 key and the September dates. For example,
        // Season 1's episode 3 gets id S1_ep_3, title "S1 EP3", duration 0:52:30 and date 16.3.25.
        val seasonKey = if (selectedSeason == "Season 1") "S1" else "S2"
        val baseDate = if (selectedSeason == "Season 1") {
            listOf("30.3.25", "23.3.25", "16.3.25", "9.3.25", "2.3.25")
        } else {
            listOf("30.9.25", "23.9.25", "16.9.25", "9.9.25", "2.9.25")
        }
        val baseDuration = listOf("0:45:00", "0:38:12", "0:52:30", "0:41:05", "0:47:45")
        (1..5).map { i ->
            Video2(
                id = "${seasonKey}_ep_$i",
                mpxGuid = null,
                title = "$seasonKey EP$i",
                link = null,
                thumbnail = Thumbnail(
                    thumbnailUrl = "https://media.example/wp-content/uploads/episode_thumbnail_1920x1080.jpg?w=1000&h=563&crop=1",
                    duration = baseDuration[i - 1],
                ),
                synopsis = if (i == 1) {
                    "This is an optional description of the show that is quite long. " +
                        "Long enough that it causes the user to need to read more.\n\n" +
                        "Once they have revealed the full text, they can revert it again " +
                        "by tapping the description. This content will push down the rest " +
                        "of the page elements. Once closed, the page elements return to " +
                        "their original position."
                } else {
                    // Only episode 1 gets a synopsis; the other four get null.
                    null
                },
                published = null,
                updated = null,
                streamingUrl = "",
                program = null,
                playlistName = null,
                date = null,
                airDate = "Sample Program",
                slug = null,
                category = null,
                pubDate = baseDate[i - 1],
            )
        }
    }

    // Keyed on the season, so a season change resets the selection to the new list's first episode
    // instead of keeping an id from the other season.
    var selectedEpisodeId by remember(selectedSeason) {
        mutableStateOf(episodes.first().id)
    }

    BeaconTheme.ProvideBeaconTheme(dark = false) {
        ScreenContent(
            episodes = episodes,
            seasons = VideoFeed.seasons,
            selectedEpisodeId = selectedEpisodeId,
            selectedSeason = selectedSeason,
            onSeasonSelected = { selectedSeason = it },
            onEpisodeClick = { selectedEpisodeId = it },
            onBackClick = content,
        )
    }
}
