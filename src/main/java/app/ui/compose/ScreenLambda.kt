/*
 * Packs many small functions into one three-argument function object whose integer kind picks the
 * behavior, with first and second holding captured values and the call's three arguments supplying
 * the rest. Most kinds draw Compose UI: invoke wraps a private render method in a composable
 * lambda, and runComposable calls it with the incoming receiver, composer and change flags, so
 * those kinds work only when called from composition with that argument layout. Kind 0 instead
 * appends a navigation argument to a route builder, and kinds 5, 6, 15 and 16 hand first, second
 * and the arguments on to other functions, with 6, 15 and 16 returning those results. Each branch
 * casts first and second to the types it expects, so a kind paired with the wrong captured values
 * fails with a ClassCastException only when it is invoked.
 */
package app.ui.compose

import actions.CallbackAction
import ama.EventState
import ama.PlaylistContent
import android.text.Spannable
import android.view.ViewParent
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.foundation.background
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuUiKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.SelectionMagnifierKt
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.platform.extensions.SpannableExtensions_androidKt
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.DialogWindowProvider
import androidx.navigation.CollectionNavType
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavType
import androidx.navigation.toRoute
import app.event.EventText
import app.model.RailType
import app.model.SmallRailCarouselUiModel
import app.model.video.VideoRail
import app.playersheet.SheetControl
import app.ui.component.RailHeader
import app.ui.content.TopicSelection
import app.ui.content.TopicShowItem
import authnav.AuthKey
import authnav.AuthResultHandler
import authnav.EmailChangeHandler
import button.JoinConversationButton
import callbacks.NavigatorCallbackAction
import com.google.firebase.messaging.SessionHolder
import com.eltevio.android.feature.community.navigation.CommunityNavMode
import com.eltevio.android.feature.community.navigation.CommunityRoute
import common.AmaScreenAction
import common.ErrorMockItems
import feature.community.model.CommunityMode
import decorator.OnboardingProgress
import decorator.OnboardingProgressScene
import decorator.ProgressBarContent
import designsystem.icons.AppColors
import designsystem.icons.Spacing
import app.designsystem.theme.BeaconTheme
import app.designsystem.theme.BeaconTypography
import feature.community.ui.CommunityScreen
import forgotpassword.ForgotPasswordNewPasswordContent
import forgotpassword.ForgotPasswordNewPasswordScreen
import form.PasswordToggleIcon
import header.OnboardingTitle
import licenses.LicenseListItems
import livetv.TitleSemantics
import app.navigation4.NavGraphAction
import app.navigation4.RouteInvoker
import app.navigation4.SettingsActionInvoker
import navigation.Navigator
import navigation.NavigatorAction
import onboarding.AuthScreen
import feature.onboarding.beacon.CallbackInvoker
import onboarding.PersonalizeOptions
import onboarding.PersonalizeSelectionChange
import onboarding.SubscriptionPrimaryButton
import onboarding.SubscriptionSecondaryButton
import app.accessibility.OnboardingDimensions
import preview.PrimarySleMode
import preview.SecondarySleMode
import preview.SleControlMode
import preview.SleUiStateSuccess
import preview.TertiarySleMode
import progress.ProgressSemantics
import progressbar.ProgressBarHeight
import sheet.ClickHandler
import show.Show
import showslist.ShowsGrid
import sle.component.SleControl
import sle.component.SleControlLabels
import sle.component.SleDetails
import spacing.currentSpacing
import state.StateToggleAction
import tags.testTagFormat
import textfit.resizeTextStyle

/**
 * Lambda-like screen content selected by [kind].
 */
@Suppress("UNCHECKED_CAST")
public class ScreenLambda(
    public val first: Any?,
    public val second: Any?,
    public val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    // Runs a composable lambda with the composer and change flags this function was invoked with.
    private fun runComposable(content: @Composable (Any?) -> Unit, receiver: Any?, composer: Any?, changed: Any?) {
        (content as (Any?, Composer, Int) -> Unit)(receiver, composer as Composer, changed as Int)
    }

    /**
     * Adds one named navigation argument to the route under construction, either as a path segment
     * or as query parameters, reading its values from the map held in first and writing into the
     * SessionHolder held in second.
     */
    private fun appendArgument(index: Int, argName: String, navType: NavType<*>) {
        // The !! throws a NullPointerException when argName has no entry in the map, so every
        // argument passed in must already have its string values collected.
        val values = (first as Map<String, List<String>>)[argName]!!
        val builder = second as SessionHolder
        // Path form is chosen only when the type is not a collection type and descriptor.k(index)
        // is false; collection types always take the query branch, because several values cannot
        // fit in one path segment.
        val paramType = if (navType !is CollectionNavType<*> && !(builder.c as No.a_2).descriptor.k(index)) {
            A2.e_2.PATH
        } else {
            A2.e_2.QUERY
        }
        // Example: argName "id" with values ["42"] on the path branch turns a route string "show"
        // into "show/42", while values ["a", "b"] on the query branch add two separate "id"
        // entries.
        when (paramType) {
            A2.e_2.PATH -> {
                // A path argument must have exactly one value; an empty list or a repeated value
                // throws IllegalArgumentException instead of building an ambiguous route.
                require(values.size == 1) {
                    "Expected one value for argument $argName, found ${values.size}values instead."
                }
                // Builds the route by plain string concatenation, so the order in which arguments
                // are appended is the order their segments appear.
                builder.d = (builder.d as String) + "/" + values.first()
            }
            A2.e_2.QUERY -> {
                // Each value becomes its own builder.a call under the same name, so duplicates are
                // kept rather than merged.
                for (value in values) {
                    builder.a(argName, value)
                }
            }
        }
    }

    /**
     * Draws three filter chips for the mode held in first; a chip shows as selected only when the
     * mode equals its own mode object, so at most one is selected.
     */
    @Composable
    private fun renderSleFilterChips() {
        val mode = first as SleControlMode
        val onModeSelected = second as (Any?) -> Unit

        // Each click handler is remembered with onModeSelected as key, so a new callback instance
        // rebuilds the handler while recompositions with the same callback reuse it.
        FilterChip(
            selected = mode == PrimarySleMode,
            onClick = remember(onModeSelected) { CallbackInvoker(onModeSelected, 17) },
            label = SleControlLabels.primary,
        )
        FilterChip(
            selected = mode == SecondarySleMode,
            onClick = remember(onModeSelected) { CallbackInvoker(onModeSelected, 18) },
            label = SleControlLabels.secondary,
        )
        FilterChip(
            selected = mode == TertiarySleMode,
            onClick = remember(onModeSelected) { CallbackInvoker(onModeSelected, 19) },
            label = SleControlLabels.tertiary,
        )
    }

    /**
     * Draws the playlist content for the event state held in second, with the sheet control passed
     * in as the lambda receiver.
     */
    @Composable
    private fun renderPlayerBottomSheet(scaffold: SheetControl) {
        // Reading State.value during composition subscribes this content to the state, so a new
        // EventState recomposes the sheet.
        val uiState = (second as State<*>).value as EventState
        // With no selected event the title falls back to an empty string, and a null EventText in
        // first leaves the comments button text empty.
        PlaylistContent(
            uiState.selectedEvent,
            uiState.selectedEvent?.title.orEmpty(),
            (first as EventText?)?.commentsButtonText.orEmpty(),
            uiState.amaListing,
            remember(scaffold) { ClickHandler(scaffold, 14) },
            remember { AmaScreenAction(8) },
            null,
        )
    }

    /**
     * Shows the details part of a successful SLE state, passing second through as the no-argument
     * callback.
     */
    @Composable
    private fun renderSleDetails() {
        val state = first as SleUiStateSuccess
        SleDetails(state.details, second as () -> Unit)
    }

    /**
     * Shows the control part of a successful SLE state; both handlers wrap the same action
     * callback and are rebuilt only when that callback changes.
     */
    @Composable
    private fun renderSleControlItem() {
        val control = (first as SleUiStateSuccess).control
        val onAction = second as (Any?) -> Unit
        SleControl(
            control,
            remember(onAction) { CallbackInvoker(onAction, 15) },
            remember(onAction) { CallbackInvoker(onAction, 16) },
        )
    }

    /**
     * Draws the string in first with the brand display style taken from the typography object in
     * second.
     */
    @Composable
    private fun renderHeaderButtonText() {
        val content = first as String
        Text(
            text = content,
            style = (second as BeaconTypography).displayLgRegularBrand,
        )
    }

    /**
     * Draws the onboarding progress bar as a shared element, so it can animate across scene
     * changes instead of being redrawn in place.
     */
    @OptIn(ExperimentalSharedTransitionApi::class)
    @Composable
    private fun renderAnimatedOnboardingProgress() {
        // A null progress yields total 1 and step 0, giving an empty bar without dividing by zero.
        val progressState = first as OnboardingProgress?
        val total = if (progressState != null) 5 else 1
        val step: Number = if (progressState != null) {
            // Step is clamped to 0..5; for example step 3 gives fraction 3 / 5 = 0.6, and step 7
            // is clamped to 5, giving a full bar of 1.0.
            progressState.step.coerceIn(0, total)
        } else {
            0.0f
        }
        // The fraction is computed in Float, so integer steps are not truncated to 0.
        val fraction = step.toFloat() / total
        val sharedScope = (second as OnboardingProgressScene).sharedTransitionScope
        val scene = second as OnboardingProgressScene

        // Window insets and horizontal padding are applied before sharedElement, and size, height,
        // background, tag and semantics after it, so the shared bounds exclude the insets and
        // padding; the key "progress-container" must match in the other scene for the transition
        // to pair up.
        val modifier = with(sharedScope) {
            Modifier
                .windowInsetsPadding(scene.progressBarWindowInsets)
                .padding(horizontal = BeaconTheme.spacing.large)
                .sharedElement(
                    rememberSharedContentState("progress-container"),
                    D2.b_2.a.current as AnimatedVisibilityScope,
                )
        }
            .fillMaxWidth()
            .height(ProgressBarHeight)
            .background(BeaconTheme.colors.progressBackground)
            .testTag("beacon-onboarding-progress-id")
            .semantics(properties = remember(step, total) { ProgressSemantics(step, total, 1) })

        // The inner content receives the shared scope and the fraction; it is wrapped by
        // rememberComposableLambda so its instance stays stable across recompositions.
        BoxWithConstraints(
            modifier = modifier,
            content = rememberComposableLambda(1246669027, true, ProgressBarContent(sharedScope, fraction, 0))
                as @Composable BoxWithConstraintsScope.() -> Unit,
        )
    }

    /**
     * Wraps the composable lambda held in second in a centered column whose minimum height comes
     * from the dimensions in first.
     */
    @Composable
    private fun renderOnboardingCardContent() {
        val content = second as ComposableLambda
        Column(
            modifier = Modifier
                .defaultMinSize(minHeight = (first as OnboardingDimensions).minHeight)
                .padding(Spacing.medium),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The lambda is called directly with the current composer and change flags 0, so
            // Compose treats its inputs as unknown and does not skip it on stability grounds.
            content.invoke(currentComposer, 0)
        }
    }

    /**
     * Fills the scaffold area with a lazy list built from the two mutable states in first and
     * second.
     */
    @Composable
    private fun renderErrorMockList(scaffold: PaddingValues) {
        // The item builder is remembered with no keys, so it keeps the state objects from the
        // first composition even if first or second later refer to other states.
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(scaffold),
            content = remember { ErrorMockItems(first as MutableState<*>, second as MutableState<*>, 1) },
        )
    }

    /**
     * Two equal-weight spacers split the column's free space evenly above and below the form,
     * centering it vertically; this needs the ColumnScope receiver, which is why the scope is
     * passed in.
     */
    @Composable
    private fun renderForgotPasswordNewPasswordContent(scaffold: ColumnScope) {
        Spacer(modifier = with(scaffold) { Modifier.weight(1.0f) })
        ForgotPasswordNewPasswordContent(first as String, second as (Any?) -> Unit, null)
        Spacer(modifier = with(scaffold) { Modifier.weight(1.0f) })
    }

    /**
     * Fits the title in first into the box's current constraints by resizing the base style from
     * second.
     */
    @Composable
    private fun renderLiveTvTitle(scope: BoxWithConstraintsScope) {
        val text = first as String
        val maxWidth = scope.maxWidth
        val maxHeight = scope.maxHeight
        val baseStyle = second as TextStyle
        // The style is recomputed on each composition from maxWidth and maxHeight, so a changed
        // box size can change the font size.
        val resizedStyle = resizeTextStyle(
            text = text,
            baseStyle = baseStyle,
            maxWidthDp = maxWidth,
            maxHeightDp = maxHeight,
        )
        // The semantics properties are remembered without keys and built once per composition
        // slot.
        Text(
            text = text,
            modifier = Modifier.semantics(properties = remember { TitleSemantics(15) }),
            color = AppColors.title,
            textAlign = TextAlign.Center,
            style = resizedStyle,
        )
    }

    /**
     * Calls the b lambda of first with second as its argument and change flags 0, adding no layout
     * of its own.
     */
    @Composable
    private fun renderPassthroughContent() {
        (first as B2.i_2).b.invoke(second as B2.h_2, currentComposer, 0)
    }

    /**
     * Lists license entries from first inside the given padding, with the settings actions in
     * second handling item events.
     */
    @Composable
    private fun renderOssLicensesList(padding: PaddingValues) {
        val licenses = first as List<*>
        val actions = second as SettingsActionInvoker
        // The item builder is rebuilt only when the license list or the actions object changes.
        LazyColumn(
            modifier = Modifier.padding(padding),
            content = remember(licenses, actions) { LicenseListItems(licenses, actions, 29) },
        )
    }

    /**
     * Draws the auth screen for the AuthKey receiver; back and login go through the navigator in
     * first, while sign-up calls the close callback in second.
     */
    @Composable
    private fun renderAuthScreenContent(scaffold: AuthKey) {
        val navigator = first as Navigator
        val onClose = second as () -> Unit
        val fillMaxSize = Modifier.fillMaxSize()
        AuthScreen(
            state = scaffold.args,
            onBack = remember(navigator) { NavigatorAction(navigator, 4) },
            onSignUp = remember(onClose) { CallbackAction(onClose, 15) },
            onLogin = remember(navigator) { AuthResultHandler(navigator, 0) },
            modifier = fillMaxSize,
        )
    }

    /**
     * Shows the password screen with an empty initial text; submitting runs a handler that holds
     * both the navigator and the callback, and it is rebuilt when either changes.
     */
    @Composable
    private fun renderForgotPasswordEmailEntry() {
        val navigator = first as Navigator
        val callback = second as (Any?) -> Unit
        ForgotPasswordNewPasswordScreen(
            text = "",
            onEmailChange = remember { EmailChangeHandler(1) },
            onSubmit = remember(navigator, callback) { NavigatorCallbackAction(navigator, callback, 16) },
            modifier = Modifier.fillMaxSize(),
        )
    }

    /**
     * Draws a rail header whose test ids are suffixed with the string in second; for example
     * "news" gives header id "rail-header-id-news".
     */
    @Composable
    private fun renderRailHeaderProvider(scaffold: Modifier) {
        val videoRail = first as VideoRail
        val text = second as String
        // Vertical rails use one fixed title id instead of the suffixed one, so several vertical
        // rails on one screen share the same title tag.
        RailHeader(
            modifier = scaffold,
            videoRailTitle = videoRail.videoRailTitle,
            isMovieRail = false,
            headerTestId = "rail-header-id-$text",
            titleTestId = if (videoRail.railType == RailType.VERTICAL) "shorts-carousel-header-title-id" else "rail-header-title-id-$text",
            descriptionTestId = "rail-header-description-id-$text",
        )
    }

    /**
     * Shows a visibility toggle whose current value is read from the mutable state in second, so
     * flipping that state recomposes the icon.
     */
    @Composable
    private fun renderPasswordVisibilityToggle() {
        val label = first as String
        val visible = second as MutableState<Boolean>
        PasswordToggleIcon(
            label = label,
            isVisible = visible.value,
            onClick = remember { StateToggleAction(visible, 22) },
        )
    }

    /**
     * Stacks the two subscription buttons with the callbacks from first and second; a medium
     * spacer follows each button, including the last one.
     */
    @Composable
    private fun renderSubscriptionOptions() {
        Column(modifier = Modifier.fillMaxWidth()) {
            SubscriptionPrimaryButton(
                Modifier.padding(horizontal = currentSpacing().large),
                first as () -> Unit,
            )
            Spacer(Modifier.height(currentSpacing().medium))
            SubscriptionSecondaryButton(
                Modifier.padding(horizontal = currentSpacing().large),
                second as () -> Unit,
            )
            Spacer(Modifier.height(currentSpacing().medium))
        }
    }

    /**
     * Hands the box's maxWidth to the grid, so its layout follows the available width together
     * with the list in first and the click callback in second.
     */
    @Composable
    private fun renderVerticalShowsList(scope: BoxWithConstraintsScope) {
        ShowsGrid(scope.maxWidth, first as List<*>, second as (Any?) -> Unit)
    }

    /**
     * Builds a scrollable onboarding page: a title and subtitle from string resources, then the
     * selectable options from first.
     */
    @Composable
    private fun renderOnboardingIntroContent() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            OnboardingTitle(
                stringResource(2131951781),
                Modifier
                    .fillMaxWidth()
                    .padding(
                        start = currentSpacing().large,
                        end = currentSpacing().large,
                        top = currentSpacing().large,
                        bottom = currentSpacing().medium,
                    ),
                "beacon-onboarding-personalize-title-id",
                stringResource(2131951780),
                "beacon-onboarding-personalize-subtitle-id",
            )
            // Reading selection.value here makes the options recompose when the chosen set
            // changes, and the change handler writes back into the same state.
            val selection = second as MutableState<Set<*>>
            PersonalizeOptions(
                first as List<*>,
                selection.value,
                remember(selection) { PersonalizeSelectionChange(selection, 0) },
                null,
                0,
                0.0f,
            )
        }
    }

    /**
     * Draws a small-rail header; unlike the video rail header, the title id always carries the
     * suffix from second.
     */
    @Composable
    private fun renderSmallRailHeaderProvider(scaffold: Modifier) {
        val smallRailCarouselUiModel = first as SmallRailCarouselUiModel
        val text = second as String
        RailHeader(
            modifier = scaffold,
            videoRailTitle = smallRailCarouselUiModel.videoRailTitle,
            isMovieRail = false,
            headerTestId = "rail-header-id-$text",
            titleTestId = "rail-header-title-id-$text",
            descriptionTestId = "rail-header-description-id-$text",
        )
    }

    /**
     * Shows the caption text in first, followed by an icon only when second holds a non-null
     * resource id.
     */
    @Composable
    private fun renderTextContent() {
        Row(
            horizontalArrangement = Arrangement.spacedBy(BeaconTheme.spacing.small),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = first as String,
                style = BeaconTheme.typography.caption,
            )
            val icon = second as Int?
            if (icon != null) {
                // A null content description keeps the icon out of the accessibility text, so the
                // caption alone is read.
                Icon(
                    painter = painterResource(icon),
                    contentDescription = null,
                )
            }
        }
    }

    /**
     * Shows the community screen for a navigation entry and, when it is hosted in a dialog, makes
     * that dialog's window transparent and undimmed.
     */
    @Composable
    private fun renderCommunityScreen(entry: NavBackStackEntry) {
        // The dialog window is found through the parent of the current view; outside a dialog the
        // cast gives null and the window changes are skipped.
        val parent: ViewParent? = LocalView.current.parent
        val provider = parent as? DialogWindowProvider
        val window = provider?.window
        if (window != null) {
            // These window calls run again on every recomposition, but each one sets a fixed
            // value, so repeating them changes nothing.
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.clearFlags(2)
            window.setDimAmount(0.0f)
        }
        // Only the COMMENTS route mode maps to COMMENTS; every other mode opens live chat.
        val route = entry.toRoute<CommunityRoute>()
        CommunityScreen(
            if (route.mode == CommunityNavMode.COMMENTS) CommunityMode.COMMENTS else CommunityMode.LIVE_CHAT,
            route.containerId,
            route.title,
            null,
            null,
            0.0f,
            first as NavGraphAction,
            second as RouteInvoker,
        )
    }

    /**
     * Draws the full-width join-conversation button with the label from first and second as the
     * click handler.
     */
    @Composable
    private fun renderConversationPlaceholder() {
        JoinConversationButton(
            Modifier
                .testTag("ama-comments-button-id")
                .fillMaxWidth()
                .padding(top = BeaconTheme.spacing.medium),
            first as String,
            false,
            onClick = second as () -> Unit,
        )
    }

    /**
     * Draws one show in the topic picker, marked selected when its id is in the selection's
     * selected ids.
     */
    @Composable
    private fun renderTopicShowItem(scope: LazyItemScope) {
        val show = first as Show
        val selection = second as TopicSelection
        // Membership is tested by id, so two show objects with the same id share one selected
        // state.
        val isSelected = selection.selectedShowIds.contains(show.id)
        TopicShowItem(
            show,
            isSelected,
            remember(selection, show) { w2.k_2(selection, show, 7) },
            with(scope) {
                // The test tag is built from the pattern and show.id, and animateItem lets the
                // lazy list animate this item when it moves, appears or disappears.
                testTagFormat(arrayOf<Any?>(show.id), 1, "topics-picker-show-id-%s", Modifier).animateItem()
            }.fillMaxWidth(),
        )
    }

    /**
     * For kind 0 the arguments are index, name and nav type; for the composable kinds p1 is the
     * receiver, p2 the composer and p3 the change flags.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Any kind outside 0..27, including a negative one, falls through to the topic show item.
        when (this.kind) {
            0 -> appendArgument(p1 as Int, p2 as String, p3 as NavType<*>)
            1 -> runComposable({ renderPassthroughContent() }, p1, p2, p3)
            2 -> runComposable({ renderVerticalShowsList(it as BoxWithConstraintsScope) }, p1, p2, p3)
            3 -> runComposable({ renderOnboardingIntroContent() }, p1, p2, p3)
            4 -> runComposable({ renderSubscriptionOptions() }, p1, p2, p3)
            5 -> {
                // Sets the field that the h updater targets on first to null, then calls b with
                // null on the same object; second is only cast, which checks its type.
                val ownerUpdater = Eo.c_2.h
                second as Eo.b_2
                val mutex = first as Eo.c_2
                ownerUpdater.set(mutex, null)
                mutex.b(null)
            }
            // Forwards the captured Spannable and four-argument function together with the span
            // style and the two integer arguments, returning the call's result.
            6 -> return SpannableExtensions_androidKt.a(
                first as Spannable,
                second as Function4<*, *, *, *, *>,
                p1 as SpanStyle,
                p2 as Int,
                p3 as Int,
            )
            7 -> runComposable({ renderAnimatedOnboardingProgress() }, p1, p2, p3)
            8 -> runComposable({ renderOnboardingCardContent() }, p1, p2, p3)
            9 -> runComposable({ renderErrorMockList(it as PaddingValues) }, p1, p2, p3)
            10 -> runComposable({ renderAuthScreenContent(it as AuthKey) }, p1, p2, p3)
            11 -> runComposable({ renderForgotPasswordEmailEntry() }, p1, p2, p3)
            12 -> runComposable({ renderForgotPasswordNewPasswordContent(it as ColumnScope) }, p1, p2, p3)
            13 -> runComposable({ renderPasswordVisibilityToggle() }, p1, p2, p3)
            14 -> runComposable({ renderTextContent() }, p1, p2, p3)
            // Passes the composer and change flags straight through as plain arguments instead of
            // using runComposable, and returns the function's result.
            15 -> return ContextMenuUiKt.e(
                first as Function1<*, *>,
                second as ContextMenuColors,
                p1 as ColumnScope,
                p2 as Composer,
                p3 as Int,
            )
            // Like kind 15, forwards the captured values with p1 as a modifier and returns the
            // result.
            16 -> return SelectionMagnifierKt.a(
                first as Function0<*>,
                second as Function1<*, *>,
                p1 as Modifier,
                p2 as Composer,
                p3 as Int,
            )
            17 -> runComposable({ renderCommunityScreen(it as NavBackStackEntry) }, p1, p2, p3)
            18 -> runComposable({ renderOssLicensesList(it as PaddingValues) }, p1, p2, p3)
            19 -> runComposable({ renderPlayerBottomSheet(it as SheetControl) }, p1, p2, p3)
            20 -> runComposable({ renderConversationPlaceholder() }, p1, p2, p3)
            21 -> runComposable({ renderHeaderButtonText() }, p1, p2, p3)
            22 -> runComposable({ renderSleDetails() }, p1, p2, p3)
            23 -> runComposable({ renderSleControlItem() }, p1, p2, p3)
            24 -> runComposable({ renderRailHeaderProvider(it as Modifier) }, p1, p2, p3)
            25 -> runComposable({ renderSmallRailHeaderProvider(it as Modifier) }, p1, p2, p3)
            26 -> runComposable({ renderSleFilterChips() }, p1, p2, p3)
            27 -> runComposable({ renderLiveTvTitle(it as BoxWithConstraintsScope) }, p1, p2, p3)
            else -> runComposable({ renderTopicShowItem(it as LazyItemScope) }, p1, p2, p3)
        }
        // Every kind that does not return a delegate's result yields Unit.
        return Unit
    }
}
