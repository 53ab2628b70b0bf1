package com.eltevio.android.feature.connect.ama.navigation

import ama.AmaListingScreen
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.model.MoreEvent

/** The AMA listing; [onEventClick] gets the tapped event. */
fun NavGraphBuilder.amaListScreen(onEventClick: (MoreEvent) -> Unit, onBack: () -> Unit) {
    composable<AmaListingRoute> { AmaListingScreen(onEventClick, onBack) }
}
