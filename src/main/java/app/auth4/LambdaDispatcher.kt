/*
 * Packs many small one-argument callbacks into a single function type: the constructor captures
 * two values and a kind number, and each invoke call picks a branch by kind, casts the captured
 * values and the argument to the types that branch expects, and runs it. Some branches act
 * directly: configuring HTTP logging, routing article links, filling lazy lists, updating session
 * tokens, registering back callbacks and building navigation routes. Kinds 6 to 24 only forward
 * the cast values to library helpers and return their results. A value of the wrong type for its
 * kind fails with ClassCastException when invoke runs, not at construction.
 */
package app.auth4

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Parcel
import android.view.View
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.InfiniteTransitionKt
import androidx.compose.animation.core.SuspendAnimationKt
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.TransitionKt
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.foundation.contextmenu.ContextMenuAreaKt
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.contextmenu.ContextMenuState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.selection.Selection
import androidx.compose.foundation.text.selection.SelectionContainerKt
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.selection.SelectionManagerKt
import androidx.compose.foundation.text.selection.SelectionManager_androidKt
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.composer.gapbuffer.changelist.Operations
import androidx.compose.runtime.snapshots.`SnapshotStateList$Companion$CREATOR$1`
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.TypefaceRequest
import androidx.compose.ui.text.font.TypefaceRequestCache
import androidx.compose.ui.text.font.TypefaceResult
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.EditProcessor
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.eltevio.android.feature.settings.section.osslicenses.OssLicensesActivity
import com.eltevio.android.feature.settings.section.osslicenses.OssLicensesDetailsRoute
import com.eltevio.android.feature.settings.section.osslicenses.OssLicensesMenuRoute
import com.talrebex.vlauthentication.presentation.uicomponents.EditTextKt
import com.talrebex.vlauthentication.presentation.viewmodel.AuthViewModel
import app.article.ArticleViewModel
import app.cache.TotalThisVideoIntroContinuation
import app.callbacks.AnimationBlock
import app.callbacks.MenuCallback
import app.compose.LazyListItemContent
import app.minotro.LazyItemContent
import app.designsystem.layout.WindowInfo
import app.designsystem.theme.BeaconSpacing
import app.httplogging.ContentMode
import app.httplogging.PluginConfig
import app.log.KtorLogger
import app.core2.DelegatingHandler
import app.nav.NavigationScreenContent
import app.navigation.back.BackPressBridge
import app.network.LoggingState
import app.osslicenses.navigateToOssLicensesDetails
import app.report.Reporter
import app.routes.registerDestination
import app.serialization2.DeepLink
import app.session2.SessionMutator
import app.token.TokenExpiry
import compose3.BackDispatcher
import compose3.OnBackCallback
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import video.AppNavigationScreens

// Opaque URIs do not support query access, so they yield null.
private fun Uri?.getQueryParameterSafely(name: String): String? =
    if (this != null && isHierarchical) {
        // Any exception from the lookup is swallowed and reported as a missing parameter, so
        // callers treat it the same as an absent key.
        try {
            getQueryParameter(name)
        } catch (e: Exception) {
            null
        }
    } else null

/**
 * The types that first and second must have depend entirely on kind, so a caller must pair each
 * kind with matching values; nothing checks this until invoke casts them.
 */
class LambdaDispatcher(private val first:Any?, private val second:Any?, private val kind:Int): (Any?)->Any? {

    /**
     * The result is Unit for the branches that act directly, the helper's result for kinds 6 to
     * 24, and the onDispose result for kinds 25 to 27.
     */
    override fun invoke(p1: Any?): Any? = when(kind) {
        0 -> {
            val logger = p1 as PluginConfig
            // The enabled flag of first drives both the shared LoggingState and the log level, so
            // the two stay in step: enabled gives ALL, otherwise NONE.
            if (((first as ClickListener).enabled)) {
                (second as LoggingState).enabled = true
                logger.level = ContentMode.ALL
            } else {
                (second as LoggingState).enabled = false
                logger.level = ContentMode.NONE
            }
            // The handler is set after either branch, so it is replaced even when logging is
            // turned off.
            logger.handler = DelegatingHandler(KtorLogger(KtorLogger.config, "BedrockKtorLogger"), 3)
            Unit
        }
        1 -> {
            val targetUrl = p1 as String
            val viewModel = first as ArticleViewModel
            val onNavigate = second as (DeepLink) -> Unit
            val uri = Uri.parse(targetUrl)
            val showId = uri.getQueryParameterSafely("showId")

            // The link goes to navigation only when both showId and videoId are present and
            // non-blank; a query of showId=5&videoId= has a blank videoId, so it falls through to
            // the article update.
            if (!showId.isNullOrBlank() && !uri.getQueryParameterSafely("videoId").isNullOrBlank()) {
                onNavigate(DeepLink(uri))
            } else {
                // If no article is loaded, article stays null, yet isLoading is still set to true.
                viewModel.uiState.update {
                    it.copy(
                        isLoading = true,
                        article = it.article?.withLink(viewModel.articleRepository.resolveLink(targetUrl))
                    )
                }
            }
            Unit
        }
        2 -> {
            val items = first as List<Any?>
            // The whole list and the spacing are passed along with each item to the item content.
            val context = second as BeaconSpacing
            (p1 as LazyListScope).items(items) { item ->
                LazyListItemContent(item, items, context)
            }
            Unit
        }
        3 -> {
            val introContinuation = first as TotalThisVideoIntroContinuation
            val this_ = (second as Reporter)
            // The cast only checks that the error is an IOException; its contents are not used.
            p1 as IOException
            // Locking on the continuation serialises handleFailure with any other code that
            // synchronises on the same object.
            synchronized(introContinuation) {
                this_.handleFailure()
            }
            Unit
        }
        4 -> {
            // A null callback is skipped, but the MutableState always mirrors the new focus value,
            // after the callback has run.
            val state = p1 as FocusState

            (first as ((Boolean) -> Unit)?)?.invoke(state.isFocused)

            second as MutableState<Boolean>
            second.value = state.isFocused
            Unit
        }
        // Token and expiry are written together on the mutator received as the argument.
        5 -> {
            (p1 as SessionMutator).apply {
                this.authToken = first as String
                this.authTokenExp = second as TokenExpiry
            }
            Unit
        }
        // Kinds 6 to 24 cast and forward the three values in the order each helper takes them,
        // returning its result unchanged.
        6 -> InfiniteTransitionKt.b(
            first as InfiniteTransition,
            second as InfiniteTransition.TransitionAnimationState<*, *>,
            p1 as DisposableEffectScope
        )
        7 -> SuspendAnimationKt.c(
            first as AnimationBlock,
            second as TwoWayConverter<*, *>,
            p1 as AnimationScope<*, *>
        )
        8 -> Transition.b(
            first as CoroutineScope,
            second as Transition<*>,
            p1 as DisposableEffectScope
        )
        9 -> TransitionKt.e(
            first as Transition<*>,
            second as Transition<*>,
            p1 as DisposableEffectScope
        )
        10 -> TransitionKt.h(
            first as Transition<*>,
            second as Transition<*>.DeferredAnimation<*, *>,
            p1 as DisposableEffectScope
        )
        11 -> TransitionKt.g(
            first as Transition<*>,
            second as Transition<*>.TransitionAnimationState<*, *>,
            p1 as DisposableEffectScope
        )
        12 -> ContextMenuAreaKt.c(
            first as MenuCallback,
            second as ContextMenuState,
            p1 as Offset
        )
        13 -> SelectionContainerKt.l(
            first as CoroutineScope,
            second as Clipboard,
            p1 as AnnotatedString
        )
        14 -> SelectionManager.b(
            first as SelectionManager,
            second as Function1<Any?, Any?>,
            p1 as Selection
        )
        15 -> SelectionManagerKt.b(
            first as SelectionManager,
            second as ContextMenuState,
            p1 as ContextMenuScope
        )
        16 -> SelectionManager_androidKt.h(
            first as SelectionManager,
            second as Context,
            p1 as TextContextMenuBuilderScope
        )
        17 -> Operations.a(first as Operations, second as String, p1)
        18 -> androidx.compose.runtime.composer.linkbuffer.changelist.Operations.a(
            first as androidx.compose.runtime.composer.linkbuffer.changelist.Operations,
            second as String,
            p1
        )
        19  -> `SnapshotStateList$Companion$CREATOR$1`.a(first as Parcel, second as ClassLoader, p1 as Int)
        20 -> FontFamilyResolverImpl.c(
            first as FontFamilyResolverImpl,
            second as TypefaceRequest,
            p1 as Function1<Any?, Any?>
        )
        21 -> TypefaceRequestCache.a(
            first as TypefaceRequestCache,
            second as TypefaceRequest,
            p1 as TypefaceResult
        )
        22 -> EditProcessor.a(
            first as EditCommand,
            second as EditProcessor,
            p1 as EditCommand
        )
        23 -> EditTextKt.n(
            first as View,
            second as MutableState<*>,
            p1 as DisposableEffectScope
        )
        24 -> EditTextKt.e(
            first as SoftwareKeyboardController,
            second as AuthViewModel,
            p1 as KeyboardActionScope
        )
        // The callback is attached when the effect starts and detached in onDispose, so it does
        // not outlive the composition that registered it; the onDispose result is what invoke
        // returns.
        25 -> {
            val scope = p1 as DisposableEffectScope
            val appStartupChecker = first as BackPressBridge
            val this_ = second as OnBackCallback

            appStartupChecker.attachCallback(this_)
            scope.onDispose { appStartupChecker.detachCallback(this_) }
        }
        // Same attach and detach pairing as kind 25, but for a BackDispatcher.
        26 -> {
            val scope = p1 as DisposableEffectScope
            val baseUrlProvides = first as BackPressBridge
            val this_ = second as BackDispatcher

            baseUrlProvides.attachCallback(this_)
            scope.onDispose { baseUrlProvides.detachCallback(this_) }
        }
        27 -> {
            val scope = p1 as DisposableEffectScope
            val activity = first as Activity
            val windowInfo = second as WindowInfo

            // On a tablet the system chooses the orientation; any other device is held to
            // user-controlled portrait.
            activity.requestedOrientation = if (windowInfo.isTablet)
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED else ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT

            // The empty disposal means the orientation set here stays in place after the effect
            // leaves.
            scope.onDispose { }
        }
        28 -> {
            val builder = p1 as NavGraphBuilder
            val navController = first as NavController
            val activity = second as OssLicensesActivity
            // Clicks in the menu screen pass the Int they receive to navigateToOssLicensesDetails,
            // and closing the menu finishes the activity.
            val onLicenseClick: (Int) -> Unit = navController::navigateToOssLicensesDetails
            val onClose: () -> Unit = activity::finish

            builder.registerDestination(OssLicensesMenuRoute::class, null, null, null, null) {
                NavigationScreenContent(
                    onItemClick = onLicenseClick,
                    onBack = onClose
                )
            }

            // Back on the details screen pops the navigation back stack rather than finishing the
            // activity.
            val onBack: () -> Unit = navController::popBackStack

            builder.registerDestination(OssLicensesDetailsRoute::class, null, null, null, null) {
                AppNavigationScreens(
                    onBack = onBack
                )
            }
            Unit
        }
        else -> {
            // Any other kind, including negatives and values above 28, lands here and renders a
            // lazy list whose items report clicks through the Int callback.
            val items = first as List<Any?>
            val onItemClick = second as (Int) -> Unit
            (p1 as LazyListScope).items(items) { item ->
                LazyItemContent(item, onItemClick)
            }
            Unit
        }

    }
}
