/*
 * Collects the view model's events until this coroutine is cancelled, running onLogIn for each
 * LoggedIn event through ActionOnStateSuspend.
 */
package feature.onboarding.beacon

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class FlowCollectSuspend(private val viewModel: WelcomeBackViewModel,
  private val onLogIn: () -> Unit): suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(p1: CoroutineScope) {
    viewModel.events.collectLatest(ActionOnStateSuspend(onLogIn))
  }
}
