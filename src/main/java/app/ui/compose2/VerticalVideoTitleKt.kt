/*
 * Shows a video title in the theme's small body style and sheetAlt colour, cut to two lines with
 * an ellipsis when it runs longer.
 */
@file:JvmName("VerticalVideoTitleKt")

package app.ui.compose2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import app.designsystem.theme.BeaconTheme

@Composable
fun VerticalVideoTitle(id: String?, text: String, modifier: Modifier) {

    val typo = BeaconTheme.typography
    val color = BeaconTheme.colors
    // Tags the text for tests by id; a null id is formatted as the text null, giving
    // vertical-video-title-id-null.
    val modifier = modifier.testTag(String.format("vertical-video-title-id-%s", id))

    Text(
        text = text,
        style = typo.bp_content_bodysmall_medium_sansserif,
        color = color.sheetAlt,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines =  2
    )
}
