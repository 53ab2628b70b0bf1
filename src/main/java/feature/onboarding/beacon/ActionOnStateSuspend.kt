package feature.onboarding.beacon

// Runs the given action for each welcome-back event collected from the view model.
internal class ActionOnStateSuspend(private val action: () -> Unit):
    suspend (WelcomeBackEvent) -> Unit {

  override suspend fun invoke(p1: WelcomeBackEvent) {
    when (p1) {
      // Only LoggedIn runs the action.
      WelcomeBackEvent.LoggedIn -> action()
    }
  }
}
