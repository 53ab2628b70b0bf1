/*
 * Renders `ExploreMore` from the preview topics, with controls to change how many topics are shown
 * and whether the first name is long. `ExploreMoreComponents` owns the slider value and checkbox
 * flag. It rebuilds the topic list from them on every recomposition and hands them to `UiControls`
 * with setter callbacks. `UiControls` only shows these values and reports changes back, so all
 * state stays in the parent.
 */
package minotro.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import app.designsystem.theme.BeaconTheme
import app.designsystem.theme.BeaconColorPalette
import app.designsystem.theme.BeaconColors
import app.explore.ExploreMore
import app.explore.ExploreMorePreviews

@Composable
fun ExploreMoreComponents() {
    val preview = ExploreMorePreviews.preview
    val topicsCount = preview.topics.size

    // Starts at three topics. `take` returns fewer if the preview has fewer than three.
    var sliderValue by remember { mutableFloatStateOf(3f) }
    var showLongName by remember { mutableStateOf(false) }
    // `LoremIpsum(8)` yields a single eight-word string; `first()` pulls it out of the sequence.
    val longName = LoremIpsum(8).values.first()
    // `toInt()` truncates the float, so a value of 3.0 takes three topics. `toMutableList()` lets
    // the first entry be replaced below without touching the preview list.
    val adjustedTopics = preview.topics.take(sliderValue.toInt()).toMutableList()
    // The guard skips the rename when the list is empty, where `adjustedTopics[0]` would throw.
    if (showLongName && !adjustedTopics.isEmpty()) {
        val firstTopic = adjustedTopics[0]
        // `copy` builds a new topic with the lorem text appended to its name, leaving the
        // preview's own topic unchanged.
        adjustedTopics[0] = firstTopic.copy(name = "${firstTopic.name} ${longName}")
    }

    // Both children share the box, and `UiControls` is composed last, so it is drawn over the
    // topic list.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        ExploreMore(
            topics = adjustedTopics,
            onClick = {}
        )
        UiControls(
            topicsCount = topicsCount,
            sliderValue = sliderValue,
            onSliderChange = { sliderValue = it },
            showLongName = showLongName,
            onLongNameChange = { showLongName = it }
        )
    }
}

/**
 * Declared on `BoxScope` so it can call `align` and pin itself to the bottom of the parent box.
 */
@Composable
private fun BoxScope.UiControls(
    topicsCount: Int,
    sliderValue: Float,
    onSliderChange: (Float) -> Unit,
    showLongName: Boolean,
    onLongNameChange: (Boolean) -> Unit
) {
    Column(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth()
            .padding(horizontal = BeaconTheme.spacing.medium)
            .padding(bottom = BeaconTheme.spacing.large),
        verticalArrangement = Arrangement.spacedBy(BeaconTheme.spacing.gap),
        horizontalAlignment = Alignment.Start
    ) {
        // Shows the same truncated count that `take` uses, so the label matches the number of
        // topics on screen.
        Text(
            text = "Number of topics: ${sliderValue.toInt()}",
            style = BeaconTheme.typography.labelSmBold
        )
        // With the range from 1 to `topicsCount` and `topicsCount - 2` inner steps, the thumb
        // snaps to whole numbers. For example, 5 topics give 3 steps and stops at 1, 2, 3, 4 and
        // 5.
        Slider(
            value = sliderValue,
            onValueChange = onSliderChange,
            valueRange = 1f..topicsCount.toFloat(),
            steps = topicsCount - 2,
            colors = SliderDefaults.colors(
                thumbColor = BeaconColorPalette.primary,
                activeTrackColor = BeaconColorPalette.primary,
                inactiveTrackColor = BeaconColors.neutral,
                activeTickColor = BeaconColors.neutral,
                inactiveTickColor = BeaconColors.neutralLight
            )
        )
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The checkbox only reports the new value; the parent stores it and recomposes with
            // the long name applied.
            Checkbox(
                checked = showLongName,
                onCheckedChange = onLongNameChange,
                colors = CheckboxDefaults.colors(
                    checkedColor = BeaconColors.neutralLight,
                )
            )
            Text(
                text = "Show long topic name",
                style = BeaconTheme.typography.labelLgBold
            )
        }
    }
}
