/*
 * Renders a bar's content in a Box that joins a shared-element transition, so the bar can animate
 * between scenes. switchIndex picks the shared key. hiddenIf hides the box when showTopBar is
 * false. content is composed only when at least one of the two flags is true.
 */
package app.topbar

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import modifiers.hiddenIf

class TopBarContainerLambda(
    val sharedTransitionScope: SharedTransitionScope,
    val showTopBar: Boolean,
    val animatedContentScope: AnimatedContentScope,
    val showSubBar: Boolean,
    val content: @Composable () -> Unit,
    private val switchIndex: Int,
) {

    // Index 0 shares the "topbar" element, any other index the "subbar" element.
    @Composable
    operator fun invoke() {
        when (switchIndex) {
            0 -> with(sharedTransitionScope) {
                Box(
                    modifier = Modifier
                        .hiddenIf(!showTopBar)
                        .sharedElement(rememberSharedContentState("topbar"), animatedContentScope),
                ) {
                    // With showTopBar false and showSubBar true, content is still composed even
                    // though the box is hidden; with both false nothing is composed.
                    if (showTopBar || showSubBar) {
                        content()
                    }
                }
            }

            else -> with(sharedTransitionScope) {
                Box(
                    modifier = Modifier
                        .hiddenIf(!showTopBar)
                        .sharedElement(rememberSharedContentState("subbar"), animatedContentScope),
                ) {
                    if (showTopBar || showSubBar) {
                        content()
                    }
                }
            }
        }
    }
}
