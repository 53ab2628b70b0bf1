/*
 * Wraps accordion content in a Box with theme spacing chosen by kind. Kind 0 tags the box
 * "accordion-content-id" and adds medium horizontal and large bottom padding, and other kinds get
 * only large horizontal padding.
 */
package ui.accordion

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.designsystem.theme.BeaconTheme

class PaddedBoxContent(
    private val kind: Int,
    private val content: @Composable () -> Unit,
    private val modifier: Modifier,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (kind) {
            // The caller's modifier comes before the padding, so its effects sit outside it.
            0 -> Box(
                modifier = modifier
                    .testTag("accordion-content-id")
                    .padding(horizontal = BeaconTheme.spacing.medium)
                    .padding(bottom = BeaconTheme.spacing.large),
            ) {
                content()
            }
            else -> Box(modifier = modifier.padding(horizontal = BeaconTheme.spacing.large)) {
                content()
            }
        }
    }
}
