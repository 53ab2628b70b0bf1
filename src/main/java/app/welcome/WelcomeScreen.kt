/*
 * Builds one stateless composable: a centred, full-size column whose buttons pass clicks straight
 * to the caller's callbacks.
 */
package app.welcome

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.eltevio.android.R

/** The welcome step before the main app: the app's name, Continue, and an optional second action and footer. */
@Composable
fun WelcomeScreen(
    modifier: Modifier,
    onContinue: () -> Unit,
    onSecondaryAction: () -> Unit,
    footer: (@Composable () -> Unit)?,
) {
    // The caller's modifier comes first, so fillMaxSize and the 24 dp padding are added after
    // anything it already carries.
    Column(
        modifier = modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.app_name))
        // Only Continue gets the 24 dp top gap, which separates both buttons from the name; the
        // text button sits directly under it.
        Button(onClick = onContinue, modifier = Modifier.padding(top = 24.dp)) { Text(stringResource(R.string.shell_welcome_continue)) }
        TextButton(onClick = onSecondaryAction) { Text(stringResource(R.string.shell_welcome_not_now)) }
        // With a null footer nothing is added, and the column ends at the second button.
        footer?.invoke()
    }
}
