/*
 * Builds the app's root composable. It creates a navigation stack that starts on the loading route
 * and is saved and restored through the serializer configuration below. Links published by the
 * onboarding view model are fed into that stack, and the themed NavigationContent renders from the
 * stack and the given app state.
 */
@file:JvmName("BeaconAppKt")

package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.savedstate.serialization.SavedStateConfiguration
import app.designsystem.theme.BeaconTheme
import app.navigation4.AppLoadingRoute
import app.ui.util.CaptionEffect
import navigation.NavState
import navigation.rememberBeaconNavStack

// Saved-state configuration used to persist the navigation stack.
internal val configuration: SavedStateConfiguration =
    SavedStateConfiguration {
        // The route serializers are registered here so that the route objects held on the saved
        // stack can be encoded and decoded again.
        serializersModule = routeSerializersModule
    }

@Composable
internal fun BeaconApp(
    state: BeaconAppState,
    modifier: Modifier,
    viewModel: OnboardingViewModel,
) {
    val navState = rememberBridgingNavStack(viewModel)
    CaptionEffect(false)
    BeaconTheme(false) {
        NavigationContent(
            navState = navState,
            modifier = modifier,
            state = state,
        )
    }
}

// Restores the navigation stack and keeps it in sync with links coming from the view model.
@Composable
private inline fun rememberBridgingNavStack(viewModel: OnboardingViewModel): NavState {
    val navState = rememberBeaconNavStack(AppLoadingRoute, configuration = configuration)
    // Keyed on Unit, this effect starts once when the composable enters composition, survives
    // recompositions, and is cancelled when it leaves. Each pendingUri value goes to the stack's
    // handleUri.
    LaunchedEffect(Unit) { recollectLatest({ viewModel.pendingUri }, navState::handleUri) }
    return navState
}
