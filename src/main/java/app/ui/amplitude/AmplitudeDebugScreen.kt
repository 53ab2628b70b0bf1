/*
 * Builds a Compose debug screen that shows values from three view-model state flows. The entry
 * composable collects the flows and hands their State objects to a top bar and a content area
 * inside a Scaffold. The helper composables lay out a titled column section and two kinds of
 * label-and-value rows. One row shows a text value, and the other turns a boolean into an enabled
 * or disabled label with a matching color.
 */
package app.ui.amplitude

import app.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.runtime.collectAsState
import designsystem.icons.AppColors
import designsystem.icons.Spacing

@Composable
fun AmplitudeDebugScreen(
    modifier: Modifier = Modifier,
    settingsActions: () -> Unit,
    viewModel: ViewModelState = hiltViewModel()
) {
    // collectAsState with no initial value needs StateFlows. The State objects, not their values,
    // are passed on, so the reads happen inside the content.
    val authSnapshot = viewModel.authFlow.collectAsState()
    val paywallSnapshot = viewModel.paywallFlow.collectAsState()
    val sessionSnapshot = viewModel.sessionFlow.collectAsState()
    // The Scaffold's content lambda receives padding values, which are passed first to
    // AmplitudeDebugContent.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = { AmplitudeDebugTopBar(settingsActions) },
        content = { AmplitudeDebugContent(it, authSnapshot, paywallSnapshot, sessionSnapshot) }
    )
}

@Composable
fun DebugSubSection(
    title: String,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(bottom = Spacing.xSmall),
            style = MaterialTheme.typography.titleSmall
        )
        // The content runs in the Column scope after the title, so its items stack below it.
        content()
    }
}

@Composable
fun FeatureFlagItem(
    title: String,
    value: String
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = Spacing.medium),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the title all the width left after the value, so long titles wrap while
        // the value stays at the right edge.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyMedium
        )
        Text(
            text = value,
            color = AppColors.secondary,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

@Composable
fun SdkStatusItem(
    title: String,
    enabled: Boolean
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = Spacing.medium),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyMedium
        )
        // The enabled flag picks both the label and its color, and false shows the theme's error
        // color.
        Text(
            text = stringResource(
                if (enabled) R.string.sdk_status_enabled
                else R.string.sdk_status_disabled
            ),
            color = if (enabled) AppColors.enabled else MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
