/*
 * Draws a debug screen: a top bar whose back arrow calls onBack, then a padded lazy list. The list
 * holds a section built from the auth and paywall states, then a "Feature flags" subsection with
 * one row per flag.
 */
package app.ui.amplitude

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import designsystem.icons.Spacing

@Composable
fun AmplitudeDebugTopBar(onBack: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
        Text("Amplitude debug", style = MaterialTheme.typography.titleMedium)
    }
}

/** The SDK's configuration (session replay, autocapture), then the experiment's feature flags and their variants. */
@Composable
fun AmplitudeDebugContent(padding: PaddingValues, auth: State<Boolean>, paywall: State<Boolean>, flags: State<Map<String, Any?>>) {
    // Keyed on the State holders themselves, so a new section is built only when the caller passes
    // different holders, not when their values change.
    val section = remember(auth, paywall) { DebugSectionContent(auth, paywall) }
    LazyColumn(Modifier.padding(padding).padding(horizontal = Spacing.medium)) {
        item { with(section) { Content() } }
        item {
            DebugSubSection("Feature flags", Modifier.padding(top = Spacing.medium)) {
                if (flags.value.isEmpty()) Text("No feature flags", Modifier.padding(vertical = Spacing.small))
                // Rows follow the map's own iteration order, each followed by a divider (the last
                // too). A null value shows as the text "null" through toString.
                flags.value.forEach { (key, value) ->
                    FeatureFlagItem(key, value.toString())
                    HorizontalDivider()
                }
            }
        }
    }
}
