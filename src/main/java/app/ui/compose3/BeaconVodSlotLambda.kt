/*
 * A callable slot whose kind picks what it draws. Kind 0 draws a full-width outlined load-more
 * button and ignores p1. Any other kind draws the play button at the bottom-start of a box. Both
 * call content on click and take their padding from spacing.
 */
package app.ui.compose3

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.designsystem.theme.BeaconSpacing
import app.thereset.theResetPlayButton
import app.ui.button2.SecondaryButtons

class BeaconVodSlotLambda(
    private val kind: Int,
    private val spacing: BeaconSpacing,
    private val content: () -> Unit,
) {
    @Composable
    operator fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                (SecondaryButtons.SecondaryOutlinedButton(
                    onClick = content,
                    text = stringResource(app.resources.StringsRes.load_more_button_text),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = spacing.itemSpacing),
                    leadingIcon = app.resources.DrawableRes.ic_chevron_down_16,
                    testTag = "load-more-button-id",
                ))
            }

            else -> {
                // Kinds other than 0 need p1 to be the BoxScope of the enclosing box, or this cast
                // fails.
                val scope = p1 as BoxScope
                (theResetPlayButton(
                    modifier = with(scope) {
                        Modifier
                            .align(Alignment.BottomStart)
                            .padding(spacing.contentPadding)
                    },
                    onClick = content,
                ))
            }
        }
    }
}
