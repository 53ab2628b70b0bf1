/*
 * Composables for the profile screen while it has no user to show. One is an error column with the
 * message above a retry button, the other a centred progress spinner, and each fills the space it
 * is given.
 */
package app.profile2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.R
import designsystem.icons.Spacing

/** The profile's error: the message and a retry action. */
@Composable
fun ErrorContentP(message: String, onRetry: () -> Unit) {
    // Children sit Spacing.small apart, and the pair is centred as a group both vertically and
    // horizontally.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(Spacing.small, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(message)
        TextButton(onClick = onRetry) { Text(stringResource(R.string.action_retry)) }
    }
}

/** The profile while the user loads. */
@Composable
fun LoadingContent(modifier: Modifier = Modifier) {
    // The caller's modifier comes first and fillMaxSize is added after it.
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}
