/*
 * Draws the comment action as a tappable icon whose sizes, background, tint and drawable all come
 * from the given PlayerControlStyle, while the outer modifier carries a test tag and a merged
 * accessibility label.
 */
package app.ui.playercontrols

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

/**
 * Renders the comment action button.
 */
@Composable
fun CommentButton(
    onClick: () -> Unit,
    buttonModifier: Modifier = Modifier,
    enabled: Boolean = true,
    controlStyle: PlayerControlStyle,
) {
    // The test tag is appended after the caller's modifiers, so tests find this button by one
    // fixed tag whatever the caller passes.
    val safeModifier = buttonModifier.testTag("shorts-comment-button-id")
    // Merging descendants makes button and icon one accessibility node with this description,
    // which is why the Icon passes a null contentDescription.
    val accessibilityModifier = safeModifier.semantics(mergeDescendants = true) {
        contentDescription = CONTENT_DESCRIPTION_COMMENT
    }

    VideoButtonContainer(
        modifier = accessibilityModifier,
        enabled = enabled,
        onClick = onClick,
        buttonSize = controlStyle.buttonSize,
        iconSize = controlStyle.iconSize,
        backgroundColor = controlStyle.backgroundColor,
        icon = {
            Icon(
                painter = painterResource(controlStyle.commentIconRes),
                contentDescription = null,
                tint = controlStyle.iconTint,
                modifier = Modifier.size(controlStyle.iconSize),
            )
        },
    )
}
