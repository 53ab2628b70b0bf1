/*
 * Renders one navigation destination as a Compose content lambda, picking the screen from an
 * integer variant fixed at construction. There are eleven numbered variants plus a fallback. The
 * two stored values are cast to whatever types the chosen screen expects, so each variant must be
 * built with matching types, or invoke throws ClassCastException. When Compose tracing is active,
 * every branch brackets its screen call with traceEventStart and traceEventEnd, using a fixed key
 * and a source label. Only variant 4 reads the invoke argument, and only variant 5 checks whether
 * recomposition can be skipped.
 */
package app.nav

import app.debug2.ActionDispatcher
import ama.AmaListingScreen
import amamodel.AmaListingItem
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import app.article.ArticleScreen
import com.google.android.gms.internal.measurement.A1_2
import com.eltevio.android.feature.settings.section.minotro.DesignComponentRoute
import content.ComposableContent4
import app.minotro.DesignComponentScreen
import minotro.ProjectHeader
import designtheme.AnnouncementDimensions
import listing.ListingScreenWithViewModel
import locals.LocalScreenModifier
import app.navigation4.NavGraphAction
import app.navigation4.NavigationActionFunction
import app.navigation4.RouteInvoker
import app.navigation4.SettingsActionInvoker
import app.onboarding.NavigationEventHandler
import osslicenses.OssLicensesMenuScreen
import osslicenses.OssLicensesViewModel
import otp.OtpLoginScreen
import app.billing5.SubscriptionPaywallScreen
import account.register.RegisterScreen
import app.shorts2.ShortsScreen
import util.createViewModel
import videoplaylist.VideoPlaylistScreen

/**
 * Composable content of a navigation destination; [variant] selects which screen is shown
 * with [action1] and [action2] as its callbacks.
 */
class NavigationScreenContent(
    val action1: Any?,
    val action2: Function<*>,
    val variant: Int,
) : ComposableContent4 {

    /**
     * Parameters arrive untyped. receiver is unused, and argument is read only by variant 4.
     * composerArg must be a Composer and changedArg an Int of changed-parameter flags.
     */
    override fun invoke(receiver: Any?, argument: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        // changed goes to traceEventStart in every branch, and in variant 5 it also decides
        // whether the content can be skipped.
        val changed = changedArg as Int
        // Any value outside 0..10 falls into the else branch, so an out-of-range variant shows the
        // paywall screen instead of failing.
        when (variant) {
            0 -> {
                // Tracing runs only while a Compose trace is being recorded. Each start must be
                // matched by the traceEventEnd after the screen call.
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1179170653, changed, -1,
                        "com.eltevio.android.feature.listing.navigation.listingScreen.<anonymous> (ListingNavigation.kt:34)"
                    )
                }
                // The trailing 0 is the changed-flags value handed to the screen, so it reports no
                // parameter as known-unchanged.
                ListingScreenWithViewModel(action1 as NavGraphAction, action2 as NavigationEventHandler, composer, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            1 -> {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1269553095, changed, -1,
                        "com.eltevio.android.feature.videoplaylist.videoPlaylistScreen.<anonymous> (VideoClipsNavigation.kt:46)"
                    )
                }
                VideoPlaylistScreen(action1 as NavGraphAction, action2 as RouteInvoker, null, null, composer, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            2 -> {
                if (isTraceInProgress()) {
                    traceEventStart(
                        915327079, changed, -1,
                        "com.eltevio.android.feature.account.otplogin.navigation.otpLoginScreen.<anonymous> (OtpLoginNavigation.kt:27)"
                    )
                }
                OtpLoginScreen(null, null, action1 as NavGraphAction, action2 as NavGraphAction, composer, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            3 -> {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -2127479860, changed, -1,
                        "com.eltevio.android.feature.account.register.navigation.registerScreen.<anonymous> (RegisterNavigation.kt:20)"
                    )
                }
                // Same argument shape as variant 2: two nulls, then both stored values as
                // NavGraphAction.
                RegisterScreen(null, null, action1 as NavGraphAction, action2 as NavGraphAction, composer, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            4 -> {
                // Only this variant reads argument, and it must be a NavBackStackEntry or the cast
                // throws.
                val entry = argument as NavBackStackEntry
                if (isTraceInProgress()) {
                    traceEventStart(
                        1345809392, changed, -1,
                        "com.eltevio.android.feature.settings.section.minotro.designComponentScreen.<anonymous> (MinoTroNavigation.kt:48)"
                    )
                }
                // toRoute decodes the entry's arguments into DesignComponentRoute, so the entry
                // must come from a destination registered with that route type.
                val route = entry.toRoute<DesignComponentRoute>()
                val title = route.title
                val componentType = route.componentType
                val onBack = action2 as NavGraphAction
                // Here action1 is an AnnouncementDimensions value, not a callback. The trailing 16
                // is a default mask: 16 is 1 shl 4, so under Compose's convention the null fifth
                // argument (index 4) takes its default.
                DesignComponentScreen(action1 as AnnouncementDimensions, title, componentType, onBack, null, composer, 0, 16)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            5 -> {
                // Sticky header of the design menu list.
                if (composer.shouldExecute((changed and 0x81) != 128, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1875434352, changed, -1,
                            "com.eltevio.android.feature.settings.section.minotro.DesignMenuScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DesignMenuScreen.kt:51)"
                        )
                    }
                    // The header receives every AnnouncementDimensions entry, along with action1
                    // as one such value and action2 as a one-argument function.
                    val list = AnnouncementDimensions.entries.toList()
                    ProjectHeader(action1 as AnnouncementDimensions, list, action2 as Function1<*, *>, composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // A skipped group must call skipToGroupEnd so the composer keeps the content
                    // it composed before.
                    composer.skipToGroupEnd()
                }
            }
            6 -> {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1073394417, changed, -1,
                        "com.eltevio.android.feature.article.navigation.articleScreen.<anonymous> (ArticleNavigation.kt:33)"
                    )
                }
                // action2 must be a NavigationEventHandler here, as in variant 0, and the Modifier
                // companion is passed as the modifier.
                ArticleScreen(Modifier, action1 as NavGraphAction, action2 as NavigationEventHandler, composer, 6)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            7 -> {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1382571537, changed, -1,
                        "com.eltevio.android.feature.settings.section.osslicenses.ossLicensesMenuScreen.<anonymous> (OssLicensesNavigation.kt:17)"
                    )
                }
                composer.startReplaceableGroup(1890788296)
                // The ViewModelStoreOwner comes from the composition; if none is provided, this
                // branch throws IllegalStateException.
                val owner = LocalViewModelStoreOwner.getCurrent(composer, 0)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val factory = A1_2.r(owner, composer)
                composer.startReplaceableGroup(1729797275)
                // Creation extras come from the owner when it supplies defaults and are otherwise
                // empty; createViewModel then gets them together with the owner and factory.
                val extras = if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras
                } else {
                    CreationExtras.Empty
                }
                val viewModel = createViewModel(OssLicensesViewModel::class.java, owner, factory, extras, composer) as OssLicensesViewModel
                // Licenses are loaded from the view model's repository each time this branch runs.
                OssLicensesMenuScreen(
                    viewModel.repository.loadLicenses(), null, action1 as SettingsActionInvoker,
                    action2 as ActionDispatcher, composer, 0
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            8 -> {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1873362932, changed, -1,
                        "com.eltevio.android.feature.connect.ama.navigation.amaListScreen.<anonymous> (AmaNavigation.kt:44)"
                    )
                }
                // This screen takes a NavigationActionFunction and an AmaListingItem rather than
                // the NavGraphAction callbacks used elsewhere.
                AmaListingScreen(action1 as NavigationActionFunction, action2 as AmaListingItem, null, null, composer, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            9 -> {
                if (isTraceInProgress()) {
                    traceEventStart(
                        306629248, changed, -1,
                        "com.eltevio.android.feature.shorts.navigation.shortsScreen.<anonymous> (ShortsNavigation.kt:18)"
                    )
                }
                // Variant 9 takes its modifier from LocalScreenModifier and passes false as the
                // third argument, while variant 10 passes null and true.
                ShortsScreen(
                    composer.consume(LocalScreenModifier), action1 as RouteInvoker, false,
                    action2 as NavGraphAction, null, composer, 384, 16
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            10 -> {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -2135325083, changed, -1,
                        "com.eltevio.android.feature.shorts.navigation.verticalVideoPlayerScreen.<anonymous> (ShortsNavigation.kt:49)"
                    )
                }
                // Default mask 17 sets bits 0 and 4, so both null arguments (first and fifth) take
                // defaults. Mask 16 in variant 9 defaults only the fifth and keeps the consumed
                // modifier.
                ShortsScreen(null, action1 as RouteInvoker, true, action2 as NavGraphAction, null, composer, 384, 17)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            else -> {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1396127428, changed, -1,
                        "com.eltevio.android.feature.subscription.paywall.navigation.subscriptionPaywallScreen.<anonymous> (SubscriptionPaywallNavigation.kt:22)"
                    )
                }
                // The types here are the reverse of variants 0 and 6: action1 must be a
                // NavigationEventHandler and action2 a NavGraphAction.
                SubscriptionPaywallScreen(null, null, action1 as NavigationEventHandler, action2 as NavGraphAction, composer, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
        // The result carries no data; every variant returns Unit.
        return Unit
    }
}
