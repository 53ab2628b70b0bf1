/*
 * Draws the body of a constrained box. The drawing is chosen by the id fixed at construction, and
 * the box's measured size comes from the scope passed on each call; captured is cast by id, so a
 * mismatched pair throws.
 */
package onboarding2

import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import app.designsystem.theme.BeaconTheme
import typography.bodyStyle
import layout.resizeTextStyle
import navigation.animatedSceneLocal

// Content for a BoxWithConstraints: id 0 draws the onboarding progress track,
// any other id draws a hero title sized to fit the available box.
internal class BoxContentLambda(
    private val captured: Any, private val maxWidth: Float, private val id: Int
) {
    @Composable
    operator fun invoke(
        boxWithConstraintsScope: BoxWithConstraintsScope
    ) {
        when (id) {
            // Id 0 needs a SharedTransitionScope and uses maxWidth as a fraction: 0.5 in a 300 dp
            // box gives a 150 dp bar. The "progress-track" key lets this bar be matched with
            // elements sharing that key in the animated scene.
            0 -> with(captured as SharedTransitionScope) {
                Box(
                    modifier = Modifier.sharedElement(
                        rememberSharedContentState(key = "progress-track"),
                        animatedSceneLocal.current
                    )
                        .fillMaxHeight()
                        .width(width = boxWithConstraintsScope.maxWidth * maxWidth).background(
                            color = BeaconTheme.colors.dividerLine
                        )
                )
            }

            else -> {
                // For other ids, captured must be a String and maxWidth is read as a dp width
                // rather than a fraction, so only the height is taken from the box.
                val text = captured as String
                val style = resizeTextStyle(
                    text,
                    MaterialTheme.typography.bodyStyle,
                    Dp(maxWidth),
                    boxWithConstraintsScope.maxHeight,
                    3,
                    0f
                )
                // This maxLines matches the 3 lines given to resizeTextStyle, and text past it
                // ends in an ellipsis.
                Text(
                    text = text,
                    color = MaterialTheme.colorScheme.onPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = style
                )
            }
        }
    }
}
