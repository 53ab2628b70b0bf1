/*
 * Packs many no-argument settings callbacks into one class: on each call, the kind fixed at
 * construction picks a back-stack pop, an up navigation, a route push or the logout flow. Only the
 * logout kind works on a view model. It records the analytics click before starting logout in a
 * coroutine, so the click is tracked whatever the coroutine later does.
 */
package app.navigation4

import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.compose.lambda.SettingsViewModel
import app.media.AnalyticsEvent
import app.media.EventType
import app.media.Param
import app.navigation.navigateToAccount
import app.webview.ClickHandler
import com.eltevio.android.feature.account.login.navigation.LoginRoute
import com.eltevio.android.feature.account.profile.navigation.ProfileRoute
import com.eltevio.android.feature.subscription.entrypoint.navigation.SubscriptionEntryRoute
import kotlinx.coroutines.launch

/**
 * No-argument settings action. Captures a navigation receiver (or the
 * `SettingsViewModel` for the logout entry) and a kind code; invoking it performs
 * the matching call on the receiver.
 */
class SettingsActionInvoker(private val dispatchKind: Int, private val receiver: Any) : () -> Unit {
    override fun invoke() {
        // Every kind except 27 casts receiver to NavController; only kind 27 expects SettingsViewModel, and
        // a mismatched receiver throws ClassCastException.
        when (dispatchKind) {
            // popBackStack's Boolean result, false when nothing could be popped, is discarded, so
            // an empty back stack is silently ignored.
            0 -> (receiver as NavController).popBackStack()
            1 -> (receiver as NavController).popBackStack()
            // Kinds 2 and 3 navigate up through the graph hierarchy instead of popping the back
            // stack.
            2 -> (receiver as NavController).navigateUp()
            3 -> (receiver as NavController).navigateUp()
            4 -> (receiver as NavController).popBackStack()
            5 -> (receiver as NavController).popBackStack()
            6 -> (receiver as NavController).popBackStack()
            7 -> (receiver as NavController).popBackStack()
            8 -> (receiver as NavController).popBackStack()
            9 -> (receiver as NavController).popBackStack()
            10 -> (receiver as NavController).popBackStack()
            11 -> (receiver as NavController).popBackStack()
            12 -> (receiver as NavController).popBackStack()
            // Kinds 13 and 22 both open the account destination with the same true flag.
            13 -> navigateToAccount(receiver as NavController, true)
            14 -> (receiver as NavController).popBackStack()
            // LoginRoute, ProfileRoute and SubscriptionEntryRoute are pushed as argument-less
            // objects on top of the current stack.
            15 -> (receiver as NavController).navigate(LoginRoute)
            16 -> (receiver as NavController).navigate(ProfileRoute)
            17 -> (receiver as NavController).popBackStack()
            18 -> (receiver as NavController).popBackStack()
            19 -> (receiver as NavController).popBackStack()
            20 -> (receiver as NavController).navigate(SubscriptionEntryRoute)
            21 -> (receiver as NavController).popBackStack()
            22 -> navigateToAccount(receiver as NavController, true)
            23 -> (receiver as NavController).popBackStack()
            24 -> (receiver as NavController).popBackStack()
            25 -> (receiver as NavController).popBackStack()
            26 -> (receiver as NavController).popBackStack()
            // Logout: track the button click, then run the logout job in the view model's scope
            27 -> {
                val vm = receiver as SettingsViewModel
                // The completion callback is built up front and passed into logout rather than
                // invoked here.
                val onLoggedOut = ClickHandler(8)
                val event = AnalyticsEvent(EventType.CLICK, listOf(Param("button_name", "Settings - Logout")))
                vm.analytics.track(event)
                // launch returns at once, so invoke finishes before logout does, and the job is
                // cancelled if the view model's scope is cleared first.
                vm.viewModelScope.launch { vm.logout(onLoggedOut) }
            }
            // Kind 28 and any unlisted kind both end up popping the back stack.
            28 -> (receiver as NavController).popBackStack()
            else -> (receiver as NavController).popBackStack()
        }
    }
}
