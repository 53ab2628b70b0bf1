/*
 * Suspending block that routes each launchState value through a NavEventCollector bound to
 * navState.
 */
package app.ui3

import kotlinx.coroutines.CoroutineScope
import navigation.NavState

class NavEventCollectingCoroutine(
    val viewModel: OnboardingViewModel,
    val navState: NavState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        this.viewModel.launchState.collect(NavEventCollector(navState))
    }
}
