package app.navigation4

import androidx.lifecycle.viewModelScope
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
        // Every kind except 27 casts receiver to w2.z; only kind 27 expects SettingsViewModel, and
        // a mismatched receiver throws ClassCastException.
        when (dispatchKind) {
            0 -> (receiver as w2.z).d()
            1 -> (receiver as w2.z).d()
            2 -> (receiver as w2.z).c()
            3 -> (receiver as w2.z).c()
            4 -> (receiver as w2.z).d()
            5 -> (receiver as w2.z).d()
            6 -> (receiver as w2.z).d()
            7 -> (receiver as w2.z).d()
            8 -> (receiver as w2.z).d()
            9 -> (receiver as w2.z).d()
            10 -> (receiver as w2.z).d()
            11 -> (receiver as w2.z).d()
            12 -> (receiver as w2.z).d()
            13 -> navigateToAccount(receiver as w2.z, true)
            14 -> (receiver as w2.z).d()
            15 -> { val g = receiver as w2.z; w2.z.b(g, LoginRoute, null, 4) }
            16 -> { val g = receiver as w2.z; w2.z.b(g, ProfileRoute, null, 4) }
            17 -> (receiver as w2.z).d()
            18 -> (receiver as w2.z).d()
            19 -> (receiver as w2.z).d()
            20 -> { val g = receiver as w2.z; w2.z.b(g, SubscriptionEntryRoute, null, 4) }
            21 -> (receiver as w2.z).d()
            22 -> navigateToAccount(receiver as w2.z, true)
            23 -> (receiver as w2.z).d()
            24 -> (receiver as w2.z).d()
            25 -> (receiver as w2.z).d()
            26 -> (receiver as w2.z).d()
            // Logout: track the button click, then run the logout job in the view model's scope
            27 -> {
                val vm = receiver as SettingsViewModel
                val onLoggedOut = ClickHandler(8)
                val event = AnalyticsEvent(EventType.CLICK, listOf(Param("button_name", "Settings - Logout")))
                // The click is tracked before the job is launched, so a failing or cancelled
                // logout does not stop the event from being sent.
                vm.analytics.track(event)
                // viewModelScope ties the logout job to the view model, so clearing it cancels the
                // job; invoke returns without waiting for logout to finish.
                vm.viewModelScope.launch { vm.logout(onLoggedOut) }
            }
            28 -> (receiver as w2.z).d()
            else -> (receiver as w2.z).d()
        }
    }
}
