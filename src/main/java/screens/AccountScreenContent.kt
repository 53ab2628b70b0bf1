/*
 * Renders one of three account destinations, picked by kind: 0 shows the dashboard, 1 shows the
 * login screen, and any other value shows the profile screen. A navigation host calls invoke with
 * the animated scope, back-stack entry, composer and changed flags. Each branch checks those
 * arguments, wraps its screen call in a trace section when tracing is on, and returns Unit. All
 * branches share the three callback fields but cast them to a different callback type per screen.
 * The objects passed in must therefore implement whatever type the chosen kind expects.
 */
package screens

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.auth3.LoginScreen
import app.navigation4.NavControllerAction
import app.navigation4.SettingsActionInvoker
import app.onboarding.NavigationEventHandler
import app.profile2.ProfileScreen
import app.util.MiscUtils
import dashboard.DashboardScreen
import functions.ComposableContent4
import functions.NodeFactory
import navigation.BackStackEntry

// Composable destination content for the account screens, chosen by [kind].
class AccountScreenContent(
    @JvmField val onBack: Any?,
    @JvmField val onNavigate: NodeFactory?,
    @JvmField val onAction: kotlin.jvm.internal.a_2?,
    @JvmField val kind: Int,
) : ComposableContent4 {
    /**
     * Arguments arrive untyped in the fixed order scope, entry, composer, changed flags. A value
     * of the wrong type throws ClassCastException before any screen is drawn.
     */
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?, arg4: Any?): Any {
        // Scope and entry are cast once for all branches, so a wrong first or second argument
        // fails before kind is even looked at.
        val scope = arg1 as AnimatedContentScope?
        val entry = arg2 as BackStackEntry?
        return when (kind) {
            // Dashboard: all three callbacks go in as SettingsActionInvoker. A null field passes
            // through as null because these casts are nullable.
            0 -> {
                val composer = arg3 as Composer
                // The returned value is used only as the changed-flags argument of the trace event
                // below.
                val changed = MiscUtils.checkComposableArgs(arg4 as Int?, scope, "\$this\$composable", entry, "it")
                // The start and end events are both gated by isTraceInProgress, so when tracing is
                // off neither is emitted.
                if (isTraceInProgress()) {
                    traceEventStart(
                        1008562879, changed, -1,
                        "com.eltevio.android.feature.account.dashboard.navigation.dashboardScreen.<anonymous> (DashboardNavigation.kt:21)"
                    )
                }
                DashboardScreen(
                    null,
                    onBack as SettingsActionInvoker?,
                    onNavigate as SettingsActionInvoker?,
                    onAction as SettingsActionInvoker?,
                    composer,
                    0
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
                Unit
            }
            // Login differs from the other two screens: onBack is cast to NavigationEventHandler
            // rather than SettingsActionInvoker, and two leading parameters are passed as null.
            1 -> {
                val composer = arg3 as Composer
                val changed = MiscUtils.checkComposableArgs(arg4 as Int?, scope, "\$this\$composable", entry, "it")
                if (isTraceInProgress()) {
                    traceEventStart(
                        1339680107, changed, -1,
                        "com.eltevio.android.feature.account.login.navigation.loginScreen.<anonymous> (LoginNavigation.kt:38)"
                    )
                }
                LoginScreen(
                    null,
                    null,
                    onBack as NavigationEventHandler?,
                    onNavigate as SettingsActionInvoker?,
                    onAction as SettingsActionInvoker?,
                    composer,
                    0
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
                Unit
            }
            else -> {
                // Any kind other than 0 or 1, negative values included, lands here and shows the
                // profile screen.
                val composer = arg3 as Composer
                val changed = MiscUtils.checkComposableArgs(arg4 as Int?, scope, "\$this\$composable", entry, "it")
                if (isTraceInProgress()) {
                    traceEventStart(
                        -9851862, changed, -1,
                        "com.eltevio.android.feature.account.profile.navigation.profileScreen.<anonymous> (ProfileNavigation.kt:21)"
                    )
                }
                // Here onNavigate must be a NavControllerAction, while the same field is cast to
                // SettingsActionInvoker for the other two screens.
                ProfileScreen(
                    null,
                    null,
                    onBack as SettingsActionInvoker?,
                    onNavigate as NavControllerAction?,
                    onAction as SettingsActionInvoker?,
                    composer,
                    0
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
                Unit
            }
        }
    }
}
