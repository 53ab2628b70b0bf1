package app.home

/**
 * Home is loading: the screen shows its skeleton.
 */
data object LoadingState : HomeState
