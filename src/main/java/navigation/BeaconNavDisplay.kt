/*
 * Renders a navigation host from a `NavState`. It reads the state's flattened back stack and
 * passes it on to `sectionOwnerName`, together with the layout settings, the three flow builder
 * lists, the shared transition scope, the form and badge values and the optional event handler.
 */
package navigation

import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.player.compose.UiEventHandler
import display.sectionOwnerName

@Composable
fun BeaconNavDisplay(
    navStack: NavState,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.TopStart,
    onBoardingFlow: List<EntryProviderScope<CaptionEffect>.() -> Unit>,
    mainContentFlow: List<EntryProviderScope<CaptionEffect>.() -> Unit>,
    debugFlow: List<EntryProviderScope<CaptionEffect>.() -> Unit>,
    sharedTransitionScope: SharedTransitionScope,
    onStartForm: app.ui.dispatch.FormState = app.ui.dispatch.FormState(8),
    onExitForm: app.ui.dispatch.FormState = app.ui.dispatch.FormState(9),
    appFormBadge: app.player.compose.BadgeContentSlot = app.player.compose.BadgeContentSlot(7),
    uiEventHandler: UiEventHandler? = null,
) {
    // The `by` delegate reads `flattenedStack.value` during composition, so this function
    // recomposes whenever the root list or any top-level sub-stack changes.
    val rootStack by navStack.flattenedStack
    sectionOwnerName(
        navStack = rootStack,
        modifier = modifier,
        alignment = alignment,
        onBack = navStack::onBack,
        onBoardingFlow = onBoardingFlow,
        mainContentFlow = mainContentFlow,
        debugFlow = debugFlow,
        sharedTransitionScope = sharedTransitionScope,
        onStartForm = onStartForm,
        onExitForm = onExitForm,
        appFormBadge = appFormBadge,
        uiEventHandler = uiEventHandler,
    )
}
