/*
 * Builds discussion-topic headers in Compose. DiscussionTopic draws a background slot behind a
 * column. The column's first row holds a title slot, which takes the spare width, beside an action
 * slot, and a footer slot sits below that row. The issue and show variants each have two
 * overloads: one turns plain values into text, images and a FollowButton, and the other passes
 * those slots to DiscussionTopic with an empty footer. The issue topic has no background, while
 * the show topic puts an avatar before its title and an image behind everything.
 */
@file:JvmName("DiscussionTopicKt")

package app.ui.composables2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.designsystem.theme.BeaconTheme
import app.ui.theme.appColors
import app.ui.theme.appSpacing
import app.ui.theme.appTypography
import coil.compose.AsyncImage

private const val SHOW_AVATAR_URL = "https://images.example/show-avatar.png"
private const val SHOW_NAME = "The Evening Show"
private const val SHOW_BACKGROUND_URL = "https://images.example/show-background.png"

@Composable
fun DiscussionTopic(
    title: @Composable () -> Unit,
    action: @Composable () -> Unit,
    footer: @Composable () -> Unit,
    background: @Composable () -> Unit,
    modifier: Modifier,
) {
    // Slots that read LocalContentColor, such as a Text with no colour of its own, take the brand
    // tertiary colour; FollowButton sets its own through its text style.
    CompositionLocalProvider(
        LocalContentColor provides BeaconTheme.colors.brandTertiary,
    ) {
        Box(modifier = modifier) {
            // It is emitted first in the Box, so it draws underneath the column; since a Box wraps
            // its largest child, a background bigger than the column can also enlarge the topic.
            background()
            Column {
                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // The weight gives the title whatever width the action leaves, so a long title
                    // stays inside its Box instead of pushing the action out of the row.
                    Box(modifier = Modifier.weight(1f)) { title() }
                    action()
                }
                footer()
            }
        }
    }
}

@Composable
fun FollowButton(
    isFollowing: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    // Clip comes before background and clickable so that both the fill and the press feedback are
    // rounded, and padding comes last so it falls inside the tappable, coloured area.
    Box(
        modifier = modifier
            .defaultMinSize(minHeight = 40.dp)
            .clip(CircleShape)
            .background(appColors().buttonContainer)
            .clickable(role = Role.Button, onClick = onClick)
            .padding(horizontal = appSpacing().medium),
        contentAlignment = Alignment.Center,
    ) {
        ProvideTextStyle(
            appTypography().buttonLabel.copy(color = appColors().onButtonContainer),
        ) {
            Text(text = if (isFollowing) "Following" else "Follow")
        }
    }
}

@Composable
fun IssueDiscussionTopic(
    isFollowing: Boolean,
    title: String,
    onActionClick: () -> Unit,
    modifier: Modifier,
) {
    // The string and follow state become slots, so this overload and the slot overload share one
    // layout.
    IssueDiscussionTopic(
        title = { Text(text = title) },
        action = { FollowButton(isFollowing = isFollowing, onClick = onActionClick, modifier = Modifier) },
        modifier = modifier,
    )
}

@Composable
fun IssueDiscussionTopic(
    title: @Composable () -> Unit,
    action: @Composable () -> Unit,
    modifier: Modifier,
) {
    DiscussionTopic(
        title = { title() },
        action = action,
        footer = {},
        background = {},
        modifier = modifier,
    )
}

@Composable
fun ShowDiscussionTopic(
    isFollowing: Boolean,
    onActionClick: () -> Unit,
    modifier: Modifier,
) {
    // Every show topic built here gets the same fixed name, avatar and background, and only the
    // follow state and click handler differ; both images have a null contentDescription, so the
    // title text alone describes the topic to accessibility services.
    ShowDiscussionTopic(
        avatar = { AsyncImage(model = SHOW_AVATAR_URL, contentDescription = null) },
        title = { Text(text = SHOW_NAME) },
        action = { FollowButton(isFollowing = isFollowing, onClick = onActionClick, modifier = Modifier) },
        background = {
            AsyncImage(
                model = SHOW_BACKGROUND_URL,
                contentDescription = null,
                contentScale = ContentScale.Crop,
            )
        },
        modifier = modifier,
    )
}

@Composable
fun ShowDiscussionTopic(
    avatar: @Composable () -> Unit,
    title: @Composable () -> Unit,
    action: @Composable () -> Unit,
    background: @Composable () -> Unit,
    modifier: Modifier,
) {
    // The title slot becomes a row, which gives the avatar and title a shared vertical centre
    // inside the weighted title area.
    DiscussionTopic(
        // The show's avatar sits in front of its title.
        title = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                avatar()
                title()
            }
        },
        action = action,
        footer = {},
        background = { background() },
        modifier = modifier,
    )
}
