package app.home

/**
 * What the home screen shows: the skeleton while loading, the list, or the error.
 */
sealed interface HomeState
