package app.videoplaylist

import app.flow2.SwitchingCollector
import app.navigation4.NavigationActionFunction
import app.navigation4.SettingsActionInvoker

/** Collects [PlaylistViewModel.accessFlow] with a collector bound to the given handlers. */
internal suspend fun PlaylistViewModel.loadPlaylistSwitching(
    request: NavigationActionFunction,
    options: SettingsActionInvoker,
) {
    // This suspends until accessFlow completes. Every emission goes to one SwitchingCollector
    // built from both handlers.
    accessFlow.collect(
        SwitchingCollector(
            request,
            options,
            4,
        )
    )
}
