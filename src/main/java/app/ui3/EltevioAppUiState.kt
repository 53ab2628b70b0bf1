package app.ui3

/** The launch states without data; MainApp, KillSwitch and ForceUpdate are the other ScreenCallbacks. */
object EltevioAppUiState {
    data object Loading : ScreenCallbacks

    data object Showing : ScreenCallbacks

    data object Welcome : ScreenCallbacks

    data object Maintenance : ScreenCallbacks
}
