/*
 * Draws the login screen's top app bar with a fixed sign-in title and a back arrow that calls
 * onBack when tapped.
 */
package app.auth3

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R

/**
 * The login screen's top bar: its title and a back button.
 */
@Composable
fun LoginTopBar(uiState: LoginUiState, onBack: () -> Unit) {
    TopAppBar(
        title = { Text(stringResource(R.string.action_sign_in)) },
        navigationIcon = {
            IconButton(onClick = onBack) {
                // The auto-mirrored arrow flips in right-to-left layouts, and its content
                // description is the localized back label.
                Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.action_back))
            }
        },
    )
}
