/*
 * Draws the episode screen from state passed in and reports taps through callbacks, keeping no
 * state of its own. A season or episode tap changes nothing on screen until the caller passes a
 * new selectedSeason or selectedEpisodeId; the next recomposition then recolours the tabs or moves
 * the synopsis.
 */
package app.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import app.designsystem.theme.BeaconTheme
import app.model.video.Video2
import settings.SettingsTopBar

/**
 * The episodic VOD screen: a top bar with back, the seasons to choose from, and the chosen season's
 * episodes; the selected episode shows its synopsis.
 */
@Composable
fun ScreenContent(
    episodes: List<Video2>,
    seasons: List<String>,
    selectedEpisodeId: String,
    selectedSeason: String,
    onSeasonSelected: (String) -> Unit,
    onEpisodeClick: (String) -> Unit,
    onBackClick: () -> Unit,
) {
    val colors = BeaconTheme.colors
    val typography = BeaconTheme.typography
    val spacing = BeaconTheme.spacing
    Column(Modifier.fillMaxSize().background(colors.backgroundDefault)) {
        // The bar's title is the first episode's air date; an empty episode list or a null date
        // gives an empty title rather than failing.
        SettingsTopBar(episodes.firstOrNull()?.airDate.orEmpty(), onBackClick)
        Row(horizontalArrangement = Arrangement.spacedBy(spacing.itemSpacing)) {
            // Tabs are matched to selectedSeason by string equality, so two equal season names
            // would both show as selected.
            seasons.forEach { season ->
                Text(
                    text = season,
                    modifier = Modifier.clickable(role = Role.Tab) { onSeasonSelected(season) },
                    color = if (season == selectedSeason) colors.textPrimary else colors.textSecondary,
                    style = typography.link,
                )
            }
        }
        LazyColumn(contentPadding = PaddingValues(spacing.screenPadding), verticalArrangement = Arrangement.spacedBy(spacing.itemSpacing)) {
            // Episode ids are the list keys, so they must be unique within episodes, because
            // Compose rejects a repeated key.
            items(episodes, key = { it.id }) { episode ->
                Column(Modifier.clickable { onEpisodeClick(episode.id) }) {
                    Text(episode.title.orEmpty(), color = colors.textPrimary, style = typography.title)
                    Text("${episode.pubDate} · ${episode.thumbnail.duration.orEmpty()}", color = colors.textSecondary, style = typography.body)
                    if (episode.id == selectedEpisodeId) {
                        // Only the selected row expands, and only when its synopsis is non-null,
                        // so selecting an episode without one changes nothing visible.
                        episode.synopsis?.let { Text(it, color = colors.textSecondary, style = typography.body) }
                    }
                }
            }
        }
    }
}
