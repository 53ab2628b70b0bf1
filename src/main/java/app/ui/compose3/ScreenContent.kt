/*
 * Runs the bodies of several composable content lambdas behind one Function3 object: each
 * constructor stores its captured values in seven untyped slots plus an integer kind, and
 * invoke(scope, composer, changed) switches on that kind and casts the slots back to the types
 * that constructor accepted. Kind 0 renders an episode or VOD details section, kind 1 the
 * welcome-back password form, kind 2 a plain web view inside scaffold padding, kind 3 the article
 * screen with its WebView lifecycle, error screen, loading overlay and analytics, kind 4 a header
 * greeting or button with a profile icon, and any other kind an audio player surface. The object
 * holds no mutable state of its own. Everything that must survive recomposition lives in the
 * Composer's remembered slots, so each branch has to open and close its groups and nodes in
 * matching order.
 */
package app.ui.compose3

import app.ui.dispatch.CaseDispatcher
import app.ui.dispatch.ActionInvoker
import app.ui.dispatch.LambdaDispatcher
import app.ui.dispatch.UiLambda
import app.ui.dispatch.SwitchLambda2

import feature.onboarding.beacon.ForgotPasswordLink
import feature.onboarding.beacon.WelcomeBackViewModel
import feature.onboarding.beacon.WelcomeBackFormState
import feature.onboarding.beacon.WelcomeBackSuccess
import feature.onboarding.beacon.WelcomeBackState

import app.media.Param
import app.media.AnalyticsKey

import app.navigation4.SettingsActionInvoker
import app.navigation4.NavigationActionFunction

import app.ui.form.BeaconFields
import app.ui.form.ErrorTextResolver

import app.callbacks.DispatchingAction
import app.callbacks.RetryWebViewJob
import app.callbacks.RestoreWebViewJob
import app.callbacks.AppWebViewClient
import app.webview.WebViewContent
import app.dispatch.ComposeNodeHelper
import app.ui.compose2.OnboardingTitleSemantics
import app.ui.compose.ScreenLambda
import app.debug2.ActionDispatcher
import app.model.video.Video2
import app.article.ArticleUiState
import app.article.ArticleViewModel
import app.article.BundleSaveLambda
import app.saver.BundleRestoreLambda
import app.state.BundleInitLambda
import app.designsystem.theme.BeaconSpacing
import app.designsystem.theme.BeaconThemeLocals
import app.designsystem.theme.AppShapes
import app.designsystem.theme.ColorRoles
import app.designsystem.theme.BeaconTypography
import app.ui.header2.NavIconLambdas
import app.compose.locals.ActivityLocals
import app.analytics.AnalyticsLayout
import app.analytics.screen.ScreenNameLocals
import app.navigation.back.BackHandler
import app.error.errorScreen
import compose.scene.ActionLambda
import app.auth4.SwitchFunction
import app.lambdas.ViewFactoryLambda
import app.vod.VodListState
import app.webview.provider.WebViewProvider
import app.webview.factory.ContextFactoryLambda
import app.webview.scroll.ScrollPositionLambda
import app.webview.client.PageFinishedLambda
import audioplayer.AudioPlayerContent
import audioplayer.AudioPlayerUiState
import designsystem.icons.AppColors
import onboarding.beacon.components.BeaconOnboardingEmailRow
import kotlinx.coroutines.CoroutineScope

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.IconButtonKt
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.material3.SurfaceKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.RememberSaveableKt
import androidx.compose.runtime.saveable.Saver
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView_androidKt
import androidx.fragment.app.i0_2

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView

import com.eltevio.android.feature.article.navigation.ArticleRoute

/**
 * Shared body for several composable content lambdas; [kind] selects which one runs
 * and the remaining slots hold the values each of them captured.
 */
class ScreenContent private constructor(
    val kind: Int,
    val model: Any?,
    val source: Any?,
    val text: Any?,
    val holder: Any?,
    val state: Any?,
    val action: Any?,
    val callback: Any?,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Fixes kind 0, the episode or VOD details body, and keeps every argument in the slot of the
     * same name.
     */
    constructor(
        model: BeaconVodUiState,
        source: Video2,
        text: String,
        holder: CoroutineScope,
        state: VodListState,
        action: Function0<*>,
        callback: Function1<*, *>,
    ) : this(0, model, source, text, holder, state, action, callback)

    /**
     * The only public constructor that takes the kind as an argument, so it is the only way to
     * reach kind 2 or the fallback branch. The action comes first and the kind last, and the
     * caller must put values in the slots the chosen branch casts.
     */
    constructor(
        action: Function0<*>,
        model: Any?,
        source: Function<*>,
        text: Any?,
        holder: Any?,
        state: Any?,
        callback: Any?,
        kind: Int,
    ) : this(kind, model, source, text, holder, state, action, callback)

    /**
     * Fixes kind 3, the article screen. Here the state slot carries the SettingsActionInvoker used
     * by the back handler, and the action slot carries the MutableState that receives the current
     * WebView.
     */
    constructor(
        model: ArticleViewModel,
        source: State<*>,
        text: i0_2,
        holder: CoroutineScope,
        callback: Function1<*, *>,
        state: SettingsActionInvoker,
        action: MutableState<*>,
    ) : this(3, model, source, text, holder, state, action, callback)

    /**
     * Fixes kind 1, the welcome-back form. The holder slot carries the form state, the state slot
     * the screen state, and the callback slot the forgot-password handler.
     */
    constructor(
        text: String,
        action: Function0<*>,
        model: BeaconSpacing,
        source: WelcomeBackViewModel,
        holder: State<*>,
        callback: Function1<*, *>,
        state: State<*>,
    ) : this(1, model, source, text, holder, state, action, callback)

    /**
     * Fixes kind 4, the header row. The action slot is the call-to-action button click and the
     * callback slot is the profile icon click.
     */
    constructor(
        text: String?,
        model: BeaconTypography,
        source: String?,
        holder: AppShapes,
        state: BeaconSpacing,
        action: Function0<*>,
        callback: Function0<*>,
    ) : this(4, model, source, text, holder, state, action, callback)

    /**
     * arg1 is the receiver scope, arg2 the Composer and arg3 the changed-flags Int. Every branch
     * returns Unit. If a slot does not hold the type its branch casts to, that branch throws
     * ClassCastException.
     */
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        val unit = Unit
        return when (kind) {
            0 -> {
                val scope = arg1 as LazyItemScope
                val composer = arg2 as Composer
                val changed = arg3 as Int
                // The body runs only when shouldExecute agrees. It is given whether the masked
                // flags differ from 16, so a value of exactly 16 lets the composer skip. Otherwise
                // skipToGroupEnd keeps what was emitted last time.
                if (composer.shouldExecute((changed and 17) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        // A trace section is opened only while tracing is active and is closed by
                        // the matching traceEventEnd after the body, so each start pairs with one
                        // end.
                        traceEventStart(
                            1438033623,
                            changed,
                            -1,
                            "com.eltevio.android.core.ui.component.vod.BeaconVodScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (BeaconVodScreen.kt:115)"
                        )
                    }
                    val value = model as BeaconVodUiState
                    val episodes = PlayerType.Episodes
                    val type = value.type
                    val video = source as Video2
                    val title = text as String
                    val coroutineScope = holder as CoroutineScope
                    val listState = state as VodListState
                    val onClick = action as Function0<*>
                    // The section is chosen by identity against PlayerType.Episodes. Each choice
                    // runs inside its own replace group key, so switching type replaces the
                    // remembered slots instead of reusing the other branch's.
                    if (type === episodes) {
                        composer.startReplaceGroup(-1839028408)
                        // The scroll-launching lambda is rebuilt only when the scope instance or
                        // the list state changes, which keeps the child's argument stable across
                        // recompositions. The trailing number given to CoroutineLauncher is 2 here
                        // and 0 in the other branch.
                        val bl = composer.changedInstance(coroutineScope) or composer.changed(listState)
                        var o = composer.rememberedValue()
                        if (bl || o === Composer.Empty) {
                            o = CoroutineLauncher(coroutineScope, listState, 2)
                            composer.updateRememberedValue(o)
                        }
                        // Only the episode section receives the callback slot. The VOD section
                        // below gets the same first five values without it.
                        EpisodeDetailsSection(video, value, title, o as Function0<*>, onClick, callback as Function1<*, *>, composer, 0)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1838545552)
                        val bl2 = composer.changedInstance(coroutineScope) or composer.changed(listState)
                        var o2 = composer.rememberedValue()
                        if (bl2 || o2 === Composer.Empty) {
                            o2 = CoroutineLauncher(coroutineScope, listState, 0)
                            composer.updateRememberedValue(o2)
                        }
                        VodDetailsSection(video, value, title, o2 as Function0<*>, onClick, composer, 0)
                        composer.endReplaceGroup()
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            1 -> {
                val scope = arg1 as ColumnScope
                val composer = arg2 as Composer
                var changed = arg3 as Int
                // When the caller left the scope bits of arg3 unset, the scope is compared now and
                // 4 (changed) or 2 (same) is recorded. For example, 16 with an unchanged scope
                // becomes 18, and (18 and 19) equals 18, so the body may be skipped. With a
                // changed scope it becomes 20, and (20 and 19) is 16, so the body runs.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(scope)) 4 else 2
                }
                if (composer.shouldExecute((changed and 19) != 18, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            224131363,
                            changed,
                            -1,
                            "com.eltevio.android.feature.onboarding.beacon.BeaconWelcomeBackScreen.<anonymous> (BeaconWelcomeBackScreen.kt:70)"
                        )
                    }
                    val modifier = Modifier
                    // This weighted spacer and the one after the forgot-password link both use
                    // weight 1. Together they split the leftover column height evenly above and
                    // below the form.
                    SpacerKt.Spacer(with(scope) { modifier.weight(1.0f) }, composer, 0)
                    val value = model as BeaconSpacing
                    val modifier2 = modifier.padding(horizontal = value.contentPadding)
                    val onEmailClick = action as Function0<*>
                    val email = text as String
                    // The email row shows the email from the text slot and reports clicks through
                    // the action slot, with the content padding applied horizontally.
                    BeaconOnboardingEmailRow(0, 0, onEmailClick, composer, modifier2, email)
                    SpacerKt.Spacer(modifier.height(value.sectionGap), composer, 0)
                    val formState = holder as State<*>
                    // The password and the error are read through the State's value during
                    // composition, so a change to the form state recomposes this body.
                    val password = (formState.value as WelcomeBackFormState).password
                    // The field label comes from a string resource resolved through the composer.
                    val string = StringResources_androidKt.stringResource(2131951774, composer, 0)
                    val error = (formState.value as WelcomeBackFormState).error
                    val errorText: String?
                    if (error == null) {
                        composer.startReplaceGroup(-1576033354)
                        composer.endReplaceGroup()
                        errorText = null
                    } else {
                        composer.startReplaceGroup(641896875)
                        errorText = ErrorTextResolver.resolve(error, composer)
                        composer.endReplaceGroup()
                    }
                    val modifier3 = modifier.fillMaxWidth()
                    val horizontalPadding = value.contentPadding
                    val modifier4 = modifier3.padding(horizontal = horizontalPadding)
                    val welcomeBackState = (state as State<*>).value as WelcomeBackState
                    // The password field is disabled once the screen state is a
                    // WelcomeBackSuccess, and enabled for any other state.
                    val enabled = welcomeBackState !is WelcomeBackSuccess
                    val viewModel = source as WelcomeBackViewModel
                    // The value-change handler is remembered per view model instance and form
                    // state. It is rebuilt when either of them changes.
                    val bl3 = composer.changedInstance(viewModel) or composer.changed(formState)
                    var o3 = composer.rememberedValue()
                    if (bl3 || o3 === Composer.Empty) {
                        o3 = CaseDispatcher(viewModel, formState, 14)
                        composer.updateRememberedValue(o3)
                    }
                    BeaconFields.BeaconPasswordField(
                        password,
                        o3 as Function1<*, *>,
                        string,
                        "welcome_back_password",
                        modifier4,
                        errorText,
                        null,
                        null,
                        enabled,
                        composer,
                        3072,
                        448
                    )
                    SpacerKt.Spacer(modifier.height(value.itemGap), composer, 0)
                    val onAction = callback as Function1<*, *>
                    // The forgot-password action binds the current email to the callback. It is
                    // rebuilt when either changes, so a new email reaches the handler.
                    val changed2 = composer.changed(onAction) or composer.changed(email)
                    var o4 = composer.rememberedValue()
                    if (changed2 || o4 === Composer.Empty) {
                        o4 = ActionInvoker(1, email, onAction)
                        composer.updateRememberedValue(o4)
                    }
                    val onForgotPassword = o4 as Function0<*>
                    // The link gets the same horizontal padding as the field but no width
                    // constraint.
                    ForgotPasswordLink(modifier.padding(horizontal = horizontalPadding), onForgotPassword, composer, 0)
                    SpacerKt.Spacer(with(scope) { modifier.weight(1.0f) }, composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            2 -> {
                val scope = arg1 as PaddingValues
                val composer = arg2 as Composer
                var changed = arg3 as Int
                // Same flag completion as in kind 1, written with the condition inverted: 2 when
                // the padding values are unchanged, 4 when they changed.
                if ((changed and 6) == 0) {
                    changed = changed or if (!composer.changed(scope)) 2 else 4
                }
                if (composer.shouldExecute((changed and 19) != 18, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            490218187,
                            changed,
                            -1,
                            "com.eltevio.android.core.ui.component.web.TveWebView.<anonymous> (TveWebView.kt:75)"
                        )
                    }
                    // The web view fills the available space inside the padding passed in as the
                    // lambda's receiver.
                    val modifier = Modifier.fillMaxSize().padding(scope)
                    val onClose = action as Function0<*>
                    // Only the three callbacks are compared. The three MutableState holders are
                    // read from their slots only when the factory is rebuilt, so replacing them
                    // without changing a callback keeps the old factory.
                    val changedClose = composer.changed(onClose)
                    val onBack = model as Function0<*>
                    val changedBack = changedClose or composer.changed(onBack)
                    val onEvent = source as Function2<*, *, *>
                    val changed2 = changedBack or composer.changed(onEvent)
                    var o: Any? = composer.rememberedValue()
                    if (changed2 || o === Composer.Empty) {
                        val errorState = callback as MutableState<*>
                        val webViewState = holder as MutableState<*>
                        val loadingState = state as MutableState<*>
                        val content = WebViewContent(webViewState, onClose, onBack, loadingState, errorState, onEvent)
                        composer.updateRememberedValue(content)
                        o = content
                    }
                    // The factory builds the view from the web view, error and loading states plus
                    // the close, back and event callbacks.
                    val factory = o as Function1<*, *>
                    val url = text as String
                    val changed3 = composer.changed(url)
                    var o2 = composer.rememberedValue()
                    // The update lambda is keyed on the URL text, so a new URL gives AndroidView a
                    // new update function.
                    if (changed3 || o2 === Composer.Empty) {
                        o2 = OnboardingTitleSemantics(url, 24)
                        composer.updateRememberedValue(o2)
                    }
                    // AndroidView calls the factory when it creates the view and applies the
                    // update lambda on later recompositions.
                    AndroidView_androidKt.AndroidView(factory, modifier, o2 as Function1<*, *>, composer, 0, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            3 -> {
                val scope = arg1 as PaddingValues
                val composer = arg2 as Composer
                var changed = arg3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(scope)) 4 else 2)
                }
                if (composer.shouldExecute((changed and 19) != 18, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -170419924,
                            changed,
                            -1,
                            "com.eltevio.android.feature.article.ArticleScreen.<anonymous> (ArticleScreen.kt:130)"
                        )
                    }
                    // The source slot is the article UI state. It is read through value at each
                    // use, so every read observes the current snapshot.
                    val value = source as State<*>
                    val error = (value.value as ArticleUiState).error
                    val viewModel = model as ArticleViewModel
                    // A non-null error takes precedence over the article. Only the error screen is
                    // shown, and its reload callback is bound to the view model's onReloadPage.
                    if (error != null) {
                        composer.startReplaceGroup(-328558814)
                        // The state is read again here, so the non-null assertion relies on the
                        // value not changing between the two reads.
                        val payload = (value.value as ArticleUiState).error!!
                        val bl4 = composer.changedInstance(viewModel)
                        var onReload = composer.rememberedValue()
                        if (bl4 || onReload === Composer.Empty) {
                            onReload = ActionDispatcher(0, viewModel, ArticleViewModel::class.java, "onReloadPage", "onReloadPage()V", 0, 12)
                            composer.updateRememberedValue(onReload)
                        }
                        errorScreen(payload, onReload as Function0<*>, composer, 0)
                        composer.endReplaceGroup()
                    } else {
                        // This branch emits a top-start Box node inline: resolve the measure
                        // policy, composite key hash, locals and materialized modifier, then
                        // create or reuse the node.
                        composer.startReplaceGroup(-328271382)
                        val companion = Modifier
                        val modifier = companion.fillMaxSize().padding(scope)
                        val policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                        val hashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                        val localMap = composer.currentCompositionLocalMap
                        val materialized = ComposedModifierKt.materializeModifier(composer, modifier)
                        val nodeCompanion = ComposeUiNode.Companion
                        val constructor = nodeCompanion.Constructor
                        // Emitting a node without an applier is reported through invalidApplier
                        // before any node is started.
                        if (composer.applier == null) {
                            ComposablesKt.invalidApplier()
                        }
                        composer.startReusableNode()
                        // A new node is created only while inserting. During recomposition the
                        // existing node is reused.
                        if (composer.inserting) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        val composer2 = Updater.`constructor-impl`(composer)
                        // The measure policy and composition locals are set first, then the
                        // modifier is set together with the composite key hash.
                        ComposeNodeHelper.setMeasurePolicyAndLocals(nodeCompanion, composer2, policy, composer2, localMap)
                        Updater.`set-impl`(
                            composer2,
                            materialized,
                            ComposeNodeHelper.setCompositeKeyHash(nodeCompanion, composer2, hashCode, composer2)
                        )
                        val modifier2 = companion.fillMaxSize()
                        val articleWebView = (value.value as ArticleUiState).article
                        // With no article the link is an empty string, so the restore job below
                        // still gets a non-null key.
                        val url = if (articleWebView != null) articleWebView.link else null
                        val link = url ?: ""
                        // The scroll position is captured when the WebView is created. A later
                        // change does not reach an existing client until the view is rebuilt.
                        val scrollPosition = (value.value as ArticleUiState).scrollPosition
                        val bl5 = composer.changedInstance(viewModel)
                        var o5 = composer.rememberedValue()
                        if (bl5 || o5 === Composer.Empty) {
                            // This remembered function forwards an Int scroll position to the view
                            // model's onUpdateScrollPosition, and is rebuilt only when the view
                            // model instance changes.
                            o5 = NavigationActionFunction(1, viewModel, ArticleViewModel::class.java, "onUpdateScrollPosition", "onUpdateScrollPosition(I)V", 0, 14)
                            composer.updateRememberedValue(o5)
                        }
                        val fragmentHost = text as i0_2
                        val bl6 = composer.changedInstance(fragmentHost) or composer.changed(value)
                        val coroutineScope = holder as CoroutineScope
                        val bl7 = bl6 or composer.changedInstance(coroutineScope) or composer.changedInstance(viewModel)
                        var o6 = composer.rememberedValue()
                        if (bl7 || o6 === Composer.Empty) {
                            // The page-started handler captures the fragment host, view model,
                            // coroutine scope and article state. It is rebuilt if any of those
                            // instances changes.
                            o6 = SwitchLambda2(fragmentHost, viewModel, coroutineScope, value, 9)
                            composer.updateRememberedValue(o6)
                        }
                        val onPageStarted = o6 as Function1<*, *>
                        val bl8 = composer.changedInstance(viewModel)
                        val onNavigate = callback as Function1<*, *>
                        val bl9 = bl8 or composer.changed(onNavigate)
                        var o7 = composer.rememberedValue()
                        if (bl9 || o7 === Composer.Empty) {
                            // The next-page handler is built from the view model and the navigate
                            // callback, and is remembered against both.
                            o7 = SwitchFunction(viewModel, onNavigate, 1)
                            composer.updateRememberedValue(o7)
                        }
                        val onNextPage = o7 as Function1<*, *>
                        val onSaveScrollPosition = o5 as Function1<*, *>
                        val deeplinkHandler = viewModel.deeplinkHandler
                        // The article web view's own body runs inline inside this replace group.
                        // Its trace section is closed on both the null-view and the view paths.
                        composer.startReplaceGroup(-1623847907)
                        if (isTraceInProgress()) {
                            traceEventStart(
                                -1623847907,
                                384,
                                -1,
                                "com.eltevio.android.feature.article.component.articleWebView (ArticleWebView.kt:50)"
                            )
                        }
                        val context = composer.consume(LocalContext)
                        // The activity comes from a composition local and is cast to Activity, so
                        // a missing or non-Activity value throws here.
                        val activity = composer.consume(ActivityLocals.localActivity) as Activity
                        var o8 = composer.rememberedValue()
                        val composerCompanion = Composer.Companion
                        // These three states are remembered with no keys, so they are created once
                        // per composition slot: a reload counter starting at 0, a view state
                        // starting at null, and a loaded flag starting at false.
                        if (o8 === composerCompanion.Empty) {
                            o8 = mutableIntStateOf(0)
                            composer.updateRememberedValue(o8)
                        }
                        val reloadCount = o8 as MutableIntState
                        var o9 = composer.rememberedValue()
                        if (o9 === composerCompanion.Empty) {
                            o9 = mutableStateOf<Any?>(null)
                            composer.updateRememberedValue(o9)
                        }
                        val viewState = o9 as MutableState<*>
                        var o10 = composer.rememberedValue()
                        if (o10 === composerCompanion.Empty) {
                            val falseState = mutableStateOf(false)
                            composer.updateRememberedValue(falseState)
                            o10 = falseState
                        }
                        val loadedState = o10 as MutableState<*>
                        val contextChanged = composer.changed(context)
                        var o11 = composer.rememberedValue()
                        // The provider is rebuilt whenever the Context changes, and its factory
                        // creates WebViews for that Context.
                        if (contextChanged || o11 === composerCompanion.Empty) {
                            val factory = ContextFactoryLambda(context, 7)
                            o11 = WebViewProvider(factory)
                            composer.updateRememberedValue(o11)
                        }
                        val webViewProvider = o11 as WebViewProvider
                        val inputs = arrayOfNulls<Any>(0)
                        // rememberSaveable is called with no inputs, so the Bundle is created once
                        // by the remembered init lambda, saved and restored through this Saver,
                        // and kept across recreation.
                        val saver = Saver(BundleSaveLambda(29), BundleRestoreLambda(22))
                        var o12 = composer.rememberedValue()
                        if (o12 === composerCompanion.Empty) {
                            o12 = BundleInitLambda(24)
                            composer.updateRememberedValue(o12)
                        }
                        val bundle = RememberSaveableKt.rememberSaveable(inputs, saver, o12 as Function0<*>, composer, 384) as Bundle
                        // A new WebView is built whenever the reload counter differs from its last
                        // composed value. For example, moving it from 0 to 1 rebuilds the view.
                        // PageFinishedLambda and RetryWebViewJob both hold the counter.
                        val countChanged = composer.changed(reloadCount.intValue)
                        var o13 = composer.rememberedValue()
                        if (countChanged || o13 === composerCompanion.Empty) {
                            var view: WebView?
                            try {
                                // The acquire count is raised before creation is tried, so it also
                                // counts attempts that fail.
                                webViewProvider.acquireCount++
                                var created: Any? = null
                                try {
                                    // An exception from the factory is swallowed and leaves
                                    // created null, so the view becomes null.
                                    created = webViewProvider.factory.invoke()
                                } catch (e: Throwable) {
                                }
                                // A factory result that is not a WebView fails this cast, and the
                                // outer catch turns that into a null view as well.
                                view = created as WebView?
                                if (view != null) {
                                    // Each new view gets timers resumed, JavaScript and DOM
                                    // storage enabled, and the vertical scrollbar on before the
                                    // client is attached.
                                    view.resumeTimers()
                                    view.settings.javaScriptEnabled = true
                                    view.settings.domStorageEnabled = true
                                    view.isVerticalScrollBarEnabled = true
                                    val pageStarted = DispatchingAction(onPageStarted, view, 0)
                                    val scrollRestore = ScrollPositionLambda(view, scrollPosition, 1)
                                    val nextPage = LambdaDispatcher(onSaveScrollPosition, view as Any, onNextPage as Function<*>, 22)
                                    val pageFinished = PageFinishedLambda(bundle, webViewProvider, loadedState, reloadCount)
                                    // The client combines the deeplink handler with the
                                    // page-started, scroll-restore, next-page and page-finished
                                    // callbacks built just above for this view.
                                    view.webViewClient = AppWebViewClient(deeplinkHandler, pageStarted, scrollRestore, nextPage, pageFinished)
                                } else {
                                    view = null
                                }
                            } catch (e: Throwable) {
                                view = null
                            }
                            // A null result is remembered too, so a failed creation stays null
                            // until the reload counter changes.
                            composer.updateRememberedValue(view)
                            o13 = view
                        }
                        var webView = o13 as WebView?
                        val bl10 = composer.changedInstance(webView) or composer.changedInstance(webViewProvider)
                        var o14 = composer.rememberedValue()
                        if (bl10 || o14 === Composer.Empty) {
                            o14 = RetryWebViewJob(webView, webViewProvider, reloadCount, null)
                            composer.updateRememberedValue(o14)
                        }
                        // The retry job is keyed on the WebView, so it restarts whenever the
                        // instance changes, including to or from null.
                        EffectsKt.LaunchedEffect(webView, o14 as Function2<*, *, *>, composer, 0)
                        // Without a view, the inline body ends its trace and group and nothing is
                        // drawn for the page. The loading overlay and analytics below still run.
                        if (webView == null) {
                            if (isTraceInProgress()) {
                                traceEventEnd()
                            }
                            composer.endReplaceGroup()
                            webView = null
                        } else {
                            val bl11 = composer.changedInstance(webView) or composer.changedInstance(bundle) or
                                composer.changed(link)
                            var o15 = composer.rememberedValue()
                            if (bl11 || o15 === Composer.Empty) {
                                o15 = RestoreWebViewJob(webView, bundle, link, null)
                                composer.updateRememberedValue(o15)
                            }
                            // The restore job is keyed on both the view and the link, so a new
                            // link restarts it with the same Bundle.
                            EffectsKt.LaunchedEffect(webView, link, o15 as Function2<*, *, *>, composer, 0)
                            val bl12 = composer.changedInstance(activity) or composer.changedInstance(webView) or
                                composer.changedInstance(bundle)
                            var o16 = composer.rememberedValue()
                            if (bl12 || o16 === Composer.Empty) {
                                o16 = UiLambda(activity, webView, viewState, bundle, loadedState, 4)
                                composer.updateRememberedValue(o16)
                            }
                            // The disposable effect is keyed on the view and the activity. Its
                            // disposal runs when either changes or when this part leaves the
                            // composition.
                            EffectsKt.DisposableEffect(webView, activity, o16 as Function1<*, *>, composer, 0)
                            // The movable group is keyed by the reload counter. A new count
                            // therefore gives AndroidView a new group and node for the new WebView
                            // instead of reusing the old one.
                            composer.startMovableGroup(-1444569554, reloadCount.intValue)
                            val modifier3 = modifier2.fillMaxSize()
                            val bl13 = composer.changedInstance(webView)
                            var o17 = composer.rememberedValue()
                            if (bl13 || o17 === Composer.Empty) {
                                // The view factory is built around the WebView that already
                                // exists, not one created by AndroidView.
                                o17 = ViewFactoryLambda(webView, 4)
                                composer.updateRememberedValue(o17)
                            }
                            AndroidView_androidKt.AndroidView(o17 as Function1<*, *>, modifier3, null, composer, 0, 4)
                            composer.endMovableGroup()
                            val bl14 = composer.changedInstance(webView)
                            val actionInvoker = state as SettingsActionInvoker
                            val bl15 = bl14 or composer.changed(actionInvoker)
                            var o18 = composer.rememberedValue()
                            if (bl15 || o18 === Composer.Empty) {
                                // The back action combines the WebView, the view state and the
                                // settings action invoker, and is rebuilt when the view or the
                                // invoker changes.
                                o18 = ActionLambda(webView, viewState, actionInvoker, 12)
                                composer.updateRememberedValue(o18)
                            }
                            BackHandler(false, o18 as Function0<*>, composer, 0, 1)
                            if (isTraceInProgress()) {
                                traceEventEnd()
                            }
                            composer.endReplaceGroup()
                        }
                        (action as MutableState<WebView?>).value = webView
                        // The loading overlay is emitted after the web view inside the same
                        // top-start Box, so it draws on top: a full-size scrim with a centered
                        // progress indicator.
                        if ((value.value as ArticleUiState).isLoading) {
                            composer.startReplaceGroup(-488810139)
                            val modifier5 = Modifier.fillMaxSize().background(AppColors.loadingScrim)
                            val policy2 = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                            val hashCode2 = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                            val localMap2 = composer.currentCompositionLocalMap
                            val materialized2 = ComposedModifierKt.materializeModifier(composer, modifier5)
                            val nodeCompanion2 = ComposeUiNode.Companion
                            val constructor2 = nodeCompanion2.Constructor
                            if (composer.applier == null) {
                                ComposablesKt.invalidApplier()
                            }
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(constructor2)
                            } else {
                                composer.useNode()
                            }
                            val composer4 = Updater.`constructor-impl`(composer)
                            ComposeNodeHelper.setMeasurePolicyAndLocals(nodeCompanion2, composer4, policy2, composer4, localMap2)
                            Updater.`set-impl`(
                                composer4,
                                materialized2,
                                ComposeNodeHelper.setCompositeKeyHash(nodeCompanion2, composer4, hashCode2, composer4)
                            )
                            ProgressIndicatorKt.`CircularProgressIndicator-LxG7B9w`(
                                null,
                                AppColors.progressIndicator,
                                0.0f,
                                0L,
                                0,
                                composer,
                                0,
                                29
                            )
                            // Closes the overlay Box node. The empty group in the other branch
                            // keeps the group structure the same.
                            composer.endNode()
                        } else {
                            composer.startReplaceGroup(-496019840)
                        }
                        composer.endReplaceGroup()
                        // Screen analytics are tracked only when an article is present. The empty
                        // group opened otherwise keeps both paths balanced.
                        if ((value.value as ArticleUiState).article == null) {
                            composer.startReplaceGroup(-488267330)
                        } else {
                            composer.startReplaceGroup(-488267329)
                            val screenName = composer.consume(ScreenNameLocals.localScreenName) as String
                            val screenNameKey = AnalyticsKey.SCREEN_NAME
                            val route: ArticleRoute = viewModel.route
                            val article = (value.value as ArticleUiState).article
                            // Parameters come from the route and the article. Missing authors,
                            // publication date and content type become empty strings, while
                            // assetid uses toString, so a null database id becomes the text null.
                            val listOf = listOf(
                                Param("url", route.url),
                                Param("author", route.author),
                                Param("article_title", route.title),
                                Param("doc_id", route.id),
                                Param("assetid", (if (article != null) article.databaseId else null).toString()),
                                Param("segA", route.title),
                                Param("segC", route.title),
                                Param(
                                    "authors",
                                    (if (article != null) article.authors else null) ?: ""
                                ),
                                Param(
                                    "pub_date",
                                    (if (article != null) article.pubDate else null) ?: ""
                                ),
                                Param(
                                    "content_type",
                                    (if (article != null) article.contentType else null) ?: ""
                                )
                            )
                            // The screen name comes from a composition local, and the screen is
                            // reported under the article category with these parameters.
                            AnalyticsLayout.trackScreen("article", screenName, null, listOf, composer, 6, 4)
                        }
                        composer.endReplaceGroup()
                        // Closes the outer Box node and then the replace group opened for the
                        // non-error branch.
                        composer.endNode()
                        composer.endReplaceGroup()
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            4 -> {
                val scope = arg1 as RowScope
                val composer = arg2 as Composer
                val changed = arg3 as Int
                if (composer.shouldExecute((changed and 17) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -2091900568,
                            changed,
                            -1,
                            "com.eltevio.android.core.ui.component.navigation.BeaconForYouHeader.<anonymous> (BeaconHeaderComponent.kt:102)"
                        )
                    }
                    val userName = text as String?
                    val typography = model as BeaconTypography
                    val spacing = state as BeaconSpacing
                    // A non-null user name takes precedence and shows a greeting. Otherwise the
                    // button text decides whether a button is shown. With neither, only an empty
                    // group is emitted.
                    if (userName != null) {
                        composer.startReplaceGroup(165698606)
                        // For example, the user name Sam gives the text Hi, Sam.
                        val str = "Hi, ".plus(userName)
                        if (isTraceInProgress()) {
                            traceEventStart(
                                1872644002,
                                0,
                                -1,
                                "com.eltevio.android.core.designsystem.theme.beacon.BeaconTheme.<get-colors> (Theme.kt:37)"
                            )
                        }
                        // The theme colors are read from a composition local inside their own
                        // trace section. The greeting uses the disabled default color.
                        val colors = composer.consume(BeaconThemeLocals.localColors) as ColorRoles
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                        val disabledDefault = colors.getDisabledDefault()
                        val textStyle = typography.headerText.copy(textAlign = TextAlign.Right)
                        val ellipsis = TextOverflow.Ellipsis
                        // The greeting is right-aligned, capped at 160 dp wide, and limited to one
                        // line that ends in an ellipsis.
                        val modifier = Modifier.widthIn(max = 160.dp).testTag("beacon-header-for-you-username-id")
                        TextKt.`Text--4IGK_g`(
                            str, modifier, disabledDefault, 0L,
                            null, null, null, 0L, null, null, 0L, ellipsis, false, 1, 0, null, textStyle,
                            composer, 48, 3120, 55288
                        )
                        composer.endReplaceGroup()
                    } else {
                        val buttonText = source as String?
                        if (buttonText != null) {
                            composer.startReplaceGroup(166348645)
                            val modifier = Modifier.testTag("beacon-header-for-you-button-id")
                            val buttonDefaults = ButtonDefaults
                            if (isTraceInProgress()) {
                                traceEventStart(
                                    1872644002,
                                    0,
                                    -1,
                                    "com.eltevio.android.core.designsystem.theme.beacon.BeaconTheme.<get-colors> (Theme.kt:37)"
                                )
                            }
                            val colorsLocal = BeaconThemeLocals.localColors
                            // The colors local is read twice, once for the container color and
                            // once for the content color, and each read has its own trace section.
                            val colors = composer.consume(colorsLocal) as ColorRoles
                            if (isTraceInProgress()) {
                                traceEventEnd()
                            }
                            val containerColor = colors.getSliderDefault()
                            if (isTraceInProgress()) {
                                traceEventStart(
                                    1872644002,
                                    0,
                                    -1,
                                    "com.eltevio.android.core.designsystem.theme.beacon.BeaconTheme.<get-colors> (Theme.kt:37)"
                                )
                            }
                            val colors2 = composer.consume(colorsLocal) as ColorRoles
                            if (isTraceInProgress()) {
                                traceEventEnd()
                            }
                            // The button colors use the slider default as the container and the
                            // input default as the content.
                            val values: ButtonColors = buttonDefaults.`buttonColors-ro_MJ88`(
                                containerColor,
                                colors2.getInputDefault(),
                                0L,
                                0L,
                                composer,
                                ButtonDefaults.`$stable` shl 12,
                                12
                            )
                            val full = (holder as AppShapes).full
                            val contentPadding = PaddingValues(horizontal = spacing.itemGap)
                            // The button label lambda is remembered under a fixed key and built
                            // from the button text and the header typography.
                            val button: ComposableLambda = ComposableLambdaKt.rememberComposableLambda(
                                2060164060,
                                true,
                                ScreenLambda(buttonText, typography, 21),
                                composer,
                                54
                            )
                            // The button uses the full shape from AppShapes and horizontal padding
                            // equal to the item gap, and calls the action slot on click.
                            ButtonKt.Button(action as Function0<*>, modifier, false, full, values, null, null, contentPadding, null, button, composer, 805306416, 356)
                        } else {
                            composer.startReplaceGroup(162106202)
                        }
                        composer.endReplaceGroup()
                    }
                    val companion = Modifier
                    // The icon gap spacer and the profile icon button are emitted after any
                    // greeting or button, and the icon button calls the callback slot on click.
                    SpacerKt.Spacer(companion.width(spacing.iconGap), composer, 0)
                    val profileModifier = companion.testTag("beacon-header-for-you-profile-id")
                    val icon = NavIconLambdas.navIconSlot4
                    IconButtonKt.IconButton(callback as Function0<*>, profileModifier, false, null, null, icon, composer, 196656, 28)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            else -> {
                // This branch has no shouldExecute check or skipToGroupEnd, so its body runs on
                // every call.
                val scope = arg1 as AnimatedVisibilityScope
                val composer = arg2 as Composer
                val changed = arg3 as Int
                if (isTraceInProgress()) {
                    traceEventStart(
                        1394999887,
                        changed,
                        -1,
                        "com.eltevio.android.core.ui.component.audioplayer.AudioPlayer.<anonymous> (AudioPlayer.kt:72)"
                    )
                }
                val shape = RoundedCornerShape(8.dp)
                // The whole surface is clickable through the action slot. The callback slot
                // carries the modifier passed to the inner content instead.
                val modifier = Modifier.clickable(onClick = action as () -> Unit)
                val stateAction = state as Function0<*>
                val contentModifier = callback as Modifier
                val playerState = model as AudioPlayerUiState
                val sourceAction = source as Function0<*>
                val textAction = text as Function0<*>
                val holderAction = holder as Function0<*>
                // The surface content is a remembered lambda built from the player state, the four
                // remaining actions and the content modifier.
                SurfaceKt.`Surface-T9BRK9s`(
                    modifier,
                    shape,
                    0L,
                    0L,
                    0.0f,
                    0.0f,
                    null,
                    ComposableLambdaKt.rememberComposableLambda(
                        -346840300,
                        true,
                        AudioPlayerContent(playerState, sourceAction, textAction, holderAction, stateAction, contentModifier),
                        composer,
                        54
                    ),
                    composer,
                    12582912,
                    124
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
                unit
            }
        }
    }
}
