/*
 * Two composables that fetch the activity-scoped OnboardingViewModel through Hilt and pass its
 * callbacks to screen composables. The maintenance screen forwards its action click to the view
 * model, while the update screen shows only during a forced update.
 */
package app.navigation4

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui3.ForceUpdate
import app.ui3.OnboardingViewModel
import app.ui3.startCheckUpdate
import kotlinx.coroutines.CoroutineScope
import maintenance.maintenanceScreen

@Composable
fun MaintenanceScreen(
    onboardingViewModel: OnboardingViewModel = hiltViewModel(LocalActivity.current as ComponentActivity),
) {
    maintenanceScreen(onboardingViewModel::onMaintenanceActionClick)
}

@Composable
fun StartCheckUpdateScreen(
    onboardingViewModel: OnboardingViewModel = hiltViewModel(LocalActivity.current as ComponentActivity),
) {
    // Returns early and draws nothing unless the current launch state is ForceUpdate, whose update
    // info then feeds the screen.
    val forceUpdate = onboardingViewModel.launchState.value as? ForceUpdate ?: return
    val scope: CoroutineScope = rememberCoroutineScope()
    val launchReviewFlow = {}
    val continueAction = {}

    // The update callback hands the composition-scoped coroutine scope to the view model.
    val updateClick = { onboardingViewModel.onUpdateCompleted(scope) }
    startCheckUpdate(forceUpdate.appUpdateInfo, 1, launchReviewFlow, continueAction, updateClick)
}
