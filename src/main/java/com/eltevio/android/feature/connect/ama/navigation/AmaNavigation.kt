package com.eltevio.android.feature.connect.ama.navigation

import ama.AmaListingScreen
import ama.AmaScreen
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import app.designsystem.theme.BeaconTheme
import app.model.MoreEvent

/** The AMA listing; [onEventClick] gets the tapped event. */
fun NavGraphBuilder.amaListScreen(onEventClick: (MoreEvent) -> Unit, onBack: () -> Unit) {
    composable<AmaListingRoute> { AmaListingScreen(onEventClick, onBack) }
}

/** An AMA event's page, drawn in the dark Beacon theme; [onBack] leaves it. */
fun NavGraphBuilder.amaScreen(onBack: () -> Unit) {
    composable<AmaRoute> { BeaconTheme.ProvideBeaconTheme(true) { AmaScreen(it.toRoute<AmaRoute>().eventId, onBack) } }
}
