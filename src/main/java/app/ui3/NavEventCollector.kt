/*
 * Turns each LaunchState value into a change to the navigation stack. Loading, maintenance and
 * onboarding states make their route the last root entry and then call trimToRoot. Force-update,
 * kill-switch and initialization-error states push their route unless it is already current.
 * LaunchReady navigates to ForYouRoute.
 */
package app.ui3

import androidx.compose.runtime.snapshots.Snapshot
import kotlinx.coroutines.flow.FlowCollector
import app.navigation4.AppLoadingRoute
import app.navigation4.ForceUpdateRoute
import app.navigation4.KillSwitch
import app.navigation4.InitializationErrorRoute
import app.navigation4.Maintenance
import app.onboarding.navigation.OnboardingIntroRoute
import app.navigation4.ForYouRoute
import navigation.NavState

class NavEventCollector(
    val navState: NavState,
) : FlowCollector<LaunchState> {
    override suspend fun emit(value: LaunchState) {
        // All stack edits for one value run in a single mutable snapshot, so observers see them
        // applied together.
        Snapshot.withMutableSnapshot {
            // Unlike the maintenance and onboarding branches, this branch does nothing at all when
            // the loading route is already current.
            if (value == LaunchLoading) {
                if (navState.currentKey.value != AppLoadingRoute) {
                    // Removing before adding moves an existing copy of the route to the end
                    // instead of adding a duplicate.
                    if (navState.rootNavStack.lastOrNull() != AppLoadingRoute) {
                        navState.rootNavStack.remove(AppLoadingRoute)
                        navState.rootNavStack.add(AppLoadingRoute)
                    }
                    navState.trimToRoot()
                }
            } else if (value is ForceUpdate) {
                if (navState.currentKey.value != ForceUpdateRoute) {
                    navState.pushKey(ForceUpdateRoute)
                }
            } else if (value is KillSwitchActive) {
                if (navState.currentKey.value != KillSwitch) {
                    navState.pushKey(KillSwitch)
                }
            } else if (value == InitializationError) {
                if (navState.currentKey.value != InitializationErrorRoute) {
                    navState.pushKey(InitializationErrorRoute)
                }
            } else if (value == MaintenanceMode) {
                if (navState.rootNavStack.lastOrNull() != Maintenance) {
                    navState.rootNavStack.remove(Maintenance)
                    navState.rootNavStack.add(Maintenance)
                }
                navState.trimToRoot()
            } else if (value == OnboardingRequired) {
                if (navState.rootNavStack.lastOrNull() != OnboardingIntroRoute) {
                    navState.rootNavStack.remove(OnboardingIntroRoute)
                    navState.rootNavStack.add(OnboardingIntroRoute)
                }
                navState.trimToRoot()
            } else if (value is LaunchReady) {
                navState.navigateTo(ForYouRoute)
            } else {
                // Reached only by a LaunchState value that none of the branches above covers.
                throw NoWhenBranchMatchedException()
            }
        }
    }
}
