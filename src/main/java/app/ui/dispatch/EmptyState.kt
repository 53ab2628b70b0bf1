package app.ui.dispatch

/** The TV providers before their first list has loaded. */
data object EmptyState : ProvidersResult
