/*
 * Renders one lazy-list item that shows two boolean states as status rows under a configuration
 * title. The composable is a member extension on LazyItemScope, so it must be called inside a list
 * item with an instance of this class in scope.
 */
package app.ui.amplitude

import app.R
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import designsystem.icons.Spacing

class DebugSectionContent(
    private val firstFlag: State<Boolean>,
    private val secondFlag: State<Boolean>
) {
    @Composable
    fun LazyItemScope.Content() {
        DebugSubSection(
            title = stringResource(R.string.feature_amplitude_configuration),
            modifier = Modifier.padding(top = Spacing.medium)
        ) {
            // Reading the State values during composition makes this item recompose when either
            // flag changes.
            SdkStatusItem(
                title = stringResource(R.string.session_replay),
                enabled = firstFlag.value
            )
            HorizontalDivider()
            SdkStatusItem(
                title = stringResource(R.string.autocapture),
                enabled = secondFlag.value
            )
            HorizontalDivider()
        }
    }
}
