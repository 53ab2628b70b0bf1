/*
 * Acts as one two-argument function object whose behaviour is picked by an integer variant, with
 * three captured values that each branch casts to the types it needs. Most branches treat the call
 * arguments as a Compose composer and a changed-flags int, and either skip or emit UI built from
 * the captured values. Other branches record TV provider sign-in analytics, seek a navigation
 * transition, or forward the captured values and call arguments straight to library functions and
 * return what they give back. Each captured value must already have the type that the chosen
 * variant casts it to, or the cast throws ClassCastException.
 */
package app.ui.dispatch

import ui.accordion.ExpandableState
import actions.ActionLambda
import analytics.AuthFailed
import analytics.AuthSucceeded
import analytics.NotSubscribed
import analytics.Subscribed
import android.content.Context
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuUiKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridDslKt
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import buttons.BeaconPrimaryButton
import callbacks.IndexedLambda
import com.eltevio.android.R
import com.eltevio.android.feature.home.navigation.HomeRoute
import contentapi.ContentApiOptions
import designsystem.icons.Spacing
import expand.AccordionContentLambda
import form.TooltipContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import motion.TransitionLambdas
import app.navigation4.DestinationTransitionListener
import onboarding.StateReadingLambda
import onboarding.WelcomeBackLoading
import feature.onboarding.beacon.WelcomeBackViewModel
import app.tvprovider.TvProviderRecord
import shared.SharedContentLambda
import app.designsystem.theme.BeaconSpacing
import navigation.NavState
import app.ui3.EltevioAppState
import tracking.trackTvProviderAuth
import app.webview.WebViewScreen

/**
 * Function object that runs one of several lambda bodies, chosen by [variant],
 * over the three captured values.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
class SwitchLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val variant: Int,
) : (Any?, Any?) -> Any? {
    /**
     * Reorders its arguments so that text becomes first, extra becomes second and callback becomes
     * third. For example, ("Hi", cb, 7, mod) stores first = "Hi", second = mod and third = cb,
     * which matches the tooltip branch reading first and second as strings and third as a
     * modifier.
     */
    constructor(
        text: String,
        callback: () -> Unit,
        variant: Int,
        extra: Any?,
    ) : this(text, extra, callback, variant)

    /**
     * Dispatches on variant. Variants 8 through 11 return their delegate's result, and every other
     * variant returns Unit. The casts are unchecked, so a wrong argument type fails at the cast
     * rather than at compile time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? {
        when (variant) {
            // p1 is the success flag and p2 is the provider's result object, which is read only
            // through its toString form. Every analytics event is sent before the view model's
            // success or failure handler is started.
            0 -> {
                p1 as Boolean
                val authViewModel = first as AuthViewModel
                val provider = second as TvProviderRecord
                if (p1) {
                    // Extract the user id from the result for tracking before onSuccess
                    val tvpaUserId =
                        try {
                            // Takes the user id from text such as "User(userId=abc,
                            // isSubscribed=true)". The pattern captures everything up to the next
                            // comma or closing parenthesis, which gives "abc" here. When there is
                            // no match the id is null.
                            val currentUserDataStr = p2.toString()
                            Regex("userId=([^,)]+)").find(currentUserDataStr)?.groupValues?.get(1)
                        } catch (e: Exception) {
                            null
                        }

                    // Success is always tracked first, with whatever user id was found, even a
                    // null one.
                    trackTvProviderAuth(
                        authViewModel.analytics,
                        provider.displayName,
                        provider.providerId,
                        AuthSucceeded,
                        tvpaUserId,
                    )

                    val tvpaIsSubscribed =
                        try {
                            val currentUserDataStr = p2.toString()
                            val subStr =
                                Regex("isSubscribed=([^,)]+)").find(currentUserDataStr)?.groupValues?.get(1)
                            // parseBoolean yields true only for "true" in any letter case. A
                            // missing key, or any other text such as "yes", counts as not
                            // subscribed.
                            if (subStr != null) java.lang.Boolean.parseBoolean(subStr) else false
                        } catch (e: Exception) {
                            false
                        }
                    // Exactly one of Subscribed or NotSubscribed follows AuthSucceeded, so a
                    // success always produces two events.
                    if (tvpaIsSubscribed) {
                        trackTvProviderAuth(
                            authViewModel.analytics,
                            provider.displayName,
                            provider.providerId,
                            Subscribed,
                            tvpaUserId,
                        )
                    } else {
                        trackTvProviderAuth(
                            authViewModel.analytics,
                            provider.displayName,
                            provider.providerId,
                            NotSubscribed,
                            tvpaUserId,
                        )
                    }

                    // third is passed through to onSuccess unchanged. When it is called is decided
                    // inside onSuccess.
                    val onComplete = third as () -> Unit
                    // The success handler runs on the IO dispatcher in a new scope of its own. It
                    // is not tied to the view model's lifetime, unlike the failure path below.
                    CoroutineScope(Dispatchers.IO).launch {
                        authViewModel.onSuccess(provider, tvpaUserId, onComplete)
                    }
                } else {
                    // No user id is passed for failures, because there is no result object to
                    // parse.
                    trackTvProviderAuth(
                        authViewModel.analytics,
                        provider.displayName,
                        provider.providerId,
                        AuthFailed,
                    )
                    authViewModel.viewModelScope.launch { authViewModel.onFailure() }
                }
                Unit
            }
            // Runs the composer's skip check first. If the lowest two bits of p2 equal 2 (for
            // example p2 = 2 or 6), the first argument is false, and the composer may skip,
            // keeping the earlier output.
            1 -> {
                p1 as Composer
                (p2 as Int)
                if (!p1.shouldExecute(p2 and 3 != 2, p2 and 1)) {
                    p1.skipToGroupEnd()
                } else {
                    val text = stringResource(R.string.beacon_continue_text)
                    val viewModel = first as WelcomeBackViewModel
                    val input = second as String
                    // The click handler is remembered and keyed on the view model and input text,
                    // so a new handler is built only when either of them changes.
                    val onClick = remember(viewModel, input) { ActionLambda(viewModel, input, 5) }
                    // Reading the state's value subscribes this scope, so the loading spinner
                    // follows the state each time it moves into or out of WelcomeBackLoading.
                    BeaconPrimaryButton(
                        text = text,
                        onClick = onClick,
                        isLoading = (third as State<*>).value is WelcomeBackLoading,
                    )
                }
            }
            2 -> {
                p1 as Composer
                (p2 as Int)
                if (!p1.shouldExecute(p2 and 3 != 2, p2 and 1)) {
                    p1.skipToGroupEnd()
                } else {
                    // second is the cancel callback and third is the completion callback. Swapping
                    // the captured values would swap these behaviours.
                    WebViewScreen(
                        modifier = Modifier.fillMaxSize(),
                        authUrl = first as String,
                        onCompletionCallback = third as () -> Unit,
                        onErrorCallback = remember { IndexedLambda(18) },
                        onCancelCallback = second as () -> Unit,
                    )
                }
            }
            3 -> {
                p1 as Composer
                val intValue = p2 as Int
                if (!p1.shouldExecute(intValue and 3 != 2, intValue and 1)) {
                    p1.skipToGroupEnd()
                } else {
                    // These two states supply the starting transitions. The listener is given the
                    // exit state and the state-reading lambdas read both, so changing either value
                    // changes later navigations without rebuilding the NavHost.
                    val popEnter = remember { mutableStateOf(HeaderTransitions.enterSlideIn) }
                    val popExit = remember { mutableStateOf(HeaderTransitions.exitFade) }
                    val destinationTransitionListener = DestinationTransitionListener(popExit)
                    val navController = first as NavHostController
                    val effect =
                        remember(navController, destinationTransitionListener) {
                            PairCaptureLambda(navController, destinationTransitionListener, 25)
                        } as DisposableEffectScope.() -> DisposableEffectResult
                    // The effect is keyed on the controller, so it is disposed of and set up again
                    // whenever a different NavHostController is passed in.
                    DisposableEffect(navController, effect)
                    val startDestination = HomeRoute
                    val enterTransition =
                        remember { StateReadingLambda(popEnter, 3) }
                            as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition
                    val exitTransition =
                        remember { StateReadingLambda(popExit, 4) }
                            as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition
                    // Pop transitions are fixed remembered lambdas and do not follow the mutable
                    // states above.
                    val popEnterTransition =
                        remember { TransitionLambdas(19) }
                            as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition
                    val popExitTransition =
                        remember { TransitionLambdas(20) }
                            as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition
                    val appState = second as EltevioAppState
                    val context = third as Context
                    // The graph builder is rebuilt only when the app state, controller or context
                    // changes. This keeps the route graph stable across ordinary recompositions.
                    val builder =
                        remember(appState, navController, context) {
                            TripleCaptureLambda(appState, navController, context, 13)
                        } as NavGraphBuilder.() -> Unit
                    NavHost(
                        navController = navController,
                        startDestination = startDestination,
                        enterTransition = enterTransition,
                        exitTransition = exitTransition,
                        popEnterTransition = popEnterTransition,
                        popExitTransition = popExitTransition,
                        builder = builder,
                    )
                }
            }
            // The shared-transition scope is handed to the content lambda as its receiver,
            // together with the current composer and a changed mask of 0.
            4 -> {
                p1 as Composer
                (p2 as Int)
                if (!p1.shouldExecute(p2 and 3 != 2, p2 and 1)) {
                    p1.skipToGroupEnd()
                } else {
                    val appState = third as EltevioAppState
                    val navState = first as NavState
                    val modifier = second as Modifier
                    SharedTransitionLayout {
                        SharedContentLambda(navState, modifier, appState, 9).invoke(this, p1, 0)
                    }
                }
            }
            // An empty option list shows a "no products" message instead of the option list.
            // second is the selected index, which may be null, and third receives the index that
            // is chosen.
            5 -> {
                p1 as Composer
                (p2 as Int)
                if (!p1.shouldExecute(p2 and 3 != 2, p2 and 1)) {
                    p1.skipToGroupEnd()
                } else {
                    val options = first as List<*>
                    if (options.isEmpty()) {
                        Text(
                            text = stringResource(R.string.beacon_no_products),
                            style = MaterialTheme.typography.bodyMedium,
                            modifier = Modifier.padding(vertical = Spacing.xSmall),
                        )
                    } else {
                        ContentApiOptions(
                            options,
                            second as Int?,
                            third as (Int) -> Unit,
                        )
                    }
                }
            }
            // The clear icon appears only when the text in first is non-empty and the flag in
            // second is true. Reading the flag's value makes the icon appear or disappear as the
            // flag changes.
            6 -> {
                p1 as Composer
                val intValue = p2 as Int
                if (!p1.shouldExecute(intValue and 3 != 2, intValue and 1)) {
                    p1.skipToGroupEnd()
                } else {
                    if ((first as String).isNotEmpty() && (second as MutableState<Boolean>).value) {
                        val painter = painterResource(R.drawable.ic_beacon_forgot_password_24)
                        val modifier = Modifier.padding(end = Spacing.medium)
                        val onClear = third as () -> Unit
                        // The click wrapper is rebuilt only when the clear callback changes.
                        val onClick = remember(onClear) { SingleCaptureLambda(onClear, 25) }
                        Icon(
                            painter = painter,
                            contentDescription = "Clear",
                            modifier = modifier.clickable(onClick = onClick),
                            tint = Color.Unspecified,
                        )
                    }
                }
            }
            // Shows a tooltip with the two captured strings, laid out with the captured modifier.
            7 -> {
                p1 as Composer
                (p2 as Int)
                if (!p1.shouldExecute(p2 and 3 != 2, p2 and 1)) {
                    p1.skipToGroupEnd()
                } else {
                    TooltipContent(
                        first as String,
                        second as String,
                        third as Modifier,
                    )
                }
            }
            // Passes the three captured values followed by the composer and changed mask to the
            // delegate, and returns its result as is.
            8 -> {
                return ContextMenuUiKt.a(
                    first as Modifier,
                    second as ContextMenuColors,
                    third as Function1<*, *>,
                    p1 as Composer,
                    p2 as Int,
                )
            }
            // The horizontal arrangement here and the vertical arrangement in the next branch
            // select the two delegates. Density and constraints come from the call, and the result
            // is returned unchanged.
            9 -> {
                return LazyStaggeredGridDslKt.d(
                    first as PaddingValues,
                    second as StaggeredGridCells,
                    third as Arrangement.Horizontal,
                    p1 as Density,
                    p2 as Constraints,
                )
            }
            10 -> {
                return LazyStaggeredGridDslKt.e(
                    first as PaddingValues,
                    second as StaggeredGridCells,
                    third as Arrangement.Vertical,
                    p1 as Density,
                    p2 as Constraints,
                )
            }
            // Captured values come first and the pointer change and offset follow, in that order.
            // The delegate's result is returned.
            11 -> {
                return TextFieldSelectionState.e(
                    first as kotlin.jvm.internal.F_2,
                    second as TextFieldSelectionState,
                    third as kotlin.jvm.internal.F_2,
                    p1 as PointerInputChange,
                    p2 as Offset,
                )
            }
            // The header is always composed and is given the expandable state. The content sits
            // below it inside AnimatedVisibility, so only the content grows and fades in when
            // isExpanded turns true, and shrinks and fades out when it turns false.
            12 -> {
                p1 as Composer
                (p2 as Int)
                if (!p1.shouldExecute(p2 and 3 != 2, p2 and 1)) {
                    p1.skipToGroupEnd()
                } else {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        val header = first as ComposableLambda
                        val expandableState = second as ExpandableState
                        header.invoke(expandableState, p1, 0)
                        val content = third as ComposableLambda
                        AnimatedVisibility(
                            visible = expandableState.isExpanded,
                            enter = expandVertically() + fadeIn(),
                            exit = shrinkVertically() + fadeOut(),
                        ) {
                            // The visibility scope becomes the content lambda's receiver, so the
                            // content can use that scope's animation modifiers.
                            AccordionContentLambda(content, 5).invoke(this, p1, 0)
                        }
                    }
                }
            }
            // p1 is the seek fraction and p2 is only checked to be a Float. seekTo is a suspend
            // function, so it is launched in the captured scope, and the call itself returns Unit
            // at once without waiting for the seek.
            13 -> {
                val fraction = p1 as Float
                p2 as Float
                val entry = third as NavBackStackEntry
                val transitionState = second as SeekableTransitionState<NavBackStackEntry>
                (first as CoroutineScope).launch {
                    transitionState.seekTo(fraction, entry)
                }
            }
            else -> {
                p1 as Composer
                (p2 as Int)
                if (!p1.shouldExecute(p2 and 3 != 2, p2 and 1)) {
                    p1.skipToGroupEnd()
                } else {
                    Column(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .navigationBarsPadding(),
                    ) {
                        // The top bar is optional. When first is null, only the body in second is
                        // composed, and the spacing in third is never read.
                        val topBar = first as ComposableLambda?
                        if (topBar != null) {
                            Box(
                                contentAlignment = Alignment.Center,
                                modifier =
                                    Modifier
                                        .fillMaxWidth()
                                        .padding(top = (third as BeaconSpacing).topBarPadding),
                            ) {
                                topBar.invoke(p1, 0)
                            }
                        }
                        (second as ComposableLambda).invoke(p1, 0)
                    }
                }
            }
        }
        // This return is reached by every branch except the ones that return their delegate's
        // result directly.
        return Unit
    }
}
