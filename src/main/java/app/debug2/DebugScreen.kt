/*
 * Builds the debug screen from a scaffold, which shows a filtered subset of development flags with
 * the view model's debug state, and a confirm dialog whose answer sets a flag. Both view model
 * flows are collected with lifecycle awareness. A launched effect passes the view model's flag
 * events to a handler given a saveable boolean, and that boolean controls whether the dialog is
 * shown. Either dialog button hides the dialog and passes true or false to setFlag for
 * CHECK_TRANSACTION. The remaining composables are reusable rows: a title that fills the width
 * with trailing content, a clickable variant and a switch variant.
 */
package app.debug2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.designsystem.theme.BeaconTheme
import app.debug.DebugViewModel
import app.debug3.DebugActionId
import app.dialogs.HttpClientSource

/**
 * Debug Screen to toggle flags
 */
@Composable
fun BeaconDebugScreen(
    modifier: Modifier = Modifier,
    viewModel: DebugViewModel = hiltViewModel(),
) {
    val koinEnabledFlags by viewModel.debugOptionsFlow.collectAsStateWithLifecycle()
    val debugState by viewModel.debugStateFlow.collectAsStateWithLifecycle()

    // Only flags whose config is one of these two ids are shown. The set is built once and reused
    // across recompositions.
    val allowedDevFlags =
        remember {
            setOf(
                DebugActionId.CHECK_TRANSACTION,
                DebugActionId.CLEAR_ONBOARDING_DATA,
            )
        }
    // Recomputed on every recomposition from the latest collected flags, so the list follows flow
    // updates.
    val filteredDevFlags =
        koinEnabledFlags.devFlags.filter {
            it.config in allowedDevFlags
        }
    // rememberSaveable keeps the dialog open across configuration changes.
    val isDebugOptionsEnabled = rememberSaveable {
        mutableStateOf(false)
    }

    // Keyed on the flow object, so collection restarts only if flagEvents yields a different
    // instance. Collection is cancelled when the screen leaves composition.
    LaunchedEffect(viewModel.flagEvents) { DebugScreenEffect(viewModel, isDebugOptionsEnabled) }

    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = { DebugScreenTopBar() },
        containerColor = BeaconTheme.colors.TextSecondary,
    ) { paddingValues ->
        ScreenContentLambda(paddingValues, filteredDevFlags, debugState, viewModel)
    }

    // Reading through the delegate makes this composable recompose when the state flips, which
    // shows or hides the dialog.
    val isDebugOptionsEnabledValue by isDebugOptionsEnabled

    // Closes the dialog and applies the user's choice
    val enableInvoke = { value: Boolean ->
        isDebugOptionsEnabled.value = false
        viewModel.setFlag(DebugActionId.CHECK_TRANSACTION, value)
    }

    // Dismiss maps to false and confirm maps to true.
    HttpClientSource.ConfirmDialog(
        isDebugOptionsEnabledValue,
        onDismissButtonClick = {
            enableInvoke(false)
        },
        onConfirm = {
            enableInvoke(true)
        })
}

@Composable
fun DebugMenuActionItem(
    title: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // The row has no trailing content. Because clickable comes before padding, the click area
    // includes the vertical padding.
    DebugMenuItem(
        title = title,
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(vertical = BeaconTheme.spacing.Small),
    ) {}
}

@Composable
fun DebugMenuItem(
    title: String,
    modifier: Modifier,
    trailingContent: @Composable () -> Unit,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A weight of 1f gives the title all the width the trailing content leaves, which pushes
        // that content to the end of the row.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = BeaconTheme.colors.TextPrimary,
            style = BeaconTheme.typography.BodyMedium,
        )
        trailingContent()
    }
}

@Composable
fun DebugMenuSwitchItem(
    title: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    DebugMenuItem(title, modifier) {
        // The switch keeps no state of its own, so the caller must update checked in
        // onCheckedChange for the toggle to show.
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}
