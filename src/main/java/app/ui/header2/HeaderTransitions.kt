/*
 * Defines shared header transitions. These are a 300 ms vertical slide-in paired with an instant
 * fade-out, 550 ms slide-in and slide-out variants, and no-op enter and exit values. The slide
 * offsets are given by IndexedSwitchFunction and NavGraphLambdaDispatcher instances.
 */
package app.ui.header2

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import app.ui3.NavGraphLambdaDispatcher
import com.talrebex.vlauthentication.presentation.screens.IndexedSwitchFunction

// Slide transitions
val enterSlideIn = slideInVertically(animationSpec = tween(300), initialOffsetY = IndexedSwitchFunction(27))
/**
 * A zero-length tween ends the fade at once.
 */
val exitFade = fadeOut(animationSpec = tween(0))

// Slow versions
val enterSlideInSlow = slideInVertically(animationSpec = tween(550), initialOffsetY = NavGraphLambdaDispatcher(17))
val exitSlideOut = slideOutVertically(animationSpec = tween(550), targetOffsetY = NavGraphLambdaDispatcher(17))

// No transition effects
val enterNone = EnterTransition.None
val exitNone = ExitTransition.None
