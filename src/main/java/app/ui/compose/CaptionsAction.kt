/*
 * Dispatches one three-argument function object to 24 bodies chosen by an integer kind, each
 * working on a single captured target. Most bodies are composable content lambdas. Each receives a
 * scope or value, the Composer and a changed-flag int. It asks shouldExecute whether to run or
 * skip, opens trace sections only while a trace is in progress, and emits UI built from the
 * target. Several navigation-entry bodies wrap an entry's content in per-entry behaviour: saved
 * state, movable content, shared-element transitions and a view-model store. Three kinds do non-UI
 * work: building a route pattern, calling a cancellation handler, or passing a Throwable on to
 * another action.
 */
package app.ui.compose

import actions.ShowMoreClickAction
import ama.AmaGroup
import amplitude.AmplitudeDebugSingletons
import app.ui.amplitude.ViewModelState
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SliderState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavType
import androidx.savedstate.SavedStateRegistryOwner
import app.designsystem.theme.BeaconTheme
import app.ui.button2.SecondaryButtons
import com.google.firebase.messaging.SessionHolder
import com.eltevio.android.core.model.billing.SubscriptionTier
import common.AmaListingItem
import common.ViewModelStoreOwnerLocal
import compose.MovableEntryContent
import compose.MovableKeysLocal
import compose.NavTransitionKind
import compose.SharedTransitionLocal
import dashboard.UserViewModel
import app.util.MiscUtils
import design.bodyStyle
import details.ShowDetailsModel
import app.post.DiscussionCardModel
import app.post.Post
import discussionui.FooterContent
import app.discussion.component.PostBlock
import app.sync.ErrorHandler
import feedback.errorComponent
import app.ui.header2.HeaderComponentKt2
import headers.headerText
import app.ui.component.AsyncImageOrDrawable
import kotlin.math.max
import kotlin.reflect.KFunction0
import loader.SkeletonBox
import app.navigation.NavEntry
import app.navigation.NavEntryContent
import navtypes.ReferenceType
import owners.DefaultStoreOwner
import owners.SavedStateStoreOwner
import owners.ViewModelFactoryHolder
import owners.ViewModelStoreEntry
import owners.ViewModelStoreHolder
import profile.ProfileSingletons
import providers.StoreOwnerLocal
import routes.NavItem2
import seekbar.SeekBarDefaults
import seekbar.VideoSeekBarState
import seekbar.VideoSeekBarStyle
import shared.AnimatedSceneLocal
import app.sle.SleDetail
import app.shorts.player.PlayerMetadata
import app.shimmer.ShimmerConfig
import skeleton.SkeletonDimens
import sle.component.MoreEventSection
import sle.showDetails
import strings.concatWithChar
import subscription.SubscriptionTierLabel
import tags.testTagFormatted
import theme.LocalSpacingLocal
import theme.LocalTypographyLocal
import app.designsystem.theme.BeaconTypography
import app.ui.content.Section
import topic.topicHeader
import topics.SectionContent

/**
 * Keeps a captured target and a kind number for its whole life. Each invoke casts target and the
 * three untyped arguments to the types its kind expects, so pairing a kind with the wrong target
 * or arguments fails with a ClassCastException only when invoked. The unchecked-cast suppression
 * covers casts to generic types such as Function3 and SnapshotStateMap, whose type arguments
 * cannot be checked at runtime.
 */
@Suppress("UNCHECKED_CAST")
class CaptionsAction(val target: Any?, val kind: Int) :
    Function3<Any?, Any?, Any?, Any?> {

    // Runs the body selected by [kind] with the three arguments of the shared lambda shape.
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (kind) {
        // Route-pattern builder: called once per navigation argument with its index, name and
        // NavType, it adds that argument to the pattern kept on target, either as a path segment
        // or as a query entry.
        0 -> {
            fun body(p1: Int, p2: String, p3: NavType<*>) {
                // The target must be a SessionHolder whose c field holds a NavItem2; that item's
                // descriptor reports whether the element at index p1 may be omitted.
                val veryComplicatedOperationalPath = (target as SessionHolder).c as NavItem2
                // An argument becomes a path segment only when its type is not a ReferenceType and
                // the descriptor says it is required; an optional argument or any ReferenceType
                // goes to the query. For example, a required Int named "id" is PATH, and the same
                // argument declared optional is QUERY.
                when (if (p3 !is ReferenceType && !veryComplicatedOperationalPath.descriptor.isElementOptional(p1))
                    ParamKind.PATH else ParamKind.QUERY) {
                    ParamKind.PATH -> {
                        // Appends "/" plus the placeholder from concatWithChar to the string in
                        // target.d. Path segments therefore appear in the order this body is
                        // called. target.d must already hold a String, or the cast throws.
                        val param = concatWithChar('}', "{", p2)
                        target.d = "${target.d as String}/$param"
                    }
                    ParamKind.QUERY -> {
                        // Query entries map the argument name to its placeholder; for the name
                        // "sort" this calls target.a("sort", "{sort}").
                        target.a(p2, "{" + p2 + "}")
                    }
                }
            }
            // p1 arrives boxed and must be an Int, p2 a String and p3 a NavType, or the casts
            // throw before any part of the pattern changes.
            body(p1 as Int, p2 as String, p3 as NavType<*>)
        }

        // Row-scoped button label, styled with the buttonText style of the BeaconTypography held
        // as target.
        1 -> {
            fun body(p1: RowScope, p2: Composer, p3: Int) {
                // The scope argument is not read, so only bits 0 and 4 of the flags are tested.
                // Masked with 0x11, the test is false only when bit 4 is set and bit 0 is clear:
                // p3 = 16 gives 16 and lets the composer skip, while p3 = 17 gives 17 and forces
                // the body to run. shouldExecute also receives the low bit on its own.
                if (p2.shouldExecute(p3 and 0x11 != 16, p3 and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1057009754, p3, -1, "com.eltevio.android.core.ui.component.breathe.BreatheFooter.<anonymous>.<anonymous>.<anonymous> (BreatheFooter.kt:165)"
                        )
                    }
                    // The label text comes from a string resource looked up through this composer,
                    // so it follows the current configuration.
                    Text(
                        text = stringResource(2131951817, p2, 0),
                        style = (target as BeaconTypography).buttonText,
                        composer = p2,
                        changed = 0
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // When skipping, the composer keeps the output of this group from the previous
                    // composition unchanged.
                    p2.skipToGroupEnd()
                }
            }
            body(p1 as RowScope, p2 as Composer, p3 as Int)
        }

        // Navigation-entry decorator that runs the entry's content inside the
        // SaveableStateProvider of the SaveableStateHolder target, keyed by the entry's
        // contentKey, so saved state is stored per entry. The content is a remembered composable
        // lambda built from NavEntryContent for this entry.
        2 -> {
            fun body(p1: NavEntry, p2: Composer, p3: Int) {
                var changed = p3
                // When the caller left the two flag bits for p1 unset, the body compares p1 with
                // its stored value itself and records 4 for a change or 2 for no change. With p3 =
                // 16 and an unchanged entry, changed becomes 18.
                if (changed and 6 == 0) {
                    changed = changed or if (p2.changed(p1)) 4 else 2
                }
                // Skipping is possible only when bit 1 is set (argument known unchanged), bit 4 is
                // set and the force bit 0 is clear. 18 and 0x13 equals 18, so the body may skip; a
                // changed entry gives 20, and 20 and 0x13 is 16, so it runs.
                if (p2.shouldExecute(changed and 0x13 != 18, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1320822745, changed, -1, "androidx.navigation3.runtime.SaveableStateHolderNavEntryDecorator.<init>.<anonymous> (SaveableStateHolderNavEntryDecorator.kt:56)"
                        )
                    }
                    (target as SaveableStateHolder).SaveableStateProvider(
                        key = p1.contentKey,
                        content = rememberComposableLambda(121262920, true, NavEntryContent(p1, 0), p2, 54),
                        composer = p2,
                        changed = 48
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    p2.skipToGroupEnd()
                }
            }
            body(p1 as NavEntry, p2 as Composer, p3 as Int)
        }

        // Navigation-entry decorator that renders each entry through movable content, held in the
        // shared SnapshotStateMap target with one entry per contentKey.
        3 -> {
            fun body(p1: NavEntry, p2: Composer, p3: Int) {
                var changed = p3
                if (changed and 6 == 0) {
                    changed = changed or if (p2.changed(p1)) 4 else 2
                }
                if (p2.shouldExecute(changed and 0x13 != 18, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1714993007, changed, -1, "androidx.navigation3.scene.SceneSetupNavEntryDecorator.<init>.<anonymous> (SceneSetupNavEntryDecorator.kt:51)"
                        )
                    }
                    // If the MovableKeysLocal set provided above already contains this entry's
                    // key, nothing is emitted for the entry here.
                    val key = p1.contentKey
                    if (key !in p2.consume(MovableKeysLocal)) {
                        // The replace group separates this branch from the empty branch below. The
                        // movable group keyed by the entry key lets the composer move this entry's
                        // slots when keys are reordered, instead of recomposing them by position.
                        p2.startReplaceGroup(1574916499)
                        p2.startMovableGroup(1159182959, key)
                        // The map is read only on the first composition of this group. Later
                        // compositions reuse the remembered movable content even if the map entry
                        // is replaced.
                        var rememberedValue = p2.rememberedValue()
                        if (rememberedValue === Composer.Empty) {
                            val a = target as SnapshotStateMap<Any?, Any?>
                            var movableContent = a[key]
                            // If no movable content exists yet for this key, a new one is created
                            // from MovableEntryContent and stored. Any later group with the same
                            // key then finds the same instance in the map.
                            if (movableContent == null) {
                                movableContent = movableContentOf(MovableEntryContent)
                                a[key] = movableContent
                            }
                            // The movable content is remembered as a three-argument function and
                            // then called with a remembered lambda for the entry's content, the
                            // composer and the flags 54.
                            rememberedValue = movableContent as Function3<Any?, Any?, Any?, Any?>
                            p2.updateRememberedValue(rememberedValue)
                        }
                        (rememberedValue as Function3<Any?, Any?, Any?, Any?>).invoke(
                            rememberComposableLambda(-804085656, true, NavEntryContent(p1, 2), p2, 54),
                            p2,
                            54
                        )
                        // Groups close in the reverse order they were opened: movable first, then
                        // replace. Swapping these calls would leave the composer's group stack
                        // mismatched.
                        p2.endMovableGroup()
                        p2.endReplaceGroup()
                    } else {
                        // The empty replace group, under a key of its own, keeps the slot layout
                        // consistent when an entry moves between the two branches.
                        p2.startReplaceGroup(1576267665)
                        p2.endReplaceGroup()
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    p2.skipToGroupEnd()
                }
            }
            body(p1 as NavEntry, p2 as Composer, p3 as Int)
        }

        // Navigation-entry decorator that wraps an entry's content in a shared-element Box while a
        // shared transition is active, and otherwise renders the content unchanged.
        4 -> {
            fun body(p1: NavEntry, p2: Composer, p3: Int) {
                var changed = p3
                if (changed and 6 == 0) {
                    changed = changed or if (p2.changed(p1)) 4 else 2
                }
                if (p2.shouldExecute(changed and 0x13 != 18, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            2108709411, changed, -1, "androidx.navigation3.scene.SharedEntryInSceneNavEntryDecorator.<init>.<anonymous> (SharedEntryInSceneNavEntryDecorator.kt:47)"
                        )
                    }
                    // The shared-element path is taken only when SharedTransitionLocal holds a
                    // value and that value is not a NavTransitionKind. A null value, or a
                    // NavTransitionKind, selects the plain branch.
                    val consume = p2.consume(SharedTransitionLocal)
                    if (consume != null && consume !is NavTransitionKind) {
                        p2.startReplaceGroup(-1924421295)
                        val key = p1.contentKey
                        val scope = target as SharedTransitionScope
                        val modifier = with(scope) {
                            // The shared content state is remembered per contentKey on the
                            // SharedTransitionScope target. AnimatedSceneLocal must hold an
                            // AnimatedVisibilityScope, or the cast throws.
                            Modifier.sharedElement(
                                scope.rememberSharedContentState(key, p2, 0),
                                p2.consume(AnimatedSceneLocal) as AnimatedVisibilityScope
                            )
                        }
                        // Only the bits for the entry argument (mask 0xe) are passed on to
                        // Content, so the entry's own skip decision reuses the comparison made
                        // above.
                        Box(modifier = modifier, composer = p2, changed = 0) {
                            p1.Content(p2, changed and 0xe)
                        }
                        p2.endReplaceGroup()
                    } else {
                        // Distinct replace-group keys for the two branches keep the slots of the
                        // wrapped and unwrapped content apart when the transition state flips.
                        p2.startReplaceGroup(-1924000656)
                        p1.Content(p2, changed and 0xe)
                        p2.endReplaceGroup()
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    p2.skipToGroupEnd()
                }
            }
            body(p1 as NavEntry, p2 as Composer, p3 as Int)
        }

        // Ignores all three arguments and calls handleCancellation on the ErrorHandler target,
        // returning Unit.
        5 -> {
            (target as ErrorHandler).handleCancellation()
            Unit
        }

        // Column-scoped error block with a title, a message and a retry action bound to the
        // UserViewModel target.
        6 -> {
            fun body(p1: ColumnScope, p2: Composer, p3: Int) {
                if (p2.shouldExecute(p3 and 0x11 != 16, p3 and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1860306926, p3, -1, "com.eltevio.android.feature.account.dashboard.DashboardScreen.<anonymous>.<anonymous> (DashboardScreen.kt:97)"
                        )
                    }
                    val modifier = Modifier.fillMaxWidth()
                    val title = stringResource(2131951676, p2, 0)
                    val message = stringResource(2131951675, p2, 0)
                    val viewModel = target as UserViewModel
                    // The reload method reference is remembered and rebuilt only when a different
                    // view-model instance arrives, so errorComponent receives the same callback
                    // object across recompositions.
                    val changedInstance = p2.changedInstance(viewModel)
                    var rememberedValue = p2.rememberedValue()
                    if (changedInstance || rememberedValue === Composer.Empty) {
                        rememberedValue = viewModel::reload
                        p2.updateRememberedValue(rememberedValue)
                    }
                    // errorComponent takes the remembered reference as its retry callback; the
                    // cast to KFunction0 holds because the only value stored here is
                    // viewModel::reload.
                    errorComponent(
                        title = title,
                        modifier = modifier,
                        message = message,
                        allowRetry = rememberedValue as KFunction0<Unit>,
                        composer = p2,
                        changed = 48
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    p2.skipToGroupEnd()
                }
            }
            body(p1 as ColumnScope, p2 as Composer, p3 as Int)
        }

        // Navigation-entry decorator that gives each entry its own ViewModelStoreOwner from the
        // ViewModelFactoryHolder target, provides that owner to the content, and registers a
        // DisposableEffect keyed by the owner.
        7 -> {
            fun body(p1: NavEntry, p2: Composer, p3: Int) {
                var changed = p3
                if (changed and 6 == 0) {
                    changed = changed or if (p2.changed(p1)) 4 else 2
                }
                if (p2.shouldExecute(changed and 0x13 != 18, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1481256515, changed, -1, "androidx.lifecycle.viewmodel.navigation3.ViewModelStoreNavEntryDecorator.<init>.<anonymous> (ViewModelStoreNavEntryDecorator.kt:106)"
                        )
                    }
                    val key = p1.contentKey
                    // Reads the surrounding owner. A null value selects the plain owner below; a
                    // non-null value that is not a SavedStateRegistryOwner makes this cast throw.
                    val consume = p2.consume(ViewModelStoreOwnerLocal) as SavedStateRegistryOwner?
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -878166185, 0, -1, "androidx.lifecycle.viewmodel.compose.rememberViewModelStoreOwner (RememberViewModelStoreOwner.kt:151)"
                        )
                    }
                    val a = target as ViewModelFactoryHolder
                    // The owner is rebuilt when the holder, the entry key or the surrounding owner
                    // changes, or on first composition. Each of the three changed calls runs
                    // because `or` does not short-circuit.
                    val v3 = p2.changed(a) or p2.changed(key) or p2.changed(consume)
                    var rememberedValue = p2.rememberedValue()
                    if (v3 || rememberedValue === Composer.Empty) {
                        val defaultArgs = a.defaultArgs
                        val defaultCreationExtras = a.defaultCreationExtras
                        val defaultFactory = a.defaultFactory
                        // Stores are looked up per content key. A missing key gets a new
                        // ViewModelStoreEntry, which is saved back so later compositions for the
                        // same key share its ViewModelStore.
                        val stores = (a.storeRegistry.value as ViewModelStoreHolder).stores
                        var entry = stores.get(key)
                        if (entry == null) {
                            entry = ViewModelStoreEntry(key)
                            stores.set(key, entry)
                        }
                        val viewModelStore = (entry as ViewModelStoreEntry).viewModelStore
                        // Without a surrounding owner the entry gets a DefaultStoreOwner.
                        // Otherwise a SavedStateStoreOwner also borrows that owner's saved-state
                        // registry and lifecycle. Both use the holder's default factory, creation
                        // extras and arguments.
                        rememberedValue = if (consume == null) {
                            DefaultStoreOwner(viewModelStore, defaultFactory, defaultCreationExtras, defaultArgs)
                        } else {
                            SavedStateStoreOwner(
                                consume.savedStateRegistry,
                                viewModelStore,
                                consume.lifecycle,
                                defaultFactory,
                                defaultCreationExtras,
                                defaultArgs
                            )
                        }
                        p2.updateRememberedValue(rememberedValue)
                    }
                    val rememberViewModelStoreOwnerx = rememberedValue as ViewModelStoreOwner
                    // The effect object, a ShowMoreClickAction of kind 27 over the holder and key,
                    // is remembered and rebuilt only when the holder or key instance changes.
                    val v4 = p2.changedInstance(a) or p2.changedInstance(key)
                    var effect = p2.rememberedValue()
                    if (v4 || effect === Composer.Empty) {
                        effect = ShowMoreClickAction(a, key, 27)
                        p2.updateRememberedValue(effect)
                    }
                    // The effect is keyed by the owner, so it is disposed and started again
                    // whenever a new owner is created above.
                    DisposableEffect(
                        key1 = rememberViewModelStoreOwnerx,
                        effect = effect as Function1<DisposableEffectScope, DisposableEffectResult>,
                        composer = p2,
                        changed = 0
                    )
                    // Closes the inner trace section opened for the owner lookup, before the
                    // content is provided, so the two sections nest.
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                    // The entry's content composes with this owner available through
                    // StoreOwnerLocal, so view models it requests land in the per-key store.
                    CompositionLocalProvider(
                        StoreOwnerLocal provides rememberViewModelStoreOwnerx,
                        rememberComposableLambda(1108866301, true, NavEntryContent(p1, 3), p2, 54),
                        composer = p2,
                        changed = ProvidedValue.`$stable` or 0x30
                    )
                    // Closes the outer trace section opened at the top of this body.
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    p2.skipToGroupEnd()
                }
            }
            body(p1 as NavEntry, p2 as Composer, p3 as Int)
        }

        // Column-scoped upsell card with a centred title, a centred message and a full-width
        // outlined button.
        8 -> {
            fun body(p1: ColumnScope, p2: Composer, p3: Int) {
                if (p2.shouldExecute(p3 and 0x11 != 16, p3 and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            744767928, p3, -1, "com.eltevio.android.feature.account.profile.UpsellPromoCard.<anonymous> (ProfileScreen.kt:269)"
                        )
                    }
                    // The same spacing value pads the column and separates its children.
                    val spacing = MiscUtils.spacing
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(spacing),
                        verticalArrangement = Arrangement.spacedBy(spacing),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        composer = p2,
                        changed = 48
                    ) {
                        val title = stringResource(2131953029, p2, 0)
                        if (isTraceInProgress()) {
                            traceEventStart(
                                -1003923360, 0, -1, "com.eltevio.android.core.designsystem.theme.beacon.BeaconTheme.<get-typography> (Theme.kt:57)"
                            )
                        }
                        // Typography is read from LocalTypographyLocal before each Text. Each read
                        // has its own trace section, matching a separate theme lookup.
                        val typography = p2.consume(LocalTypographyLocal)
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                        Text(
                            text = title,
                            style = typography.cardTitle,
                            composer = p2,
                            changed = 0
                        )
                        val message = stringResource(2131953028, p2, 0)
                        if (isTraceInProgress()) {
                            traceEventStart(
                                -1003923360, 0, -1, "com.eltevio.android.core.designsystem.theme.beacon.BeaconTheme.<get-typography> (Theme.kt:57)"
                            )
                        }
                        val typography1 = p2.consume(LocalTypographyLocal)
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                        Text(
                            text = message,
                            textAlign = TextAlign.Center,
                            style = typography1.cardBody,
                            composer = p2,
                            changed = 0
                        )
                        // The target must be a no-argument function; it becomes the button's click
                        // handler unchanged, and the button content is a shared composable from
                        // ProfileSingletons.
                        OutlinedButton(
                            onClick = target as () -> Unit,
                            modifier = Modifier.fillMaxWidth(),
                            content = ProfileSingletons.upgradeButtonContent,
                            composer = p2,
                            changed = 805306416
                        )
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    p2.skipToGroupEnd()
                }
            }
            body(p1 as ColumnScope, p2 as Composer, p3 as Int)
        }

        // Row-scoped refresh icon button for the ViewModelState target.
        9 -> {
            fun body(p1: RowScope, p2: Composer, p3: Int) {
                if (p2.shouldExecute(p3 and 0x11 != 16, p3 and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -317257482, p3, -1, "com.eltevio.android.feature.settings.section.debug.amplitude.AmplitudeDebugScreen.<anonymous>.<anonymous> (AmplitudeDebugScreen.kt:49)"
                        )
                    }
                    val viewModel = target as ViewModelState
                    val changedInstance = p2.changedInstance(viewModel)
                    var rememberedValue = p2.rememberedValue()
                    // The refreshFlags method reference is remembered and rebuilt only when the
                    // view-model instance changes, so IconButton sees a stable onClick.
                    if (changedInstance || rememberedValue === Composer.Empty) {
                        rememberedValue = viewModel::refreshFlags
                        p2.updateRememberedValue(rememberedValue)
                    }
                    IconButton(
                        onClick = rememberedValue as KFunction0<Unit>,
                        content = AmplitudeDebugSingletons.refreshIcon,
                        composer = p2,
                        changed = 0x30000
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    p2.skipToGroupEnd()
                }
            }
            body(p1 as RowScope, p2 as Composer, p3 as Int)
        }

        // Lazy-list item holding a full-width secondary outlined "load more" button.
        10 -> {
            fun body(p1: LazyItemScope, p2: Composer, p3: Int) {
                if (p2.shouldExecute(p3 and 0x11 != 16, p3 and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -826791344, p3, -1, "com.eltevio.android.feature.connect.ama.AmaListingContent.<anonymous>.<anonymous>.<anonymous> (AmaListingScreen.kt:97)"
                        )
                    }
                    val modifier = Modifier.fillMaxWidth()
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1375972680, 0, -1, "com.eltevio.android.core.designsystem.theme.beacon.BeaconTheme.<get-spacing> (Theme.kt:45)"
                        )
                    }
                    // Spacing comes from LocalSpacingLocal; its buttonTopPadding separates the
                    // button from the items above it.
                    val spacing = p2.consume(LocalSpacingLocal)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                    // The AmaListingItem target is passed as the click handler. The test tag
                    // "load-more-button-id" and the arrow icon resource are fixed.
                    SecondaryButtons.SecondaryOutlinedButton(
                        onSecondaryButtonClick = target as AmaListingItem,
                        label = stringResource(2131951798, p2, 0),
                        testTag = "load-more-button-id",
                        modifier = modifier.padding(top = spacing.buttonTopPadding),
                        arrowIconResourceId = 2131231414,
                        composer = p2,
                        changed = 0x180
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    p2.skipToGroupEnd()
                }
            }
            body(p1 as LazyItemScope, p2 as Composer, p3 as Int)
        }

        // Lazy-list header for one AmaGroup, showing the group's name.
        11 -> {
            fun body(p1: LazyItemScope, p2: Composer, p3: Int) {
                if (p2.shouldExecute(p3 and 0x11 != 16, p3 and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -609879333, p3, -1, "com.eltevio.android.feature.connect.ama.amaGroupSection.<anonymous> (AmaListingScreen.kt:120)"
                        )
                    }
                    val group = target as AmaGroup
                    // The test tag is built from a pattern plus the group name, so each group
                    // header gets its own tag.
                    val modifier = testTagFormatted(arrayOf<Any?>(group.name), 1, "ama-listing-group-header-id-%s", Modifier)
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1375972680, 0, -1, "com.eltevio.android.core.designsystem.theme.beacon.BeaconTheme.<get-spacing> (Theme.kt:45)"
                        )
                    }
                    val spacing = p2.consume(LocalSpacingLocal)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                    // The header sits on the tagged modifier with bottom padding taken from the
                    // theme spacing.
                    headerText(
                        text = group.name,
                        modifier = modifier.padding(bottom = spacing.headerBottomPadding),
                        composer = p2,
                        changed = 0
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    p2.skipToGroupEnd()
                }
            }
            body(p1 as LazyItemScope, p2 as Composer, p3 as Int)
        }

        // Row-scoped top-bar slot that lays out the caller's content lambda in a row.
        12 -> {
            fun body(p1: RowScope, p2: Composer, p3: Int) {
                if (p2.shouldExecute(p3 and 0x11 != 16, p3 and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            79085713, p3, -1, "com.eltevio.android.core.ui.component.navigation.BaseTopAppBar.<anonymous> (BaseTopAppBar.kt:65)"
                        )
                    }
                    // End padding comes from getMainMargin. The 18dp x offset then shifts the
                    // whole row right without changing its measured size.
                    Row(
                        modifier = Modifier
                            .padding(end = MiscUtils.getMainMargin(p2, 0))
                            .offset(x = 18.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                        composer = p2,
                        changed = 0
                    ) {
                        (target as Function3<RowScope, Composer, Int, Unit>).invoke(this, p2, 6)
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    p2.skipToGroupEnd()
                }
            }
            body(p1 as RowScope, p2 as Composer, p3 as Int)
        }

        13 -> {
            fun body(p1: Modifier, p2: Composer, p3: Int) {
                var changed = p3
                if (changed and 6 == 0) {
                    changed = changed or if (p2.changed(p1)) 4 else 2
                }
                if (p2.shouldExecute(changed and 0x13 != 18, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1987322816,
                            changed,
                            -1,
                            "com.eltevio.android.feature.shorts.videoplayer.VerticalVideoItem.<anonymous>.<anonymous>.<anonymous> (VerticalVideoItem.kt:240)"
                        )
                    }
                    // Reading value from the MutableState target during composition subscribes
                    // this body, so a new VideoSeekBarState recomposes it. The shift by 3 moves
                    // p1's flag bits into the second-parameter slot (0x70), where the modifier is
                    // passed: changed = 4 becomes 32.
                    PlayerMetadata(
                        (target as MutableState<*>).value as VideoSeekBarState,
                        p1,
                        p2,
                        changed shl 3 and 0x70
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    p2.skipToGroupEnd()
                }
            }
            body(p1 as Modifier, p2 as Composer, p3 as Int)
        }

        // Column-scoped topic card built from the DiscussionCardModel target: header, title,
        // description and footer, each text with its own test tag.
        14 -> {
            fun body(p1: ColumnScope, p2: Composer, p3: Int) {
                if (p2.shouldExecute(p3 and 0x11 != 16, p3 and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1734953750, p3, -1, "com.eltevio.android.feature.connect.discussion.component.TopicCard.<anonymous> (FeaturedTopicBlock.kt:91)"
                        )
                    }
                    val card = target as DiscussionCardModel
                    val headerModifier = Modifier.testTag("discussion-listing-content-header-id")
                    val headerStyle = BeaconTheme.typography(p2, 0).labelStyle
                    val headerColor = BeaconTheme.colors(p2, 0).secondaryText
                    // The header is limited to one line and ends in an ellipsis when it overflows,
                    // in the label style and the secondary text colour.
                    Text(
                        text = card.header,
                        modifier = headerModifier,
                        color = headerColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = headerStyle,
                        composer = p2,
                        changed = 48,
                        changed1 = 3120
                    )
                    // Equal textGap spacers separate header, title and description; the larger
                    // footerGap comes before the footer.
                    Spacer(Modifier.height(BeaconTheme.spacing(p2, 0).textGap), p2, 0)
                    val titleModifier = Modifier.testTag("discussion-listing-content-title-id")
                    val titleStyle = BeaconTheme.typography(p2, 0).headlineStyle
                    Text(
                        text = card.title,
                        modifier = titleModifier,
                        color = BeaconTheme.colors(p2, 0).primaryText,
                        style = titleStyle,
                        composer = p2,
                        changed = 48
                    )
                    Spacer(Modifier.height(BeaconTheme.spacing(p2, 0).textGap), p2, 0)
                    val descriptionModifier = Modifier.testTag("discussion-listing-content-description-id")
                    val descriptionStyle = BeaconTheme.typography(p2, 0).bodyStyle
                    val descriptionColor = BeaconTheme.colors(p2, 0).secondaryText
                    // The description is capped at three lines with an ellipsis, so long text does
                    // not grow the card.
                    Text(
                        text = card.description,
                        modifier = descriptionModifier,
                        color = descriptionColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                        style = descriptionStyle,
                        composer = p2,
                        changed = 48,
                        changed1 = 3120
                    )
                    // The footer content comes from card.footer and sits below a footerGap spacer.
                    Spacer(Modifier.height(BeaconTheme.spacing(p2, 0).footerGap), p2, 0)
                    FooterContent(card.footer, p2, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    p2.skipToGroupEnd()
                }
            }
            body(p1 as ColumnScope, p2 as Composer, p3 as Int)
        }

        // Column-scoped wrapper that renders the Post target through PostBlock.
        15 -> {
            fun body(p1: ColumnScope, p2: Composer, p3: Int) {
                if (p2.shouldExecute(p3 and 0x11 != 16, p3 and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1188417923, p3, -1, "com.eltevio.android.feature.connect.discussion.component.PostBlock.<anonymous> (PostBlock.kt:42)"
                        )
                    }
                    PostBlock(target as Post, p2, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    p2.skipToGroupEnd()
                }
            }
            body(p1 as ColumnScope, p2 as Composer, p3 as Int)
        }

        // Kinds 16 to 22, except 20, delegate to the private helpers below, which cast the same
        // three arguments themselves.
        16 -> moreEventSection(p1, p2, p3)

        17 -> showDetailsSection(p1, p2, p3)

        18 -> videoSeekBar(p1, p2, p3)

        19 -> homeSkeletonLoader(p1, p2, p3)

        // Forwards p1, which must be a Throwable, to the ShowMoreClickAction target and returns
        // Unit.
        20 -> {
            (target as ShowMoreClickAction).invoke(p1 as Throwable)
            Unit
        }

        21 -> showMenuItem(p1, p2, p3)

        22 -> topicSection(p1, p2, p3)

        else -> {
            // Any kind outside 0 to 22, negative values included, ends up here. It renders the
            // subscription success screen inside the padding the caller supplies.
            fun body(p1: PaddingValues, p2: Composer, p3: Int) {
                var changed = p3
                if (changed and 6 == 0) {
                    changed = changed or if (p2.changed(p1)) 4 else 2
                }
                if (p2.shouldExecute(changed and 0x13 != 18, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1199155472,
                            changed,
                            -1,
                            "com.eltevio.android.feature.subscription.success.SubscriptionSuccessScreen.<anonymous> (SubscriptionSuccessScreen.kt:43)"
                        )
                    }
                    // The caller's padding is applied before fillMaxSize, so the centred content
                    // stays clear of the padded edges.
                    Box(
                        modifier = Modifier.padding(p1).fillMaxSize(),
                        contentAlignment = Alignment.Center,
                        composer = p2,
                        changed = 0
                    ) { // this: BoxScope
                        // The centred column places a fixed confirmation line above a row with a
                        // close button and the tier label.
                        Column(horizontalAlignment = Alignment.CenterHorizontally, composer = p2, changed = 48) { // this: ColumnScope
                            val sectionSpacing = MiscUtils.sectionSpacing
                            Text(
                                text = "You are now a Premium Member",
                                modifier = Modifier.padding(bottom = sectionSpacing),
                                composer = p2,
                                changed = 6
                            )
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                composer = p2,
                                changed = 48
                            ) { // this: RowScope
                                // A close-or-clear button comes first in the row, before the tier
                                // label.
                                HeaderComponentKt2.closeOrClearButton(null, null, true, p2, 0x180, 3)
                                // The label text comes from SubscriptionTierLabel for the
                                // SubscriptionTier target, padded from the button by the section
                                // spacing.
                                Text(
                                    text = SubscriptionTierLabel.labelFor(target as SubscriptionTier),
                                    modifier = Modifier.padding(
                                        start = sectionSpacing,
                                        bottom = MiscUtils.bottomSpacing
                                    ),
                                    style = MaterialTheme.INSTANCE.getTypography(
                                        p2,
                                        MaterialTheme.`$stable`
                                    ).bodyStyle(),
                                    composer = p2,
                                    changed = 0
                                )
                            }
                        }
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    p2.skipToGroupEnd()
                }
            }
            body(p1 as PaddingValues, p2 as Composer, p3 as Int)
        }
    }

    /**
     * Kind 16: shows the event item header for the SleDetail target. It ignores p1, so only bits 0
     * and 4 of the flags take part in the skip test.
     */
    private fun moreEventSection(p1: Any?, p2: Any?, p3: Any?) {
        val composer = p2 as Composer
        val changed = p3 as Int
        if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -613711303, changed, -1, "com.eltevio.android.feature.sle.component.moreEventSection.<anonymous> (MoreEventSection.kt:62)"
                )
            }
            MoreEventSection.showEventItemHeader(target as SleDetail, composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Kind 17: shows the ShowDetailsModel target through showDetails, with the same skip rule as
     * the scope-ignoring bodies above.
     */
    private fun showDetailsSection(p1: Any?, p2: Any?, p3: Any?) {
        val composer = p2 as Composer
        val changed = p3 as Int
        if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1770149227, changed, -1, "com.eltevio.android.feature.sle.component.showDetailsSection.<anonymous> (ShowDetails.kt:49)"
                )
            }
            showDetails(target as ShowDetailsModel, composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Kind 18: draws the seek-bar track for the SliderState argument, using the active track
     * colour from the VideoSeekBarStyle target when one is set.
     */
    private fun videoSeekBar(p1: Any?, p2: Any?, p3: Any?) {
        val state = p1 as SliderState
        val composer = p2 as Composer
        var changed = p3 as Int
        // When the caller gave no stability bits, bit 3 chooses the comparison: equality through
        // changed when bit 3 is clear, identity through changedInstance when it is set.
        if (changed and 6 == 0) {
            changed = changed or
                if (if (changed and 8 == 0) composer.changed(state) else composer.changedInstance(state)) 4 else 2
        }
        if (composer.shouldExecute(changed and 0x13 != 18, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1280413685, changed, -1, "com.eltevio.android.core.ui.component.seekbar.VideoSeekBar.<anonymous>.<anonymous> (VideoSeekBar.kt:97)"
                )
            }
            // drawn records whether the coloured track was emitted, so exactly one track is drawn
            // on every path.
            var drawn: Unit? = null
            val modifier = Modifier.fillMaxWidth()
            val activeTrackColor = (target as VideoSeekBarStyle).activeTrackColor
            // A null colour emits only an empty group. Otherwise the track is drawn with that
            // colour and drawn becomes Unit.
            if (activeTrackColor == null) {
                composer.startReplaceGroup(1199652914)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(1199652915)
                SeekBarDefaults.Track(
                    state,
                    modifier,
                    activeTrackColor = activeTrackColor,
                    composer = composer,
                    changed = SliderState.`$stable` or 0x30030 or (changed and 0xe)
                )
                composer.endReplaceGroup()
                drawn = Unit
            }
            // With no colour, the default track is drawn. Each case has its own replace-group key,
            // so switching styles does not mix their slots.
            if (drawn == null) {
                composer.startReplaceGroup(2116916965)
                SeekBarDefaults.Track(
                    state,
                    modifier,
                    composer = composer,
                    changed = SliderState.`$stable` or 0x30030 or (changed and 0xe)
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(2116907851)
                composer.endReplaceGroup()
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Kind 19: fills the available width with as many equally weighted skeleton boxes as fit, each
     * with the ShimmerConfig target.
     */
    private fun homeSkeletonLoader(p1: Any?, p2: Any?, p3: Any?) {
        val scope = p1 as BoxWithConstraintsScope
        val composer = p2 as Composer
        var changed = p3 as Int
        if (changed and 6 == 0) {
            changed = changed or if (composer.changed(scope)) 4 else 2
        }
        if (composer.shouldExecute(changed and 0x13 != 18, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    404084139, changed, -1, "com.eltevio.android.feature.home.component.HomeSkeletonLoader.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeSkeletonLoader.kt:50)"
                )
            }
            val itemWidth = SkeletonDimens.itemWidth
            if (isTraceInProgress()) {
                traceEventStart(
                    1375972680, 0, -1, "com.eltevio.android.core.designsystem.theme.beacon.BeaconTheme.<get-spacing> (Theme.kt:45)"
                )
            }
            val spacing = composer.consume(LocalSpacingLocal)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            // Example: maxWidth 360dp, itemWidth 100dp and gap 8dp give 368 / 108 = 3.4, so 3
            // boxes. A 50dp width gives 58 / 108 = 0.5, truncated to 0 and raised to 1.
            val gap = spacing.itemGap
            // As many items as fit into the available width, but at least one.
            val count = max(1, ((scope.maxWidth + gap) / (itemWidth + gap)).toInt())
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(gap),
                verticalAlignment = Alignment.Top,
                composer = composer,
                changed = 0
            ) {
                // The loop sits in one replace group because the box count can change with the
                // width between compositions.
                composer.startReplaceGroup(323695130)
                for (i in 0 until count) {
                    // Weight 1 on every box stretches them to share the row equally, so the
                    // truncated count leaves no empty space at the end.
                    SkeletonBox(
                        modifier = Modifier.weight(1.0f).height(SkeletonDimens.itemHeight),
                        shape = RectangleShape,
                        config = target as ShimmerConfig,
                        composer = composer,
                        changed = 0x230
                    )
                }
                composer.endReplaceGroup()
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Kind 21: fills the surrounding Box with a fixed remote image, cropped to the box.
     */
    private fun showMenuItem(p1: Any?, p2: Any?, p3: Any?) {
        val scope = p1 as BoxScope
        val composer = p2 as Composer
        var changed = p3 as Int
        if (changed and 6 == 0) {
            changed = changed or if (composer.changed(scope)) 4 else 2
        }
        if (composer.shouldExecute(changed and 0x13 != 18, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    688420251, changed, -1, "com.eltevio.android.core.ui.component.topic.ShowMenuItem.<anonymous> (TopicMenuItem.kt:55)"
                )
            }
            // matchParentSize sizes the image to the box after the box's other children are
            // measured, so the image does not set the box's size.
            AsyncImageOrDrawable.show(
                scope.matchParentSize(Modifier),
                "https://images.pexels.com/photos/10376201/pexels-photo-10376201.jpeg",
                contentScale = ContentScale.Crop,
                composer = composer,
                changed = 1572864
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Kind 22: lazy-list topic section header whose content lambda renders the Section target.
     */
    private fun topicSection(p1: Any?, p2: Any?, p3: Any?) {
        val scope = p1 as LazyItemScope
        val composer = p2 as Composer
        var changed = p3 as Int
        if (changed and 6 == 0) {
            changed = changed or if (composer.changed(scope)) 4 else 2
        }
        if (composer.shouldExecute(changed and 0x13 != 18, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    780648794, changed, -1, "com.eltevio.android.core.ui.component.topic.section.<anonymous> (TopicModalDrawer.kt:327)"
                )
            }
            // The content is remembered through rememberComposableLambda around a SectionContent
            // of kind 11, and animateItem from the item scope animates the header when list items
            // are added, removed or reordered.
            topicHeader(
                content = rememberComposableLambda(
                    -1340988151,
                    true,
                    SectionContent(target as Section, 11),
                    composer,
                    54
                ),
                modifier = with(scope) { Modifier.animateItem() },
                composer = composer,
                changed = 6
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
