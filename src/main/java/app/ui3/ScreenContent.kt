/*
 * Composable content callback that picks one of four bodies by packageName and reads its four
 * untyped fields differently in each. Branch 0 shows the main app content in an AnimatedVisibility
 * that slides in and out vertically. Branch 1 builds a kill-switch alert dialog whose texts depend
 * on the switch type. Branch 2 lays out a sample episodes listing inside a full-size box node, and
 * any other value forwards to a text context-menu provider. Each composing branch has the same
 * frame: a skip check, an optional trace start, the body and a trace end, or skipToGroupEnd when
 * skipped.
 */
package app.ui3

import android.app.Activity
import app.callbacks.SimpleAction
import app.catalog.CatalogSlots
import app.components.ContentLambda
import app.components.ListingState
import app.components.ListingType
import app.components.ListingView
import app.compose.GroupOutlines
import app.compose.NodeOutlines
import app.model.KillSwitchType
import app.designsystem.AlertDialogs
import app.dialogs.ConfirmAction
import app.dialogs.DismissAction
import app.navigation.RouteChecks
import app.navigation.TopLevelDestination
import app.sample.SampleData
import app.settings.AppSettings
import app.state.StateSetter
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.IntOffset
import androidx.navigation.NavDestination
import com.eltevio.android.feature.account.dashboard.navigation.DashboardRoute
import com.eltevio.android.feature.account.forgotpassword.navigation.ForgotPasswordRoute
import com.eltevio.android.feature.account.login.navigation.LoginRoute
import com.eltevio.android.feature.account.otplogin.navigation.OtpLoginRoute
import com.eltevio.android.feature.account.profile.navigation.ProfileRoute
import com.eltevio.android.feature.account.register.navigation.RegisterRoute
import com.eltevio.android.feature.article.navigation.ArticleRoute
import com.eltevio.android.feature.settings.navigation.MinoTroDebugRoute
import com.eltevio.android.feature.shorts.navigation.VerticalVideoPlayerRoute
import com.eltevio.android.feature.subscription.entrypoint.navigation.SubscriptionEntryRoute
import com.eltevio.android.feature.subscription.manage.navigation.ManageSubscriptionRoute
import com.eltevio.android.feature.subscription.paywall.navigation.SubscriptionPaywallRoute
import com.eltevio.android.feature.subscription.success.navigation.SubscriptionSuccessRoute
import com.eltevio.android.feature.sellalix.navigation.SellaLixRoute
import com.eltevio.android.feature.sellalix.navigation.SellaLixSearchRoute
import com.eltevio.android.feature.videoplayer.navigation.VideoPlayerRoute
import com.eltevio.android.feature.videoplaylist.VideoPlaylistRoute
import kotlin.reflect.KClass

/**
 * The four Any? fields have no fixed meaning. Each branch casts them to what it needs, so a value
 * of the wrong type for the chosen packageName fails with ClassCastException when invoked.
 */
class ScreenContent(
    @JvmField val componentProviders: Any?,
    @JvmField val componentMapList: Any?,
    @JvmField val exportWorkItemInfo: Any?,
    @JvmField val processPathList: Any?,
    @JvmField val packageName: Int,
) :
    Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // In every branch p1 is the Composer and p2 the changed bit mask. packageName is fixed per
        // instance, so one instance always runs the same branch.
        when (packageName) {
            0 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                // The body runs when the low two bits of changed are not 2, which means the inputs
                // changed or are unknown. When they are 2, shouldExecute may let the composer
                // skip, and skipToGroupEnd below keeps the previous output. For example, changed =
                // 6 gives 6 and 3 = 2, a candidate for skipping.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Trace start and trace end are only emitted while tracing is on, and they
                    // must stay paired around the body.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1378726554, changed, -1,
                            "com.eltevio.android.ui.EltevioMainApp.<anonymous> (EltevioApp.kt:251)"
                        )
                    }
                    // Holds 17 route classes, which are handed to RouteChecks.matchesAny together
                    // with the current destination. The cast allows that destination to be null,
                    // and visibility is the negation of the result.
                    val parts: Array<KClass<*>> = arrayOf(
                        ArticleRoute::class,
                        VideoPlayerRoute::class,
                        VerticalVideoPlayerRoute::class,
                        SellaLixRoute::class,
                        SellaLixSearchRoute::class,
                        VideoPlaylistRoute::class,
                        LoginRoute::class,
                        ForgotPasswordRoute::class,
                        RegisterRoute::class,
                        DashboardRoute::class,
                        SubscriptionPaywallRoute::class,
                        SubscriptionEntryRoute::class,
                        SubscriptionSuccessRoute::class,
                        ManageSubscriptionRoute::class,
                        ProfileRoute::class,
                        OtpLoginRoute::class,
                        MinoTroDebugRoute::class,
                    )
                    // Hidden while one of the full-screen routes is shown
                    val visible = !RouteChecks.matchesAny(componentProviders as NavDestination?, parts)
                    // The entry slide runs over 100 ms while the exit uses 0 ms, so the content
                    // appears with an animation but disappears at once.
                    val enterSpec = tween<IntOffset>(durationMillis = 100)
                    // Remembered slots are read by position, so these rememberedValue calls must
                    // keep their order and run on every composition. The offset lambda is created
                    // once, when the slot holds Composer.Empty on first composition, and is reused
                    // afterwards.
                    var enterOffset = composer.rememberedValue()
                    if (enterOffset === Composer.Empty) {
                        enterOffset = UiLambda(17)
                        composer.updateRememberedValue(enterOffset)
                    }
                    val enter: EnterTransition = slideInVertically(enterSpec, enterOffset as (Int) -> Int)
                    val exitSpec = tween<IntOffset>(durationMillis = 0)
                    var exitOffset = composer.rememberedValue()
                    if (exitOffset === Composer.Empty) {
                        exitOffset = UiLambda(17)
                        composer.updateRememberedValue(exitOffset)
                    }
                    val exit: ExitTransition = slideOutVertically(exitSpec, exitOffset as (Int) -> Int)
                    val appState = exportWorkItemInfo as MainAppState
                    val settings = processPathList as AppSettings
                    val destination = componentMapList as TopLevelDestination
                    // Shows the ContentLambda body for the top-level destination, app state and
                    // settings, and animates with the transitions above whenever visible flips.
                    AnimatedVisibility(
                        visible, null, enter, exit, null,
                        rememberComposableLambda(
                            -1398547262, true,
                            ContentLambda(destination, appState, settings, 10), composer, 54
                        ),
                        composer, 196608, 18
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            1 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -2058316274, changed, -1,
                            "com.eltevio.android.ui.dialogs.AppKillSwitchDialog.<anonymous> (AppKillSwitchDialog.kt:32)"
                        )
                    }
                    // In this branch, componentProviders holds the dialog state, componentMapList
                    // the Activity, exportWorkItemInfo the acknowledge callback and
                    // processPathList the close callback.
                    val dialogState = componentProviders as KillSwitchState
                    val type: KillSwitchType = dialogState.type
                    var confirmText: String? = null
                    // Confirm text is set only for ordinals 0 and 1. Ordinal 2 leaves confirmText
                    // null and records an empty replace group, and any other ordinal throws
                    // through noBranchMatched.
                    when (type.ordinal) {
                        0 -> confirmText = GroupOutlines.stringResource(composer, 1937995393, 2131952392, composer, 0)
                        1 -> confirmText = GroupOutlines.stringResource(composer, 1937992353, 2131952861, composer, 0)
                        2 -> {
                            composer.startReplaceGroup(-51585233)
                            composer.endReplaceGroup()
                        }

                        else -> throw GroupOutlines.noBranchMatched(composer, 1937990413)
                    }
                    // Every known ordinal from 0 to 2 gets a dismiss text, and other ordinals
                    // throw.
                    val dismissText = when (type.ordinal) {
                        0 -> GroupOutlines.stringResource(composer, 1938003137, 2131952393, composer, 0)
                        1 -> GroupOutlines.stringResource(composer, 1938006177, 2131952862, composer, 0)
                        2 -> GroupOutlines.stringResource(composer, 1938009445, 2131951681, composer, 0)
                        else -> throw GroupOutlines.noBranchMatched(composer, 1938001248)
                    }
                    val stateChanged = composer.changed(dialogState)
                    val activity = componentMapList as Activity
                    // Uses or rather than || so that every changed and changedInstance call runs
                    // each time. Each call reads and updates its own slot, and short-circuiting
                    // would shift the slots on the next composition.
                    val activityOrStateChanged = stateChanged or composer.changedInstance(activity)
                    val onAcknowledge = exportWorkItemInfo as () -> Unit
                    val confirmChanged = activityOrStateChanged or composer.changed(onAcknowledge)
                    var onConfirm = composer.rememberedValue()
                    // The confirm action is rebuilt on first composition or when the dialog state,
                    // the Activity or the acknowledge callback changes. Otherwise the remembered
                    // instance is reused, so the dialog gets a stable callback.
                    if (confirmChanged || onConfirm === Composer.Empty) {
                        onConfirm = ConfirmAction(dialogState, activity, onAcknowledge, 1)
                        composer.updateRememberedValue(onConfirm)
                    }
                    // Checks the Activity again against a new slot, because the keys of the
                    // dismiss action are tracked separately from those of the confirm action.
                    val activityChanged = composer.changedInstance(activity)
                    val onClose = processPathList as Function1<Any?, Any?>
                    val dismissChanged = composer.changed(onClose) or activityChanged
                    var onDismiss = composer.rememberedValue()
                    // The dismiss action depends only on the Activity and the close callback, not
                    // on the dialog state.
                    if (dismissChanged || onDismiss === Composer.Empty) {
                        onDismiss = DismissAction(activity, onClose, 1)
                        composer.updateRememberedValue(onDismiss)
                    }
                    AlertDialogs.AppAlertDialog(
                        true, false, dialogState.title, dialogState.message, confirmText, dismissText,
                        onConfirm as () -> Unit, onDismiss as () -> Unit, 0L, 0L, null, composer, 54, 0, 1792
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            2 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            197284741, changed, -1,
                            "com.eltevio.android.feature.settings.section.minotro.components.BeaconEpisodesVodComponents.<anonymous> (BeaconEpisodesVodComponents.kt:28)"
                        )
                    }
                    // Builds a layout node by hand: a full-size box, aligned to the top start,
                    // that does not pass minimum constraints on to its child. The listing below
                    // fills it.
                    val modifier = Modifier.fillMaxSize()
                    val policy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = materializeModifier(composer, modifier)
                    val nodeCompanion = ComposeUiNode.Companion
                    val constructor = nodeCompanion.Constructor
                    // A missing applier is reported through invalidApplier before any node work
                    // starts.
                    if (composer.applier == null) {
                        invalidApplier()
                    }
                    // This startReusableNode must be matched by the endNode after the listing. A
                    // new node is created only while the composer is inserting; otherwise the
                    // existing node is reused.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val nodeUpdater = Updater<ComposeUiNode>(composer)
                    // Applies the measure policy, composition locals, key hash and materialized
                    // modifier to the node on each composition.
                    NodeOutlines.setPolicyAndLocals(nodeCompanion, composer, policy, composer, localMap)
                    nodeUpdater.set(materialized, NodeOutlines.setKeyHash(nodeCompanion, composer, keyHash, composer))
                    // In this branch, exportWorkItemInfo and processPathList are the selected-item
                    // and filter-text states, and componentProviders is the episode list. Their
                    // current values are read here, so a change to either state reruns this body.
                    val selectedState = exportWorkItemInfo as MutableState<String>
                    val selected = selectedState.value
                    val listingType = ListingType.Episodes
                    val items = SampleData.items
                    val filterState = processPathList as MutableState<String>
                    val filter = filterState.value
                    val episodes = componentProviders as List<*>
                    // Combines a fixed title, the selected value, the episodes, the Episodes type,
                    // the sample items and the filter text into the listing model.
                    val listing = ListingState("Sample Evening Program", selected, episodes, listingType, items, filter, 224)
                    val header = CatalogSlots.content
                    // onSelect is rebuilt when the selected state object itself changes. Both
                    // SimpleAction handlers and onFilter are created once on first composition and
                    // then kept.
                    val selectedChanged = composer.changed(selectedState)
                    var onSelect = composer.rememberedValue()
                    if (selectedChanged || onSelect === Composer.Empty) {
                        onSelect = StateSetter(selectedState, 8)
                        composer.updateRememberedValue(onSelect)
                    }
                    var onFirstAction = composer.rememberedValue()
                    if (onFirstAction === Composer.Empty) {
                        onFirstAction = SimpleAction(8)
                        composer.updateRememberedValue(onFirstAction)
                    }
                    var onSecondAction = composer.rememberedValue()
                    if (onSecondAction === Composer.Empty) {
                        onSecondAction = SimpleAction(8)
                        composer.updateRememberedValue(onSecondAction)
                    }
                    var onFilter = composer.rememberedValue()
                    if (onFilter === Composer.Empty) {
                        onFilter = StateSetter(filterState, 9)
                        composer.updateRememberedValue(onFilter)
                    }
                    // In this branch, componentMapList is passed as the listing's no-argument
                    // callback.
                    ListingView.render(
                        listing, null, componentMapList as () -> Unit, header,
                        onSelect as Function1<Any?, Any?>, onFirstAction as () -> Unit, onSecondAction as () -> Unit,
                        onFilter as Function1<Any?, Any?>, composer, 14355464, 2
                    )
                    // Closes the node opened by startReusableNode above.
                    composer.endNode()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            else -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                // Any packageName other than 0 to 2 forwards all four fields to this call, cast to
                // a modifier, a state, a composable content function and a context-menu provider,
                // together with composer and changed. It returns what that call returns, with no
                // skip check or tracing here.
                val content = exportWorkItemInfo as Function2<Any?, Any?, Any?>
                val provider = processPathList as BasicTextContextMenuProvider
                return BasicTextContextMenuProviderKt.e(
                    componentProviders as Modifier, componentMapList as MutableState<*>, content, provider,
                    composer, changed
                )
            }
        }
    }
}
