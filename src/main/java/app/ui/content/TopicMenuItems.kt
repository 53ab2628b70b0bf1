/*
 * Builds selectable menu rows for shows and topics. Each specific overload wraps its content into
 * a title slot and hands it to the generic TopicMenuItem. The show variant puts an avatar before
 * the title, and the topic variant uses TopicText. The generic row animates a highlight behind
 * itself and shows a check mark when selected. Selection state and the select action always come
 * from the caller.
 */
package app.ui.content

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.style.TextOverflow
import app.designsystem.theme.BeaconTheme.LocalColors
import app.topic.Topic
import app.ui.theme.spacing
import app.ui.theme.typography
import show.Show

/**
 * The show title is kept to one line and cut with an ellipsis, so long titles don't make the row
 * taller.
 */
@Composable
fun ShowMenuItem(
    show: Show,
    selected: Boolean,
    onSelect: () -> Unit,
    modifier: Modifier
) = ShowMenuItem(selected, onSelect, {
    Text(show.title, overflow = TextOverflow.Ellipsis, maxLines = 1)
}, modifier, { ShowAvatar(show) } )

/**
 * The avatar and title are emitted into the same row, so the row's spacing also separates them,
 * and the body text style reaches both.
 */
@Composable
fun ShowMenuItem(
    selected: Boolean,
    onSelect: () -> Unit,
    title: @Composable RowScope.() -> Unit,
    modifier: Modifier,
    avatar: @Composable () -> Unit,
) = TopicMenuItem(selected, onSelect, {
    avatar()
    title()
}, modifier)

@Composable
fun TopicMenuItem(
    topic: Topic,
    selected: Boolean,
    onSelect: () -> Unit,
    modifier: Modifier
) = TopicMenuItem(selected, onSelect, { TopicText(topic) }, modifier)

@Composable
fun TopicMenuItem(selected: Boolean,
                        onSelect: () -> Unit,
                        title: @Composable RowScope.() -> Unit,
                        modifier: Modifier) {
    // The fraction moves toward 1 when the row is selected and toward 0 when it isn't, and it
    // becomes the highlight's alpha.
    val fraction = animateFloatAsState(if (selected) 1f else 0f)
    val selectionColor = LocalColors.current.highlightAlt

    // Text and icons inside the row take statusInfo as their content colour unless they set their
    // own.
    CompositionLocalProvider(
        LocalContentColor provides LocalColors.current.statusInfo,
    ) {
        // Selection highlight follows the animated fraction
        val bgDrawer: DrawScope.() -> Unit = remember(selectionColor, fraction) {
            { drawRect(selectionColor, alpha = fraction.value) }
        }
        // Selectable is applied before padding, so the whole padded row responds to taps and
        // reports its selected state to accessibility services.
        Row(
            modifier = modifier
                .drawBehind(bgDrawer)
                .selectable(
                    selected = selected,
                    onClick = onSelect,
                )
                .padding(horizontal = spacing.medium, vertical = spacing.small),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(spacing.medium),
        ) {
            ProvideTextStyle(typography.body) {
                title()
            }
            // When the row is deselected, the content is empty, so the check mark animates out
            // instead of vanishing at once.
            AnimatedContent(targetState = selected) { selected ->
                if (selected)
                    Icon(
                        imageVector = Icons.Default.Check,
                        contentDescription = null,
                    )
            }
        }
    }
}
