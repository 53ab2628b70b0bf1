/*
 * Shows a kill-switch alert that cannot be dismissed, taking the switch from the onboarding view
 * model's launch state. The public screen draws nothing unless that state holds a KillSwitch.
 * Otherwise it passes the switch to the internal screen with dismissal and store-link callbacks.
 * The internal screen picks button labels by switch type, and AppKillSwitchDialog wraps the same
 * screen in a full-size Surface.
 */
package activity

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import android.content.Context
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import app.ui3.KillSwitch
import app.ui3.OnboardingViewModel
import app.model.KillSwitchType

@Composable
internal fun AppKillSwitchScreen(
    kill: KillSwitch,
    onDismiss: () -> Unit,
    onUpdate: (Any?) -> Unit,
    modifier: Modifier,
) {
    // The Box always fills the available space and centres the dialog; the caller's modifier goes
    // only to the AlertDialog.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        val context = LocalActivity.current
        // HARD and UNAVAILABLE get a dismiss label, and any other type gets null, so the dialog
        // then shows no dismiss button.
        val dismissButtonText: String? = when (kill.type) {
            KillSwitchType.HARD -> {
                stringResource(2131952392)
            }
            KillSwitchType.UNAVAILABLE -> stringResource(2131952861)
            else -> null
        }
        // Every type has a confirm label, with a shared fallback for types other than HARD and
        // UNAVAILABLE.
        val confirmButtonText: String = when (kill.type) {
            KillSwitchType.HARD -> {
                stringResource(2131952393)
            }
            KillSwitchType.UNAVAILABLE -> stringResource(2131952862)
            else -> stringResource(2131951681)
        }

        // The switch is not dismissed by tapping outside or back; only its buttons act.
        AlertDialog(
            onDismissRequest = {},
            title = { Text(kill.title) },
            text = { Text(kill.message) },
            dismissButton = dismissButtonText?.let { { TextButton(onClick = { FinishIfHardAction(kill, context, onDismiss, 0).invoke() }) { Text(it) } } },
            confirmButton = { TextButton(onClick = { ActivityCallbackAction(context, onUpdate, 0).invoke() }) { Text(confirmButtonText) } },
            modifier = modifier
        )
    }
}

@Composable
internal fun AppKillSwitchDialog(
    kill: KillSwitch,
    onDismiss: () -> Unit,
    onUpdate: (Any?) -> Unit,
) {
    val context = LocalActivity.current
    Surface(modifier = Modifier.fillMaxSize()) {
        AppKillSwitchScreen(kill, onDismiss, onUpdate, Modifier)
    }
}

/**
 * The default view model is scoped to the hosting ComponentActivity, so composables under that
 * activity share one instance; the cast throws if the current activity is not a ComponentActivity.
 */
@Composable
fun AppKillSwitchScreen(
    modifier: Modifier = Modifier,
    viewModel: OnboardingViewModel = hiltViewModel(LocalActivity.current as ComponentActivity),
) {
    // A launch state that is not a KillSwitch, including null, ends here with nothing drawn.
    val kill = viewModel.launchState.value as? KillSwitch
        ?: return
    // onUpdate casts its argument to Context before opening the store link, so a non-Context value
    // throws ClassCastException.
    AppKillSwitchScreen(
        kill = kill,
        onDismiss = viewModel::onKillSwitchDismissed,
        onUpdate = { viewModel.openStoreLink(it as Context) },
        modifier = modifier
    )
}
