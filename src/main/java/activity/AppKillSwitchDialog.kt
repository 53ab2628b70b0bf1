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
import app.ui.components.ComposableScaffold
import app.ui3.FlipCardUpdate
import app.ui3.KillSwitch
import app.ui3.OnboardingViewModel
import app.ui3.ScreenContent
import app.model.KillSwitchType

@Composable
internal fun AppKillSwitchScreen(
    kill: KillSwitch,
    onDismiss: () -> Unit,
    onUpdate: (Any?) -> Unit,
    modifier: Modifier,
) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        val context = LocalActivity.current
        // Only CharTokenizer and SimpleTabsProvider get a dismiss button; other types pass null
        // and show only the confirm button.
        val dismissButtonText: String? = when (kill.type) {
            KillSwitchType.CharTokenizer -> {
                stringResource(2131952392)
            }
            KillSwitchType.SimpleTabsProvider -> stringResource(2131952861)
            else -> null
        }
        // A confirm label always exists; types other than these two share one default string.
        val confirmButtonText: String = when (kill.type) {
            KillSwitchType.CharTokenizer -> {
                stringResource(2131952393)
            }
            KillSwitchType.SimpleTabsProvider -> stringResource(2131952862)
            else -> stringResource(2131951681)
        }

        ComposableScaffold(
            title = kill.title,
            bodyText = kill.message,
            dismissButtonText = dismissButtonText,
            confirmButtonText = confirmButtonText,
            onDismissCallback = FinishIfHardAction(kill = kill, context = context, listener = onDismiss),
            onConfirmCallback = ActivityCallbackAction(context = context, listener = onUpdate),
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
    // LocalActivity can be null outside an activity; the value is passed on unchanged.
    val context = LocalActivity.current
    Surface(modifier = Modifier.fillMaxSize()) {
        ScreenContent(kill = kill, context = context, onDismiss = onDismiss, onUpdate = onUpdate, modifier = Modifier)
    }
}

@Composable
fun AppKillSwitchScreen(
    modifier: Modifier = Modifier,
    viewModel: OnboardingViewModel = hiltViewModel(LocalActivity.current as ComponentActivity),
) {
    // Nothing is drawn unless launchState currently holds a KillSwitch.
    val kill = viewModel.launchState.value as? KillSwitch
        ?: return
    AppKillSwitchScreen(
        kill = kill,
        onDismiss = viewModel::onKillSwitchDismissed,
        onUpdate = FlipCardUpdate(viewModel, 1),
        modifier = modifier
    )
}
