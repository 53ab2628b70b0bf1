/*
 * Picks one of many composable bodies by a fixed integer kind, or, for any other kind, acts as a
 * saver that hands back the Bundle it is given. The bodies draw logos, text, icons, buttons,
 * onboarding and forgot-password screens, carousels, topic lists and a navigation host. Each
 * composable kind reads p1 as the Composer and p2 as the change bitmask, then asks the composer
 * whether it must run; if not, it skips to the group end so the nodes from the last composition
 * stay. Inside a running branch, callbacks are read from and written to the composer's slot table
 * in a fixed order, so the sequence of rememberedValue calls in a branch must stay the same on
 * every recomposition. Layout branches emit a UI node between startReusableNode and endNode,
 * setting its measure policy, composite key hash and modifier through Updater before composing any
 * children.
 */
package app.article

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.Updater
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.compose.rememberNavController
import app.actions.ActionLambdas
import app.cache.ThemeValues
import app.cache.ValueUtils
import app.compose4.ForgotPasswordEmailScreen
import app.compose4.ForgotPasswordNewPasswordContent
import app.compose4.ForgotPasswordVerificationContent
import app.minotro.components.CatalogCallbacks
import app.minotro.components.FieldSamples
import app.minotro.components.OnboardingButtonLambdas
import app.minotro.components.SectionLabel
import app.minotro.components.PeldeRioLambdas
import app.minotro.components.PeldeRioPreview
import app.minotro.components.mockedCommentsSection
import app.designsystem.theme.BeaconColors
import app.designsystem.theme.BeaconTheme
import app.dispatch.ComposeNodeHelper
import app.layout.ExploreSectionsComponent
import app.mock.data.HostsMockData
import app.mock.data.ShowsMockData
import feature.onboarding.beacon.BeaconNotificationScreen
import feature.onboarding.beacon.BeaconPersonalizeScreen
import feature.onboarding.beacon.BeaconSignInScreen
import onboarding.beacon.components.BeaconOnboardingProgressKt
import app.onboarding.personalize.PersonalizeSamples
import data.sample.SampleData
import app.topic.Topic
import app.transitions.TransitionLambdas
import app.ui.beacon2.BeaconModal
import app.ui.button.BeaconPrimaryButton
import app.ui.button.BeaconSecondaryButton
import app.ui.button.BeaconTertiaryButton
import app.ui.button.ButtonCard
import app.ui.carousel.EpisodeSamples
import app.ui.carousel.LatestPodcastCarousel
import app.ui.dispatch.DispatchLambda
import app.ui.header.BeaconHeader
import app.ui.header2.HeaderComponentKt2
import app.ui.header2.Logo
import app.ui.preview.DiscussionListingScreen
import app.ui.swimlane.SwimlaneCarousel
import app.ui.swimlane.style.FirstSwimlaneStyle
import app.ui.swimlane.style.SecondSwimlaneStyle
import app.ui.swimlane.style.ThirdSwimlaneStyle
import app.ui2.BeaconTeamCarousel
import app.ui3.NavGraphLambdaDispatcher
import com.eltevio.android.feature.connect.ama.navigation.AmaListingRoute
import compose3.ActivityLauncher

/**
 * Composable preview and design catalog bodies, selected by [kind].
 * Any kind past the known ones acts as a Bundle saver that returns the bundle unchanged.
 */
class ComposableLambdas(private val kind: Int) : (Any, Any) -> Any {
    /**
     * The kind is fixed at construction, so one instance always runs the same branch. Kinds 0 to
     * 28 need a Composer and an Int and return Unit. Every other kind, including negative ones,
     * needs a SaverScope and a Bundle and returns that Bundle. If the caller passes the wrong
     * argument types for the kind, the casts at the top of the branch throw ClassCastException
     * before any work is done.
     */
    override fun invoke(p1: Any, p2: Any): Any = when (kind) {
        // ===== ArticleScreenKt: kind 0, 1 =====
        0 -> {
            val composer = p1 as Composer
            // Only the lowest two bits of this mask are read in every composable branch; the rest
            // of the value is handed on as-is to the trace call.
            val bitmask = p2 as Int
            // The first argument is true whenever the low two bits are not exactly 2, and the
            // second passes the lowest bit. For example, bitmask 2 gives 2 and 3 = 2, so false and
            // 0 go in and the composer may skip this body. Bitmask 3 gives 3 and 3 = 3, so true
            // goes in and the body runs. Bitmask 0 gives 0, which also differs from 2, so it runs
            // as well.
            if (composer.shouldExecute(bitmask and 3 != 2, bitmask and 1)) {
                // Tracing runs only while a trace is active. Each traceEventStart in this class is
                // matched by a traceEventEnd once the body finishes, and both sit inside the same
                // branch, so removing either one would leave the trace unbalanced.
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(921116290, bitmask, -1, "com.eltevio.android.feature.article.ComposableSingletons${'$'}ArticleScreenKt.lambda${'$'}921116290.<anonymous> (ArticleScreen.kt:107)")
                }
                // Draws the brand logo, passing null, null and false for the three leading
                // arguments so the callee picks its own defaults.
                HeaderComponentKt2.brandLogo(null, null, false, composer, 0, 7)
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                // On the skip path nothing is re-emitted; skipToGroupEnd moves the composer past
                // this group and keeps what the previous composition produced. The branch still
                // returns Unit.
                composer.skipToGroupEnd()
            }
            Unit
        }
        1 -> {
            val composer = p1 as Composer
            val bitmask = p2 as Int
            if (composer.shouldExecute(bitmask and 3 != 2, bitmask and 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(79176386, bitmask, -1, "com.eltevio.android.feature.article.ComposableSingletons${'$'}ArticleScreenKt.lambda${'$'}79176386.<anonymous> (ArticleScreen.kt:112)")
                }
                // The Icon takes a painter loaded from a drawable resource and a fixed white tint.
                // Its content description "Comments" is the label accessibility services read for
                // it.
                Icon(
                    painterResource(2131231343, composer, 0),
                    "Comments",
                    null,
                    Color.White,
                    composer,
                    Painter.`$stable` or 0xc30,
                    4
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                // Same skip path as kind 0: the earlier Icon output stays in place unchanged.
                composer.skipToGroupEnd()
            }
            Unit
        }
        // ===== AccordionComponentsKt: kind 2 =====
        2 -> {
            val composer = p1 as Composer
            val bitmask = p2 as Int
            if (composer.shouldExecute(bitmask and 3 != 2, bitmask and 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-42949516, bitmask, -1, "com.eltevio.android.feature.settings.section.minotro.components.ComposableSingletons${'$'}AccordionComponentsKt.lambda${'$'}-42949516.<anonymous> (AccordionComponents.kt:38)")
                }
                // A single Text showing the guidelines paragraph. Every style, size and callback
                // argument is left null, zero or false, so Text uses its own defaults and the
                // theme in scope.
                Text(
                    "Community guidelines are essential rules that help maintain a respectful and safe environment for all members. They outline acceptable behavior, promote inclusivity, and provide a framework for resolving conflicts. Adhering to these guidelines ensures a positive experience for everyone involved.",
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        // ===== AmaComponentsKt: kind 3 =====
        3 -> {
            val composer = p1 as Composer
            val bitmask = p2 as Int
            if (composer.shouldExecute(bitmask and 3 != 2, bitmask and 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1064177715, bitmask, -1, "com.eltevio.android.feature.settings.section.minotro.components.ComposableSingletons${'$'}AmaComponentsKt.lambda${'$'}-1064177715.<anonymous> (AmaComponents.kt:18)")
                }
                // The box fills all available space, so the navigation content laid out inside it
                // gets the full area.
                val modifier = Modifier.fillMaxSize()
                // The box measure policy depends only on the alignment and the propagate flag. It
                // is built before the node is opened because setMeasurePolicy applies it to the
                // node created below.
                val policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                // The composite key hash marks this call's position in the composition. It is
                // written to the node so that saved state can be matched back to the same place
                // later.
                val hashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                val currentCompositionLocalMap = composer.currentCompositionLocalMap
                // materializeModifier resolves any composed modifier elements against this
                // composer before the modifier is set on the node.
                val modifier1 = ComposedModifierKt.materializeModifier(composer, modifier)
                val companion = ComposeUiNode.Companion
                val constructor = companion.Constructor
                // invalidApplier throws when the composer has no applier, because a layout node
                // cannot be emitted without one.
                if (composer.applier == null) {
                    ComposablesKt.invalidApplier()
                }
                // startReusableNode opens the node's group. On first composition (inserting) a new
                // layout node is built from the constructor; on later passes the existing node is
                // reused through useNode. The endNode further down must close this exact group.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                // Updater wraps the same composer to set node properties. Each setter writes to
                // the node only when its value differs from the one stored last time, so
                // recompositions with equal values cost nothing.
                val composer1 = Updater.`constructor-impl`(composer)
                ComposeNodeHelper.setMeasurePolicy(companion, composer1, policy, composer1, currentCompositionLocalMap)
                Updater.`set-impl`(composer1, modifier1, ComposeNodeHelper.setCompositeKeyHash(companion, composer1, hashCode, composer1))
                // The controller is remembered, so the same instance survives recompositions and
                // keeps its back stack.
                val navController = rememberNavController(emptyArray(), composer, 0)
                val route = AmaListingRoute
                val companion1 = Composer.Companion
                // The four transition lambdas are remembered in this order: enter, exit,
                // pop-enter, pop-exit. Each is created only while its slot still holds Empty, so
                // they keep their identity on every recomposition. Reordering these reads would
                // hand a stored lambda to the wrong parameter.
                var enterTransition = composer.rememberedValue()
                if (enterTransition == companion1.Empty) {
                    enterTransition = TransitionLambdas(29)
                    composer.updateRememberedValue(enterTransition)
                }
                var exitTransition = composer.rememberedValue()
                if (exitTransition == companion1.Empty) {
                    exitTransition = CatalogCallbacks(0)
                    composer.updateRememberedValue(exitTransition)
                }
                var popEnterTransition = composer.rememberedValue()
                if (popEnterTransition == companion1.Empty) {
                    popEnterTransition = CatalogCallbacks(1)
                    composer.updateRememberedValue(popEnterTransition)
                }
                var popExitTransition = composer.rememberedValue()
                if (popExitTransition == companion1.Empty) {
                    popExitTransition = CatalogCallbacks(2)
                    composer.updateRememberedValue(popExitTransition)
                }
                // The builder depends on navController, so it is rebuilt whenever a different
                // controller instance arrives. A builder kept from an older controller would
                // otherwise stay in the slot.
                val changedInstance = composer.changedInstance(navController)
                var builder = composer.rememberedValue()
                if (changedInstance || builder == companion1.Empty) {
                    builder = NavGraphLambdaDispatcher(navController, 2)
                    composer.updateRememberedValue(builder)
                }
                // navController, the route object and the remembered lambdas are passed in this
                // argument order, with builder last before the composer. The casts to Function1
                // cannot fail, because each slot holds only what this branch stored in it.
                x2.z.a(
                    navController,
                    route,
                    null,
                    null,
                    null,
                    enterTransition as Function1<*, *>,
                    exitTransition as Function1<*, *>,
                    popEnterTransition as Function1<*, *>,
                    popExitTransition as Function1<*, *>,
                    builder as Function1<*, *>,
                    composer,
                    AmaListingRoute.`$stable` shl 3 or 0x36d80000,
                    0
                )
                // Closes the Box node opened above; the navigation content composed in between
                // becomes its child.
                composer.endNode()
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        // ===== BeaconEpisodesVodComponentsKt: kind 4 =====
        4 -> {
            val composer = p1 as Composer
            val bitmask = p2 as Int
            if (composer.shouldExecute(bitmask and 3 != 2, bitmask and 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(2111113776, bitmask, -1, "com.eltevio.android.feature.settings.section.minotro.components.ComposableSingletons${'$'}BeaconEpisodesVodComponentsKt.lambda${'$'}2111113776.<anonymous> (BeaconEpisodesVodComponents.kt:42)")
                }
                // The same Box setup as kind 3, but centred, so the single Text child sits in the
                // middle of the full area.
                val modifier = Modifier.fillMaxSize()
                val policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                val hashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                val currentCompositionLocalMap = composer.currentCompositionLocalMap
                val modifier1 = ComposedModifierKt.materializeModifier(composer, modifier)
                val companion = ComposeUiNode.Companion
                val constructor = companion.Constructor
                if (composer.applier == null) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                val composer1 = Updater.`constructor-impl`(composer)
                ComposeNodeHelper.setMeasurePolicy(companion, composer1, policy, composer1, currentCompositionLocalMap)
                Updater.`set-impl`(composer1, modifier1, ComposeNodeHelper.setCompositeKeyHash(companion, composer1, hashCode, composer1))
                // The text is a fixed label drawn in the centre of the box, with every style
                // argument left at its default.
                Text(
                    "Mocked Comment Section", null, 0L, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070
                )
                // endNode has to follow the child so the Text is parented to this box and not to
                // whatever layout called this body.
                composer.endNode()
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        // ===== BeaconLatestPodcastCarouselComponentKt: kind 5 =====
        5 -> {
            val composer = p1 as Composer
            val bitmask = p2 as Int
            if (composer.shouldExecute(bitmask and 3 != 2, bitmask and 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1254702831, bitmask, -1, "com.eltevio.android.feature.settings.section.minotro.components.ComposableSingletons${'$'}BeaconLatestPodcastCarouselComponentKt.lambda${'$'}1254702831.<anonymous> (BeaconLatestPodcastCarouselComponent.kt:12)")
                }
                // The carousel spans the full width but keeps its own height.
                val modifier = Modifier.fillMaxWidth()
                val episodes = EpisodeSamples.episodes
                val companion = Composer.Companion
                // Both callbacks are remembered so the carousel gets the same instances on each
                // recomposition and is not redrawn just because a new lambda was allocated. Slot
                // order is click, then more.
                var onEpisodeClick = composer.rememberedValue()
                if (onEpisodeClick == companion.Empty) {
                    onEpisodeClick = CatalogCallbacks(3)
                    composer.updateRememberedValue(onEpisodeClick)
                }
                var onMoreClick = composer.rememberedValue()
                if (onMoreClick == companion.Empty) {
                    onMoreClick = ActionLambdas(10)
                    composer.updateRememberedValue(onMoreClick)
                }
                // The leading Int goes first and the composer sits in third place because of how
                // this function orders its parameters. The episode list comes from EpisodeSamples
                // and is shared across compositions, not copied here.
                LatestPodcastCarousel(
                    3462,
                    onMoreClick as Function0<*>,
                    composer,
                    modifier,
                    episodes,
                    onEpisodeClick as Function1<*, *>
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        // ===== BeaconOnboardingNotificationComponentKt: kind 6 =====
        6 -> {
            val composer = p1 as Composer
            val bitmask = p2 as Int
            if (composer.shouldExecute(bitmask and 3 != 2, bitmask and 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1971956988, bitmask, -1, "com.eltevio.android.feature.settings.section.minotro.components.ComposableSingletons${'$'}BeaconOnboardingNotificationComponentKt.lambda${'$'}-1971956988.<anonymous> (BeaconOnboardingNotificationComponent.kt:15)")
                }
                val companion = Composer.Companion
                // The result callback is remembered before the launcher, because rememberLauncher
                // takes it as an argument and should get a stable instance.
                var onResult = composer.rememberedValue()
                if (onResult == companion.Empty) {
                    onResult = CatalogCallbacks(4)
                    composer.updateRememberedValue(onResult)
                }
                // The launcher is created during composition, before the Box node is opened, so it
                // belongs to this branch's group and not to the Box's children.
                val launcher = ActivityLauncher.rememberLauncher(onResult as Function1<*, *>, composer, 6)
                val modifier = Modifier.fillMaxSize()
                // A full-size box aligned to the top start holds the notification screen.
                val policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                val hashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                val currentCompositionLocalMap = composer.currentCompositionLocalMap
                val modifier1 = ComposedModifierKt.materializeModifier(composer, modifier)
                val companion1 = ComposeUiNode.Companion
                val constructor = companion1.Constructor
                if (composer.applier == null) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                val composer1 = Updater.`constructor-impl`(composer)
                ComposeNodeHelper.setMeasurePolicy(companion1, composer1, policy, composer1, currentCompositionLocalMap)
                Updater.`set-impl`(composer1, modifier1, ComposeNodeHelper.setCompositeKeyHash(companion1, composer1, hashCode, composer1))
                // onContinue wraps the launcher, so it is rebuilt whenever the launcher instance
                // changes. A lambda kept from before would otherwise point at a launcher that is
                // gone.
                val changedInstance = composer.changedInstance(launcher)
                var onContinue = composer.rememberedValue()
                if (changedInstance || onContinue == companion.Empty) {
                    onContinue = DispatchLambda(launcher, 29)
                    composer.updateRememberedValue(onContinue)
                }
                // Only the continue callback is supplied; the first and third arguments are null
                // so the screen uses its defaults for them.
                BeaconNotificationScreen(null, onContinue as Function0<*>, null, composer, 0, 5)
                // Closes the Box; the notification screen is its only child.
                composer.endNode()
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        // ===== BeaconOnboardingPersonalizeComponentsKt: kind 7 =====
        7 -> {
            val composer = p1 as Composer
            val bitmask = p2 as Int
            if (composer.shouldExecute(bitmask and 3 != 2, bitmask and 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1107755059, bitmask, -1, "com.eltevio.android.feature.settings.section.minotro.components.ComposableSingletons${'$'}BeaconOnboardingPersonalizeComponentsKt.lambda${'$'}-1107755059.<anonymous> (BeaconOnboardingPersonalizeComponents.kt:13)")
                }
                // A full-size box aligned to the top start hosts the personalize screen, matching
                // the layout of kinds 6 and 8.
                val modifier = Modifier.fillMaxSize()
                val policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                val hashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                val currentCompositionLocalMap = composer.currentCompositionLocalMap
                val modifier1 = ComposedModifierKt.materializeModifier(composer, modifier)
                val companion = ComposeUiNode.Companion
                val constructor = companion.Constructor
                if (composer.applier == null) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                val composer1 = Updater.`constructor-impl`(composer)
                ComposeNodeHelper.setMeasurePolicy(companion, composer1, policy, composer1, currentCompositionLocalMap)
                Updater.`set-impl`(composer1, modifier1, ComposeNodeHelper.setCompositeKeyHash(companion, composer1, hashCode, composer1))
                // The screen gets a shared sample state from PersonalizeSamples. The three nulls
                // leave the remaining parameters to the screen's own defaults.
                BeaconPersonalizeScreen(PersonalizeSamples.state, null, null, null, composer, 0, 14)
                composer.endNode()
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        // ===== BeaconOnboardingSignInComponentsKt: kind 8 =====
        8 -> {
            val composer = p1 as Composer
            val bitmask = p2 as Int
            if (composer.shouldExecute(bitmask and 3 != 2, bitmask and 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1198457399, bitmask, -1, "com.eltevio.android.feature.settings.section.minotro.components.ComposableSingletons${'$'}BeaconOnboardingSignInComponentsKt.lambda${'$'}-1198457399.<anonymous> (BeaconOnboardingSignInComponents.kt:12)")
                }
                val modifier = Modifier.fillMaxSize()
                val policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                val hashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                val currentCompositionLocalMap = composer.currentCompositionLocalMap
                val modifier1 = ComposedModifierKt.materializeModifier(composer, modifier)
                val companion = ComposeUiNode.Companion
                val constructor = companion.Constructor
                if (composer.applier == null) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                val composer1 = Updater.`constructor-impl`(composer)
                ComposeNodeHelper.setMeasurePolicy(companion, composer1, policy, composer1, currentCompositionLocalMap)
                Updater.`set-impl`(composer1, modifier1, ComposeNodeHelper.setCompositeKeyHash(companion, composer1, hashCode, composer1))
                val companion1 = Composer.Companion
                // Three callbacks are remembered in the order input, sign-in, skip. Sign-in and
                // skip each get their own slot and their own instance, even though both are built
                // the same way.
                var onInput = composer.rememberedValue()
                if (onInput == companion1.Empty) {
                    onInput = CatalogCallbacks(5)
                    composer.updateRememberedValue(onInput)
                }
                var onSignIn = composer.rememberedValue()
                if (onSignIn == companion1.Empty) {
                    onSignIn = ActionLambdas(11)
                    composer.updateRememberedValue(onSignIn)
                }
                var onSkip = composer.rememberedValue()
                if (onSkip == companion1.Empty) {
                    onSkip = ActionLambdas(11)
                    composer.updateRememberedValue(onSkip)
                }
                // The callbacks take the first three parameters; both trailing nulls defer to the
                // screen's defaults.
                BeaconSignInScreen(
                    onInput as Function1<*, *>,
                    onSignIn as Function0<*>,
                    onSkip as Function0<*>,
                    null,
                    null,
                    composer,
                    438,
                    24
                )
                // Closes the Box around the sign-in screen.
                composer.endNode()
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        // ===== BeaconOnboardingUIComponentsKt: kind 9, 10, 11, 12 =====
        9 -> {
            val composer = p1 as Composer
            val bitmask = p2 as Int
            if (composer.shouldExecute(bitmask and 3 != 2, bitmask and 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-460431778, bitmask, -1, "com.eltevio.android.feature.settings.section.minotro.components.ComposableSingletons${'$'}BeaconOnboardingUIComponentsKt.lambda${'$'}-460431778.<anonymous> (BeaconOnboardingUIComponents.kt:71)")
                }
                // Here Empty is read straight from Composer, which gives the same sentinel as the
                // Composer.Companion form used in other branches.
                var onClick = composer.rememberedValue()
                if (onClick == Composer.Empty) {
                    onClick = ActionLambdas(12)
                    composer.updateRememberedValue(onClick)
                }
                // A single primary button with a fixed label, its remembered click handler and
                // default modifier and enabled state.
                BeaconPrimaryButton("Single primary button", onClick as Function0<*>, null, false, composer, 54, 12)
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        10 -> {
            val composer = p1 as Composer
            val bitmask = p2 as Int
            if (composer.shouldExecute(bitmask and 3 != 2, bitmask and 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-792751225, bitmask, -1, "com.eltevio.android.feature.settings.section.minotro.components.ComposableSingletons${'$'}BeaconOnboardingUIComponentsKt.lambda${'$'}-792751225.<anonymous> (BeaconOnboardingUIComponents.kt:78)")
                }
                val companion = Composer.Companion
                // Two handlers are remembered one after the other: the primary one before its
                // button, the tertiary one after it. That interleaving is the slot order and must
                // stay the same on every recomposition.
                var onPrimaryClick = composer.rememberedValue()
                if (onPrimaryClick == companion.Empty) {
                    onPrimaryClick = ActionLambdas(12)
                    composer.updateRememberedValue(onPrimaryClick)
                }
                BeaconPrimaryButton("Primary button", onPrimaryClick as Function0<*>, null, false, composer, 54, 12)
                var onTertiaryClick = composer.rememberedValue()
                if (onTertiaryClick == companion.Empty) {
                    onTertiaryClick = ActionLambdas(12)
                    composer.updateRememberedValue(onTertiaryClick)
                }
                // This button takes the composer fourth and the label last, so its parameter order
                // differs from BeaconPrimaryButton even though both carry a label and a click
                // handler.
                BeaconTertiaryButton(54, 4, onTertiaryClick as Function0<*>, composer, null, "and tertiary button")
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        11 -> {
            val composer = p1 as Composer
            val bitmask = p2 as Int
            if (composer.shouldExecute(bitmask and 3 != 2, bitmask and 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1760712154, bitmask, -1, "com.eltevio.android.feature.settings.section.minotro.components.ComposableSingletons${'$'}BeaconOnboardingUIComponentsKt.lambda${'$'}-1760712154.<anonymous> (BeaconOnboardingUIComponents.kt:89)")
                }
                // Remembered once per composition slot, so the secondary button keeps the same
                // handler across recompositions.
                var onClick = composer.rememberedValue()
                if (onClick == Composer.Empty) {
                    onClick = ActionLambdas(12)
                    composer.updateRememberedValue(onClick)
                }
                // A single secondary button, laid out with the same argument order as the tertiary
                // button in kind 10.
                BeaconSecondaryButton(54, 4, onClick as Function0<*>, composer, null, "Single secondary button")
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        12 -> {
            val composer = p1 as Composer
            val bitmask = p2 as Int
            if (composer.shouldExecute(bitmask and 3 != 2, bitmask and 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1236849125, bitmask, -1, "com.eltevio.android.feature.settings.section.minotro.components.ComposableSingletons${'$'}BeaconOnboardingUIComponentsKt.lambda${'$'}1236849125.<anonymous> (BeaconOnboardingUIComponents.kt:40)")
                }
                // Spacing is read from the current composition, so it follows whatever theme wraps
                // this body. The dimensions are read without a composer.
                val theme = ThemeValues.spacing(composer, 0)
                val dimensions = ThemeValues.dimensions()
                val companion = Modifier
                // Modifier order matters here. The background comes before verticalScroll, so it
                // covers the whole viewport. The padding comes after it, so it applies to the
                // scrolling content and moves with it.
                val modifier = companion.fillMaxSize()
                    .background(BeaconColors.background)
                    .verticalScroll(rememberScrollState(0, composer, 0, 1))
                    .padding(theme.large)
                // Children of the outer column are separated by the medium spacing, and each
                // section label and sample counts as its own child.
                val vertical = Arrangement.spacedBy(theme.medium)
                val companion1 = Alignment.Companion
                // The outer column aligns its children to the start edge and uses the spacing set
                // above between them.
                val policy = ColumnKt.columnMeasurePolicy(vertical, companion1.Start, composer, 0)
                val hashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                val currentCompositionLocalMap = composer.currentCompositionLocalMap
                val modifier1 = ComposedModifierKt.materializeModifier(composer, modifier)
                val companion2 = ComposeUiNode.Companion
                val constructor = companion2.Constructor
                if (composer.applier == null) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                val composer1 = Updater.`constructor-impl`(composer)
                ComposeNodeHelper.setMeasurePolicy(companion2, composer1, policy, composer1, currentCompositionLocalMap)
                Updater.`set-impl`(composer1, modifier1, ComposeNodeHelper.setCompositeKeyHash(companion2, composer1, hashCode, composer1))
                // Section labels and samples alternate as direct children: Header, Progress,
                // Buttons, Fields, Modal.
                SectionLabel("Header", composer, 6)
                // The header sample passes its title and subtitle together with a test tag for
                // each, so UI tests can find these texts by tag.
                BeaconHeader.Header(
                    "This header can be max 36 characters",
                    null,
                    "beacon-onboarding-header-title-id",
                    "Let\u2019s keep this subtitle to a maximum of two lines, or 80 characters",
                    "beacon-onboarding-header-subtitle-id",
                    composer,
                    28038,
                    2
                )
                SectionLabel("Progress", composer, 6)
                // The nested column spaces its children with the large spacing, wider than the
                // medium gaps of the outer column.
                val policy1 = ColumnKt.columnMeasurePolicy(Arrangement.spacedBy(theme.large), companion1.Start, composer, 0)
                val hashCode1 = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                val currentCompositionLocalMap1 = composer.currentCompositionLocalMap
                // The inner column gets the bare Modifier, so it has no size, background or
                // padding of its own and only takes what the outer column gives it.
                val modifier2 = ComposedModifierKt.materializeModifier(composer, companion)
                val constructor1 = companion2.Constructor
                if (composer.applier == null) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor1)
                } else {
                    composer.useNode()
                }
                val composer2 = Updater.`constructor-impl`(composer)
                ComposeNodeHelper.setMeasurePolicy(companion2, composer2, policy1, composer2, currentCompositionLocalMap1)
                Updater.`set-impl`(composer2, modifier2, ComposeNodeHelper.setCompositeKeyHash(companion2, composer2, hashCode1, composer2))
                // The replace group wraps the loop so its calls are tracked as one unit. Steps 1
                // through 5 make five progress indicators, with values 1, 2, 3, 4 and 5 in that
                // order.
                composer.startReplaceGroup(59196877)
                (1..5).forEach { step ->
                    BeaconOnboardingProgressKt.beaconOnboardingProgress(step, null, composer, 48)
                }
                // The replace group has to close before endNode, because it was opened inside the
                // inner column's node.
                composer.endReplaceGroup()
                // Closes the inner progress column; the sections that follow are children of the
                // outer column again.
                composer.endNode()
                SectionLabel("Buttons", composer, 6)
                // Three button cards share the same padding from dimensions and differ only in the
                // composable content each one hosts.
                ButtonCard(null, dimensions.buttonPadding, OnboardingButtonLambdas.primaryButton, composer, 384)
                ButtonCard(null, dimensions.buttonPadding, OnboardingButtonLambdas.primaryAndTertiaryButtons, composer, 384)
                ButtonCard(null, dimensions.buttonPadding, OnboardingButtonLambdas.secondaryButton, composer, 384)
                SectionLabel("Fields", composer, 6)
                // FieldSamples composes its own content straight into the outer column.
                FieldSamples(composer, 0)
                SectionLabel("Modal", composer, 6)
                // The dismiss handler is remembered after all the slots above, which makes it the
                // last remembered slot in this branch.
                var onDismissRequest = composer.rememberedValue()
                if (onDismissRequest == Composer.Empty) {
                    onDismissRequest = ActionLambdas(12)
                    composer.updateRememberedValue(onDismissRequest)
                }
                // The modal gets the handler with null for the second argument and zero for all
                // four trailing Long arguments.
                BeaconModal(onDismissRequest as Function0<*>, null, 0L, 0L, 0L, 0L, composer, 3510)
                // Closes the outer scrolling column opened at the start of this branch.
                composer.endNode()
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        // ===== BeaconShortsPlayerComponentsKt: kind 13 =====
        13 -> {
            val composer = p1 as Composer
            val bitmask = p2 as Int
            if (composer.shouldExecute(bitmask and 3 != 2, bitmask and 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1639956580, bitmask, -1, "com.eltevio.android.feature.settings.section.minotro.components.ComposableSingletons${'$'}BeaconShortsPlayerComponentsKt.lambda${'$'}-1639956580.<anonymous> (BeaconShortsPlayerComponents.kt:57)")
                }
                // The comments section takes null for its first argument and lays out its own
                // content.
                mockedCommentsSection(null, composer, 0)
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        // ===== BeaconStandardVodComponentsKt: kind 14 =====
        14 -> {
            val composer = p1 as Composer
            val bitmask = p2 as Int
            if (composer.shouldExecute(bitmask and 3 != 2, bitmask and 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-155790086, bitmask, -1, "com.eltevio.android.feature.settings.section.minotro.components.ComposableSingletons${'$'}BeaconStandardVodComponentsKt.lambda${'$'}-155790086.<anonymous> (BeaconStandardVodComponents.kt:36)")
                }
                // Same centred full-size Box and fixed label as kind 4.
                val modifier = Modifier.fillMaxSize()
                val policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                val hashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                val currentCompositionLocalMap = composer.currentCompositionLocalMap
                val modifier1 = ComposedModifierKt.materializeModifier(composer, modifier)
                val companion = ComposeUiNode.Companion
                val constructor = companion.Constructor
                if (composer.applier == null) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                val composer1 = Updater.`constructor-impl`(composer)
                ComposeNodeHelper.setMeasurePolicy(companion, composer1, policy, composer1, currentCompositionLocalMap)
                Updater.`set-impl`(composer1, modifier1, ComposeNodeHelper.setCompositeKeyHash(companion, composer1, hashCode, composer1))
                Text(
                    "Mocked Comment Section", null, 0L, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070
                )
                // Closes the centred Box around the label.
                composer.endNode()
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        // ===== BeaconTotdVodComponentsKt: kind 15 =====
        15 -> {
            val composer = p1 as Composer
            val bitmask = p2 as Int
            if (composer.shouldExecute(bitmask and 3 != 2, bitmask and 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-519858602, bitmask, -1, "com.eltevio.android.feature.settings.section.minotro.components.ComposableSingletons${'$'}BeaconTotdVodComponentsKt.lambda${'$'}-519858602.<anonymous> (BeaconTotdVodComponents.kt:40)")
                }
                // Same centred Box and label again; only the trace key and label differ from kinds
                // 4 and 14.
                val modifier = Modifier.fillMaxSize()
                val policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                val hashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                val currentCompositionLocalMap = composer.currentCompositionLocalMap
                val modifier1 = ComposedModifierKt.materializeModifier(composer, modifier)
                val companion = ComposeUiNode.Companion
                val constructor = companion.Constructor
                if (composer.applier == null) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                val composer1 = Updater.`constructor-impl`(composer)
                ComposeNodeHelper.setMeasurePolicy(companion, composer1, policy, composer1, currentCompositionLocalMap)
                Updater.`set-impl`(composer1, modifier1, ComposeNodeHelper.setCompositeKeyHash(companion, composer1, hashCode, composer1))
                Text(
                    "Mocked Comment Section", null, 0L, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070
                )
                // Closes the Box opened for this branch.
                composer.endNode()
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        // ===== DiscussionListingComponentKt: kind 16 =====
        16 -> {
            val composer = p1 as Composer
            val bitmask = p2 as Int
            if (composer.shouldExecute(bitmask and 3 != 2, bitmask and 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(948182965, bitmask, -1, "com.eltevio.android.feature.settings.section.minotro.components.ComposableSingletons${'$'}DiscussionListingComponentKt.lambda${'$'}948182965.<anonymous> (DiscussionListingComponent.kt:10)")
                }
                // The listing screen gets the shared sampleEvents list, with null for both
                // optional arguments.
                DiscussionListingScreen(SampleData.sampleEvents, null, null, composer, 0)
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        // ===== ExploreSectionsComponentsKt: kind 17 =====
        17 -> {
            val composer = p1 as Composer
            val bitmask = p2 as Int
            if (composer.shouldExecute(bitmask and 3 != 2, bitmask and 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1854629453, bitmask, -1, "com.eltevio.android.feature.settings.section.minotro.components.ComposableSingletons${'$'}ExploreSectionsComponentsKt.lambda${'$'}1854629453.<anonymous> (ExploreSectionsComponents.kt:15)")
                }
                val companion = Modifier
                if (ComposerKt.isTraceInProgress()) {
                    // This trace pair wraps only the read of the theme colors, inside the outer
                    // trace started for this branch. The nested start and end must stay balanced
                    // within it.
                    ComposerKt.traceEventStart(1872644002, 0, -1, "com.eltevio.android.core.designsystem.theme.beacon.BeaconTheme.<get-colors> (Theme.kt:37)")
                }
                // consume reads the nearest value provided for LocalColors above this composition,
                // so the background follows the theme in scope.
                val colors = composer.consume(BeaconTheme.LocalColors)
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
                // The background comes before verticalScroll, so it fills the viewport and does
                // not scroll away.
                val modifier = companion.background(colors.background())
                    .verticalScroll(rememberScrollState(0, composer, 0, 1))
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1375972680, 0, -1, "com.eltevio.android.core.designsystem.theme.beacon.BeaconTheme.<get-spacing> (Theme.kt:45)")
                }
                // The spacing is read the same way as the colors, with its own trace pair.
                val spacing = composer.consume(BeaconTheme.LocalSpacing)
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
                // The bottom padding goes after the scroll modifier, so it adds space at the end
                // of the scrolled content.
                val modifier1 = modifier.padding(bottom = spacing.medium)
                // The component receives ten topics with pkids "1" through "10", each with a
                // display name, a URL slug and an image URL. The list is built again on every
                // execution of this body.
                ExploreSectionsComponent(
                    0,
                    composer,
                    modifier1,
                    ValueUtils.listOf(
                        Topic(
                            pkid = "1",
                            displayName = "Trump",
                            urlSlug = "trump",
                            imageUrl = "https://media.example/topics/trump.jpg"
                        ),
                        Topic(
                            pkid = "2",
                            displayName = "ICE",
                            urlSlug = "ice",
                            imageUrl = "https://media.example/topics/ice.jpg"
                        ),
                        Topic(
                            pkid = "3",
                            displayName = "Minnesota Protests",
                            urlSlug = "minnesota-protests",
                            imageUrl = "https://media.example/topics/minnesota-protests.jpg"
                        ),
                        Topic(
                            pkid = "4",
                            displayName = "Midterms",
                            urlSlug = "midterms",
                            imageUrl = "https://media.example/topics/midterms.jpg"
                        ),
                        Topic(
                            pkid = "5",
                            displayName = "Olympics",
                            urlSlug = "olympics",
                            imageUrl = "https://media.example/topics/olympics.jpg"
                        ),
                        Topic(
                            pkid = "6",
                            displayName = "Global Affairs",
                            urlSlug = "global-affairs",
                            imageUrl = "https://media.example/topics/global-affairs.jpg"
                        ),
                        Topic(
                            pkid = "7",
                            displayName = "Culture",
                            urlSlug = "culture",
                            imageUrl = "https://media.example/topics/culture.jpg"
                        ),
                        Topic(
                            pkid = "8",
                            displayName = "World",
                            urlSlug = "world",
                            imageUrl = "https://media.example/topics/world.jpg"
                        ),
                        Topic(
                            pkid = "9",
                            displayName = "Business",
                            urlSlug = "business",
                            imageUrl = "https://media.example/topics/business.jpg"
                        ),
                        Topic(
                            pkid = "10",
                            displayName = "Sports",
                            urlSlug = "sports",
                            imageUrl = "https://media.example/topics/sports.jpg"
                        )
                    ),
                    null
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        // ===== HeaderComponentsKt: kind 18 =====
        18 -> {
            val composer = p1 as Composer
            val bitmask = p2 as Int
            if (composer.shouldExecute(bitmask and 3 != 2, bitmask and 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1542522078, bitmask, -1, "com.eltevio.android.feature.settings.section.minotro.components.ComposableSingletons${'$'}HeaderComponentsKt.lambda${'$'}-1542522078.<anonymous> (HeaderComponents.kt:79)")
                }
                // The logo is given a drawable resource id and the composer; the two trailing
                // zeros go through unchanged.
                Logo(2131231390, composer, 0, 0)
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        // ===== SwimlaneCarouselComponentsKt: kind 19 =====
        19 -> {
            val composer = p1 as Composer
            val bitmask = p2 as Int
            if (composer.shouldExecute(bitmask and 3 != 2, bitmask and 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1543078877, bitmask, -1, "com.eltevio.android.feature.settings.section.minotro.components.ComposableSingletons${'$'}SwimlaneCarouselComponentsKt.lambda${'$'}-1543078877.<anonymous> (SwimlaneCarouselComponents.kt:24)")
                }
                // Fills the width and scrolls vertically; no background is set here, unlike kind
                // 17.
                val modifier = Modifier.fillMaxWidth()
                    .verticalScroll(rememberScrollState(0, composer, 0, 1))
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1375972680, 0, -1, "com.eltevio.android.core.designsystem.theme.beacon.BeaconTheme.<get-spacing> (Theme.kt:45)")
                }
                // The same composition local is read twice below, once for the padding and once
                // for the column gap, each inside its own trace pair.
                val localSpacing = BeaconTheme.LocalSpacing
                val spacing = composer.consume(localSpacing)
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
                // The bottom padding comes after the scroll, so it adds space below the last
                // carousel in the scrolled content.
                val modifier1 = modifier.padding(bottom = spacing.medium)
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1375972680, 0, -1, "com.eltevio.android.core.designsystem.theme.beacon.BeaconTheme.<get-spacing> (Theme.kt:45)")
                }
                val spacing1 = composer.consume(localSpacing)
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
                // The column puts the large spacing between carousels and aligns them to the start
                // edge.
                val policy = ColumnKt.columnMeasurePolicy(Arrangement.spacedBy(spacing1.large), Alignment.Start, composer, 0)
                val hashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                val currentCompositionLocalMap = composer.currentCompositionLocalMap
                val modifier2 = ComposedModifierKt.materializeModifier(composer, modifier1)
                val companion = ComposeUiNode.Companion
                val constructor = companion.Constructor
                if (composer.applier == null) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                val composer1 = Updater.`constructor-impl`(composer)
                ComposeNodeHelper.setMeasurePolicy(companion, composer1, policy, composer1, currentCompositionLocalMap)
                Updater.`set-impl`(composer1, modifier2, ComposeNodeHelper.setCompositeKeyHash(companion, composer1, hashCode, composer1))
                // The same shows list goes to all four carousels, so changing it changes every one
                // of them.
                val shows = ShowsMockData.shows
                val firstStyle = FirstSwimlaneStyle
                // The first style is used twice: once with the plain list and once with the result
                // of h2 over the same list and 1. The second and third styles each get one
                // carousel, so four carousels appear in all.
                SwimlaneCarousel(shows, firstStyle, composer, 0)
                SwimlaneCarousel(Im.u_2.h2(shows, 1), firstStyle, composer, 0)
                SwimlaneCarousel(shows, SecondSwimlaneStyle, composer, 0)
                SwimlaneCarousel(shows, ThirdSwimlaneStyle, composer, 0)
                // Closes the column; all four carousels are its children.
                composer.endNode()
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        // ===== TeamCarouselComponentsKt: kind 20 =====
        20 -> {
            val composer = p1 as Composer
            val bitmask = p2 as Int
            if (composer.shouldExecute(bitmask and 3 != 2, bitmask and 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1050524497, bitmask, -1, "com.eltevio.android.feature.settings.section.minotro.components.ComposableSingletons${'$'}TeamCarouselComponentsKt.lambda${'$'}1050524497.<anonymous> (TeamCarouselComponents.kt:16)")
                }
                // The team carousel fills the screen over the design-system background color.
                val modifier = Modifier.fillMaxSize().background(BeaconColors.background)
                // Title and accessory label both come from string resources, so they follow the
                // device locale.
                val title = stringResource(2131951794, composer, 0)
                val accessoryLabel = stringResource(2131951793, composer, 0)
                val hosts = HostsMockData.hosts
                // The ids "1" and "3" are passed as the selected set. Any host whose id is not in
                // the set gets no match from it.
                val selectedIds = setOf("1", "3")
                // The accessory handler is remembered so it keeps its identity across
                // recompositions.
                var onAccessoryClick = composer.rememberedValue()
                if (onAccessoryClick == Composer.Empty) {
                    onAccessoryClick = ActionLambdas(14)
                    composer.updateRememberedValue(onAccessoryClick)
                }
                // The carousel takes the title, hosts, modifier, selected ids, label and handler
                // in that order, with null for the last optional argument.
                BeaconTeamCarousel.Content(
                    title,
                    hosts,
                    modifier,
                    selectedIds,
                    accessoryLabel,
                    onAccessoryClick as Function0<*>,
                    null,
                    composer,
                    199680
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        // ===== PeldeRioComponentsKt: kind 21, 22 =====
        21 -> {
            val composer = p1 as Composer
            val bitmask = p2 as Int
            if (composer.shouldExecute(bitmask and 3 != 2, bitmask and 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1615958211, bitmask, -1, "com.eltevio.android.feature.settings.section.minotro.components.ComposableSingletons${'$'}PeldeRioComponentsKt.lambda${'$'}-1615958211.<anonymous> (PeldeRioComponents.kt:51)")
                }
                // The preview takes null for its first argument and draws its own content.
                PeldeRioPreview(null, composer, 0)
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        22 -> {
            val composer = p1 as Composer
            val bitmask = p2 as Int
            // The same execute-or-skip check as in every other branch, so the Surface below is
            // emitted only when the composer needs it.
            if (composer.shouldExecute(bitmask and 3 != 2, bitmask and 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1666209182, bitmask, -1, "com.eltevio.android.feature.settings.section.minotro.components.ComposableSingletons${'$'}PeldeRioComponentsKt.lambda${'$'}-1666209182.<anonymous> (PeldeRioComponents.kt:50)")
                }
                // The Surface fills the screen and hosts PeldeRioLambdas.carouselContent as
                // its content.
                Surface(
                    Modifier.fillMaxSize(),
                    null,
                    0L,
                    0L,
                    0.0f,
                    0.0f,
                    null,
                    PeldeRioLambdas.carouselContent,
                    composer,
                    12582918,
                    126
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        // ===== ForgotPasswordEmailScreenKt: kind 23, 24 =====
        23 -> {
            val composer = p1 as Composer
            val bitmask = p2 as Int
            if (composer.shouldExecute(bitmask and 3 != 2, bitmask and 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-273767933, bitmask, -1, "com.eltevio.android.core.ui.component.forgotpassword.ComposableSingletons${'$'}ForgotPasswordEmailScreenKt.lambda${'$'}-273767933.<anonymous> (ForgotPasswordEmailScreen.kt:37)")
                }
                // Title and subtitle come from string resources. Each carries a fixed test tag so
                // UI tests can find them independently of the translated text.
                BeaconHeader.Header(
                    stringResource(2131951727, composer, 0),
                    null,
                    "forgot_password_email_title",
                    stringResource(2131951726, composer, 0),
                    "forgot_password_email_subtitle",
                    composer,
                    24960,
                    2
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        24 -> {
            val composer = p1 as Composer
            val bitmask = p2 as Int
            if (composer.shouldExecute(bitmask and 3 != 2, bitmask and 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-251762766, bitmask, -1, "com.eltevio.android.core.ui.component.forgotpassword.ComposableSingletons${'$'}ForgotPasswordEmailScreenKt.lambda${'$'}-251762766.<anonymous> (ForgotPasswordEmailScreen.kt:89)")
                }
                val companion = Composer.Companion
                // Three handlers are remembered in the order email, submit, sign-up. Submit and
                // sign-up each keep their own slot even though both are built the same way.
                var onEmailEdited = composer.rememberedValue()
                if (onEmailEdited == companion.Empty) {
                    onEmailEdited = CatalogCallbacks(19)
                    composer.updateRememberedValue(onEmailEdited)
                }
                var onSubmit = composer.rememberedValue()
                if (onSubmit == companion.Empty) {
                    onSubmit = ActionLambdas(21)
                    composer.updateRememberedValue(onSubmit)
                }
                var onSignUp = composer.rememberedValue()
                if (onSignUp == companion.Empty) {
                    onSignUp = ActionLambdas(21)
                    composer.updateRememberedValue(onSignUp)
                }
                // The email text is a literal supplied here, not state, so typing into the field
                // will not change it unless the screen keeps its own state.
                ForgotPasswordEmailScreen(
                    "",
                    onEmailEdited as Function1<*, *>,
                    onSubmit as Function0<*>,
                    onSignUp as Function0<*>,
                    null,
                    composer,
                    3510,
                    16
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        // ===== ForgotPasswordNewPasswordScreenKt: kind 25, 26 =====
        25 -> {
            val composer = p1 as Composer
            val bitmask = p2 as Int
            if (composer.shouldExecute(bitmask and 3 != 2, bitmask and 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1320486063, bitmask, -1, "com.eltevio.android.core.ui.component.forgotpassword.ComposableSingletons${'$'}ForgotPasswordNewPasswordScreenKt.lambda${'$'}1320486063.<anonymous> (ForgotPasswordNewPasswordScreen.kt:35)")
                }
                // Only the title and its test tag are given. Subtitle and subtitle tag are null,
                // so the header shows a title alone.
                BeaconHeader.Header(
                    stringResource(2131951723, composer, 0),
                    null,
                    "forgot_password_new_password_title",
                    null,
                    null,
                    composer,
                    384,
                    26
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        26 -> {
            val composer = p1 as Composer
            val bitmask = p2 as Int
            if (composer.shouldExecute(bitmask and 3 != 2, bitmask and 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(941343954, bitmask, -1, "com.eltevio.android.core.ui.component.forgotpassword.ComposableSingletons${'$'}ForgotPasswordNewPasswordScreenKt.lambda${'$'}941343954.<anonymous> (ForgotPasswordNewPasswordScreen.kt:111)")
                }
                val companion = Composer.Companion
                // The password-edit handler and the submit handler are remembered in that order.
                var onPasswordEdited = composer.rememberedValue()
                if (onPasswordEdited == companion.Empty) {
                    onPasswordEdited = CatalogCallbacks(20)
                    composer.updateRememberedValue(onPasswordEdited)
                }
                var onSubmit = composer.rememberedValue()
                if (onSubmit == companion.Empty) {
                    onSubmit = ActionLambdas(22)
                    composer.updateRememberedValue(onSubmit)
                }
                // The content starts with the literal "password123" as the password value and gets
                // the two remembered handlers; the null defers its remaining parameter to the
                // default.
                ForgotPasswordNewPasswordContent(
                    "password123",
                    onPasswordEdited as Function1<*, *>,
                    onSubmit as Function0<*>,
                    null,
                    composer,
                    438,
                    8
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        // ===== ForgotPasswordVerificationScreenKt: kind 27, 28 =====
        27 -> {
            val composer = p1 as Composer
            val bitmask = p2 as Int
            if (composer.shouldExecute(bitmask and 3 != 2, bitmask and 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-456291498, bitmask, -1, "com.eltevio.android.core.ui.component.forgotpassword.ComposableSingletons${'$'}ForgotPasswordVerificationScreenKt.lambda${'$'}-456291498.<anonymous> (ForgotPasswordVerificationScreen.kt:39)")
                }
                // Title and subtitle come from string resources with their own verification test
                // tags, mirroring the email header in kind 23.
                BeaconHeader.Header(
                    stringResource(2131951732, composer, 0),
                    null,
                    "forgot_password_verification_title",
                    stringResource(2131951731, composer, 0),
                    "forgot_password_verification_subtitle",
                    composer,
                    24960,
                    2
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        28 -> {
            val composer = p1 as Composer
            val bitmask = p2 as Int
            if (composer.shouldExecute(bitmask and 3 != 2, bitmask and 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1611713144, bitmask, -1, "com.eltevio.android.core.ui.component.forgotpassword.ComposableSingletons${'$'}ForgotPasswordVerificationScreenKt.lambda${'$'}-1611713144.<anonymous> (ForgotPasswordVerificationScreen.kt:147)")
                }
                val companion = Composer.Companion
                // Three handlers are remembered in the order code edit, resend, submit. Resend and
                // submit are separate instances in separate slots.
                var onCodeEdited = composer.rememberedValue()
                if (onCodeEdited == companion.Empty) {
                    onCodeEdited = CatalogCallbacks(21)
                    composer.updateRememberedValue(onCodeEdited)
                }
                var onResendCode = composer.rememberedValue()
                if (onResendCode == companion.Empty) {
                    onResendCode = ActionLambdas(23)
                    composer.updateRememberedValue(onResendCode)
                }
                var onSubmit = composer.rememberedValue()
                if (onSubmit == companion.Empty) {
                    onSubmit = ActionLambdas(23)
                    composer.updateRememberedValue(onSubmit)
                }
                // Fixed literals for the address and the code are passed first, then the three
                // handlers. The final null leaves the last optional parameter to its default.
                ForgotPasswordVerificationContent(
                    "xxx@xxx.com",
                    "123456",
                    onCodeEdited as Function1<*, *>,
                    onResendCode as Function0<*>,
                    onSubmit as Function0<*>,
                    null,
                    composer,
                    28086,
                    32
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        else -> {
            // Bundle saver: the saved state is the bundle itself
            val scope = p1 as SaverScope
            // Any kind not matched above lands here, so p2 has to be a Bundle or this cast throws.
            val bundle = p2 as Bundle
            // The same Bundle object goes back without being copied, so any later change to it is
            // seen by whoever holds the saved value.
            bundle
        }
    }
}
