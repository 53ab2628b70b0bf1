/*
 * Dispatches one invoke call to one of sixteen behaviours picked by kind. Most kinds are
 * navigation destinations: invoke receives the animated scope, back-stack entry, composer and
 * changed flags, checks them, opens a trace section when tracing is on, renders a screen, and
 * returns Unit. Kinds 7, 8 and 9 reuse the same four-argument shape for other callbacks (a
 * staggered-grid item, a font resolution and an SQLite cursor) and return whatever their call
 * yields. The single database field is reinterpreted per kind as a callback, an observer or an
 * intrinsics object, so the caller must pair each kind with a value of the matching type.
 */
package video

import account.forgotpassword.ForgotPasswordScreen
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridIntervalContent
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.platform.AndroidParagraphIntrinsics
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import app.carousel.SwitchingComposableLambda
import app.compose.ErrorMockScreens
import app.compose.lambda.SettingsScreen
import app.designsystem.theme.BeaconTheme
import app.home.HomeScreen
import app.navigation4.NavControllerAction
import app.navigation4.NavigationActionFunction
import app.navigation4.SettingsActionInvoker
import app.notification.settings.NotificationChannelScreen
import app.onboarding.NavigationEventHandler
import app.ui.amplitude.AmplitudeDebugScreen
import app.ui.feed.WatchScreen
import app.ui.util2.AppUiUtils
import app.util.MiscUtils
import com.google.android.gms.internal.measurement.A1_2
import com.eltevio.android.feature.connect.ama.navigation.AmaRoute
import com.eltevio.android.feature.settings.section.osslicenses.OssLicensesDetailsRoute
import com.eltevio.android.feature.subscription.success.navigation.SubscriptionSuccessRoute
import extras.EmptyViewModelCreationExtras
import functions.ComposableContent4
import functions.ComposableFunction3
import navigation.BackStackEntry
import osslicenses.OssLicensesDetailsScreen
import osslicenses.OssLicensesViewModel
import routes.DebugLog
import savedstate.RouteArgs
import sqlite.DatabaseObserver
import sqliteframework.QueryCursorWrapper
import subscription.entrypoint.SubscriptionEntryScreen
import subscription.manage.ManageSubscriptionScreen
import subscription.success.SubscriptionContent
import tvauth.ScreenLocals
import viewmodel.ViewModelOwnerLocal

// Navigation destination content and other four-argument callbacks, chosen by [kind].
class AppNavigationScreens(@JvmField val database: Any?, @JvmField val kind: Int) :
    ComposableContent4 {
    /**
     * Each branch casts its own arguments, because kinds 7 to 9 expect grid, font or database
     * arguments instead of a scope and a back-stack entry.
     */
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?, arg4: Any?): Any {
        return when (kind) {
            // Watch screen: the modifier is read from the ScreenLocals.LocalSourceScreen
            // composition local through composer.consume. The cast fails if that local's value is
            // not a Modifier.
            0 -> {
                // In the screen branches arg3 must be a non-null Composer, while arg4 is cast to a
                // nullable Int.
                val scope = arg1 as AnimatedContentScope?
                val entry = arg2 as BackStackEntry?
                val composer = arg3 as Composer
                // The result only feeds the trace event's changed flags. Trace start and end sit
                // behind the same isTraceInProgress check, so they are emitted as a pair.
                val changed = MiscUtils.checkComposableArgs(arg4 as Int?, scope, "\$this\$composable", entry, "entry")
                if (isTraceInProgress()) {
                    traceEventStart(
                        485497292, changed, -1,
                        "com.eltevio.android.feature.watch.navigation.watchScreen.<anonymous> (WatchNavigation.kt:20)"
                    )
                }
                // database must be a NavigationEventHandler or null; the second parameter is
                // always null.
                WatchScreen(
                    composer.consume(ScreenLocals.LocalSourceScreen) as Modifier,
                    null,
                    database as NavigationEventHandler?,
                    composer,
                    0
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
                Unit
            }
            // Error mock screen: database must be a SettingsActionInvoker or null, and it is the
            // screen's only callback.
            1 -> {
                val scope = arg1 as AnimatedContentScope?
                val entry = arg2 as BackStackEntry?
                val composer = arg3 as Composer
                val changed = MiscUtils.checkComposableArgs(arg4 as Int?, scope, "\$this\$composable", entry, "it")
                if (isTraceInProgress()) {
                    traceEventStart(
                        1068778953, changed, -1,
                        "com.eltevio.android.feature.account.error.errorScreen.<anonymous> (ErrorNavigation.kt:12)"
                    )
                }
                ErrorMockScreens.ErrorsMockScreen(database as SettingsActionInvoker?, composer, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
                Unit
            }
            // The forgot-password screen takes only the callback; its first two parameters are
            // passed as null.
            2 -> {
                val scope = arg1 as AnimatedContentScope?
                val entry = arg2 as BackStackEntry?
                val composer = arg3 as Composer
                val changed = MiscUtils.checkComposableArgs(arg4 as Int?, scope, "\$this\$composable", entry, "it")
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1856948229, changed, -1,
                        "com.eltevio.android.feature.account.forgotpassword.navigation.forgotPasswordScreen.<anonymous> (ForgotPasswordNavigation.kt:17)"
                    )
                }
                ForgotPasswordScreen(null, null, database as SettingsActionInvoker?, composer, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
                Unit
            }
            // Debug screen from AppUiUtils, with database as its SettingsActionInvoker.
            3 -> {
                val scope = arg1 as AnimatedContentScope?
                val entry = arg2 as BackStackEntry?
                val composer = arg3 as Composer
                val changed = MiscUtils.checkComposableArgs(arg4 as Int?, scope, "\$this\$composable", entry, "it")
                if (isTraceInProgress()) {
                    traceEventStart(
                        1925600724, changed, -1,
                        "com.eltevio.android.feature.settings.navigation.minoTroDebugScreen.<anonymous> (SettingsNavigation.kt:66)"
                    )
                }
                AppUiUtils.MinoTroScreen(database as SettingsActionInvoker?, composer, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
                Unit
            }
            // The settings screen gets the source-screen modifier and a literal 0 as its second
            // argument. Here database must be a NavigationActionFunction, not a
            // SettingsActionInvoker.
            4 -> {
                val scope = arg1 as AnimatedContentScope?
                val entry = arg2 as BackStackEntry?
                val composer = arg3 as Composer
                val changed = MiscUtils.checkComposableArgs(arg4 as Int?, scope, "\$this\$composable", entry, "\$unused\$var\$")
                if (isTraceInProgress()) {
                    traceEventStart(
                        -871694176, changed, -1,
                        "com.eltevio.android.feature.settings.navigation.settingsScreen.<anonymous> (SettingsNavigation.kt:30)"
                    )
                }
                SettingsScreen(
                    composer.consume(ScreenLocals.LocalSourceScreen) as Modifier,
                    0,
                    database as NavigationActionFunction?,
                    composer,
                    0
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
                Unit
            }
            // Amplitude debug screen: the modifier comes from LocalSourceScreen, database is the
            // callback, and the third parameter is null.
            5 -> {
                val scope = arg1 as AnimatedContentScope?
                val entry = arg2 as BackStackEntry?
                val composer = arg3 as Composer
                val changed = MiscUtils.checkComposableArgs(arg4 as Int?, scope, "\$this\$composable", entry, "it")
                if (isTraceInProgress()) {
                    traceEventStart(
                        1393342284, changed, -1,
                        "com.eltevio.android.feature.settings.navigation.amplitudeDebugScreen.<anonymous> (SettingsNavigation.kt:54)"
                    )
                }
                AmplitudeDebugScreen(
                    composer.consume(ScreenLocals.LocalSourceScreen) as Modifier,
                    database as SettingsActionInvoker?,
                    null,
                    composer,
                    0
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
                Unit
            }
            // The notification channel screen uses the same argument layout as kind 5:
            // source-screen modifier, database as SettingsActionInvoker, then null.
            6 -> {
                val scope = arg1 as AnimatedContentScope?
                val entry = arg2 as BackStackEntry?
                val composer = arg3 as Composer
                val changed = MiscUtils.checkComposableArgs(arg4 as Int?, scope, "\$this\$composable", entry, "it")
                if (isTraceInProgress()) {
                    traceEventStart(
                        -997609142, changed, -1,
                        "com.eltevio.android.feature.settings.navigation.notificationChannelScreen.<anonymous> (SettingsNavigation.kt:42)"
                    )
                }
                NotificationChannelScreen(
                    composer.consume(ScreenLocals.LocalSourceScreen) as Modifier,
                    database as SettingsActionInvoker?,
                    null,
                    composer,
                    0
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
                Unit
            }
            // Not a destination. The arguments are a staggered-grid item scope, a non-null Int
            // index, a nullable composer and an Int of changed flags. A null arg2 or arg4 fails
            // the non-null Int casts.
            7 -> {
                val scope = arg1 as LazyStaggeredGridItemScope?
                val index = arg2 as Int
                val composer = arg3 as Composer?
                val changed = arg4 as Int
                // database is passed as a ComposableFunction3 along with all four arguments, and
                // the call's result becomes invoke's result.
                LazyStaggeredGridIntervalContent.d(database as ComposableFunction3?, scope, index, composer, changed)
            }
            // Font callback: the four arguments are family, weight, style and synthesis, each cast
            // as nullable. They are passed with database as the AndroidParagraphIntrinsics
            // instance, and the call's result is returned unchanged.
            8 -> {
                val family = arg1 as FontFamily?
                val weight = arg2 as FontWeight?
                val style = arg3 as FontStyle?
                val synthesis = arg4 as FontSynthesis?
                AndroidParagraphIntrinsics.a(database as AndroidParagraphIntrinsics?, family, weight, style, synthesis)
            }
            // The argument order matches SQLiteDatabase.CursorFactory.newCursor: database, cursor
            // driver, edit-table string, query. The query must be non-null or the !! throws
            // NullPointerException. database must be a non-null DatabaseObserver, or the cast
            // throws. The wrapper is handed to bindTo before the cursor exists.
            9 -> {
                val db = arg1 as SQLiteDatabase?
                val driver = arg2 as SQLiteCursorDriver?
                val sql = arg3 as String?
                val query = arg4 as SQLiteQuery?
                val program = QueryCursorWrapper(query!!)
                (database as DatabaseObserver).bindTo(program)
                // The cursor is built over the original query object rather than the wrapper and
                // is returned as invoke's result.
                SQLiteCursor(driver, sql, query)
            }
            // OSS license details: the view model is obtained from the current ViewModelStoreOwner
            // rather than passed in. The license is then looked up by the id stored in the view
            // model's saved state.
            10 -> {
                val scope = arg1 as AnimatedContentScope?
                val entry = arg2 as BackStackEntry?
                val composer = arg3 as Composer
                val changed = MiscUtils.checkComposableArgs(arg4 as Int?, scope, "\$this\$composable", entry, "it")
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1293556081, changed, -1,
                        "com.eltevio.android.feature.settings.section.osslicenses.ossLicensesDetailsScreen.<anonymous> (OssLicensesNavigation.kt:36)"
                    )
                }
                composer.startReplaceableGroup(1890788296)
                // If no owner is available in composition, this throws IllegalStateException and
                // nothing is rendered.
                val requireViewModelStoreOwner = ViewModelOwnerLocal.current(composer, 0)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                // The result is passed to createViewModel alongside the owner and the extras.
                val backDispatcher = A1_2.r(requireViewModelStoreOwner, composer)
                composer.startReplaceableGroup(1729797275)
                // Owners that supply default creation extras have those extras used; any other
                // owner gets the shared empty extras instance.
                val extras = if (requireViewModelStoreOwner is HasDefaultViewModelProviderFactory) {
                    requireViewModelStoreOwner.defaultViewModelCreationExtras
                } else {
                    EmptyViewModelCreationExtras.instance
                }
                // The returned object is cast to OssLicensesViewModel, so a view model of any
                // other class fails here.
                val vm = MiscUtils.createViewModel(
                    OssLicensesViewModel::class.java, requireViewModelStoreOwner, backDispatcher, extras, composer
                ) as OssLicensesViewModel
                val routeClass = OssLicensesDetailsRoute::class
                // The route is rebuilt from the view model's SavedStateHandle, so the id comes
                // from the navigation arguments. A null or differently typed result fails the
                // non-null cast.
                val id = (RouteArgs.readRoute(vm.savedStateHandle, routeClass) as OssLicensesDetailsRoute).id
                // find returns the first license whose licenseId equals id, or null when none
                // matches. For example, if two licenses share the id, the earlier one in the list
                // wins.
                val license = vm.repository.licenses().find { it.licenseId == id }
                // A null license is passed straight to the details screen, with database as the
                // SettingsActionInvoker.
                OssLicensesDetailsScreen(license, database as SettingsActionInvoker?, null, composer, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
                Unit
            }
            // AMA screen: the route is read from the back-stack entry, not from a view model.
            11 -> {
                val scope = arg1 as AnimatedContentScope?
                val entry = arg2 as BackStackEntry?
                val composer = arg3 as Composer
                val changed = MiscUtils.checkComposableArgs(arg4 as Int?, scope, "\$this\$composable", entry, "entry")
                if (isTraceInProgress()) {
                    traceEventStart(
                        1762755177, changed, -1,
                        "com.eltevio.android.feature.connect.ama.navigation.amaScreen.<anonymous> (AmaNavigation.kt:29)"
                    )
                }
                // The nullable cast lets a missing route reach the content as null. The route and
                // navController are captured by the content lambda, which rememberComposableLambda
                // keeps across recompositions inside the Beacon theme wrapper.
                val route = DebugLog.readRouteArg(entry, AmaRoute::class) as AmaRoute?
                val navController = database as NavControllerAction?
                BeaconTheme.ProvideBeaconTheme(
                    true,
                    rememberComposableLambda(
                        1232609282, true, SwitchingComposableLambda(route, navController, 22),
                        composer, 54
                    ),
                    composer,
                    54,
                    0
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
                Unit
            }
            // Subscription entry: database must be a NavigationEventHandler, and the first two
            // parameters are null.
            12 -> {
                val scope = arg1 as AnimatedContentScope?
                val entry = arg2 as BackStackEntry?
                val composer = arg3 as Composer
                val changed = MiscUtils.checkComposableArgs(arg4 as Int?, scope, "\$this\$composable", entry, "it")
                if (isTraceInProgress()) {
                    traceEventStart(
                        5044172, changed, -1,
                        "com.eltevio.android.feature.subscription.entrypoint.navigation.subscriptionEntryScreen.<anonymous> (SubscriptionEntryNavigation.kt:19)"
                    )
                }
                // This is the only subscription branch whose callback is a NavigationEventHandler;
                // the manage and success screens take a SettingsActionInvoker.
                SubscriptionEntryScreen(null, null, database as NavigationEventHandler?, composer, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
                Unit
            }
            // The home screen shares the watch screen's layout: source-screen modifier, null
            // second parameter, and database as NavigationEventHandler.
            13 -> {
                val scope = arg1 as AnimatedContentScope?
                val entry = arg2 as BackStackEntry?
                val composer = arg3 as Composer
                val changed = MiscUtils.checkComposableArgs(arg4 as Int?, scope, "\$this\$composable", entry, "it")
                if (isTraceInProgress()) {
                    traceEventStart(
                        322114524, changed, -1,
                        "com.eltevio.android.feature.home.navigation.homeScreen.<anonymous> (HomeNavigation.kt:20)"
                    )
                }
                HomeScreen(
                    composer.consume(ScreenLocals.LocalSourceScreen) as Modifier,
                    null,
                    database as NavigationEventHandler?,
                    composer,
                    0
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
                Unit
            }
            // Manage-subscription screen, with database as its SettingsActionInvoker and two null
            // leading parameters.
            14 -> {
                val scope = arg1 as AnimatedContentScope?
                val entry = arg2 as BackStackEntry?
                val composer = arg3 as Composer
                val changed = MiscUtils.checkComposableArgs(arg4 as Int?, scope, "\$this\$composable", entry, "it")
                if (isTraceInProgress()) {
                    traceEventStart(
                        1440664276, changed, -1,
                        "com.eltevio.android.feature.subscription.manage.navigation.manageSubscriptionScreen.<anonymous> (ManageSubscriptionNavigation.kt:19)"
                    )
                }
                ManageSubscriptionScreen(null, null, database as SettingsActionInvoker?, composer, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
                Unit
            }
            else -> {
                // Any kind outside 0 to 14, including negative values, renders the subscription
                // success screen.
                val scope = arg1 as AnimatedContentScope?
                val entry = arg2 as BackStackEntry?
                val composer = arg3 as Composer
                val changed = MiscUtils.checkComposableArgs(arg4 as Int?, scope, "\$this\$composable", entry, "navBackStackEntry")
                if (isTraceInProgress()) {
                    traceEventStart(
                        74374934, changed, -1,
                        "com.eltevio.android.feature.subscription.success.navigation.subscriptionSuccessScreen.<anonymous> (SubscriptionSuccessNavigation.kt:25)"
                    )
                }
                // The tier comes from the SubscriptionSuccessRoute read off the entry. The cast is
                // non-null, so an entry whose route cannot be read as that type throws instead of
                // rendering.
                SubscriptionContent.content(
                    null,
                    (DebugLog.readRouteArg(entry, SubscriptionSuccessRoute::class) as SubscriptionSuccessRoute).tier,
                    database as SettingsActionInvoker?,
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
