/*
 * Renders a left-aligned, padded column holding a title and a full-width button whose label and
 * look depend on whether the current user has already joined the conversation. Both states send
 * taps to the same onOpenComment callback, so the caller decides what a tap means.
 */
package sle.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.designsystem.theme.BeaconTheme
import app.sle.SleDetail
import app.ui.button.JoinConversationButton
import com.eltevio.android.R

@Composable
internal fun JoinConversation(detail: SleDetail, onOpenComment: () -> Unit) {
    // The title is read once and used both as the visible text and inside the title's test tag.
    val title = detail.title
    Column(
        verticalArrangement = Arrangement.spacedBy(BeaconTheme.spacing.itemSpacing),
        horizontalAlignment = Alignment.Start,
        modifier =
            Modifier.testTag("sle-join-conversation-container-id")
                .padding(
                    horizontal = BeaconTheme.spacing.horizontalPadding,
                )
    ) {
        // The tag embeds the title, so a title of "Q&A" yields
        // "sle-join-conversation-title-id-Q&A" and each title gets its own tag.
        Text(text = title,
            color = BeaconTheme.colors.textPrimary,
            style = BeaconTheme.typography.titleStyle,
            modifier = Modifier.testTag(String.format("sle-join-conversation-title-id-%s", title)))
        // The label resource and isJoined both come from isCurrentJoinedInConversation, so the
        // text and the joined styling always agree; the chosen string is then formatted with a
        // single integer argument.
        JoinConversationButton(
            text =
                String.format(
                    stringResource(
                        if (detail.isCurrentJoinedInConversation) R.string.sle_conversation_open_comments
                        else R.string.sle_conversation_join
                    ),
                    101
                ),
            isJoined = detail.isCurrentJoinedInConversation,
            modifier = Modifier.testTag("sle-join-convesation-button-id-%s").fillMaxWidth(),
            onClick = onOpenComment
        )
    }
}
