/*
 * Exposes Material 3's pinned top-app-bar scroll behavior as a composable function value taking a
 * TopAppBarState.
 */
package app.navigation4

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.TopAppBarState
import androidx.compose.runtime.Composable

/**
 * Opt-in is needed because pinnedScrollBehavior is experimental; its other parameters keep their
 * defaults.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal val pinnedScrollBehaviorFunction: @Composable (TopAppBarState) -> TopAppBarScrollBehavior =
    TopAppBarDefaults::pinnedScrollBehavior
