/*
 * Combines six captured values and an integer selector into one three-argument composable
 * function, so one class serves as the body of several unrelated screens. invoke treats its second
 * argument as the Composer and its third as the changed-flags int, then runs the branch the
 * selector picks. The branches are a decorated navigation-entry host, an email sign-in column, the
 * main app content inside an audio context, a notification-channel settings form, a listing box
 * that switches on loading, error and success, and a clickable listing hero. Each branch asks
 * shouldExecute whether to run, skips to the group end if not, and brackets its body with trace
 * calls while tracing is on. A slot holds a different type in each branch, so a holder must be
 * invoked only under the selector its values were built for.
 */
package app.navigation

import android.net.Uri
import androidx.collection.MutableScatterSet
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ElevatedFilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.common.WhenBranchErrors
import app.designsystem.theme.BeaconSpacing
import app.error.ErrorTextResolver
import app.listing.ListingError
import app.listing.component.ListingHero
import app.listing.ListingLoading
import app.listing.ListingState
import app.listing.ListingSuccess
import app.listing.layout.ListingStrategyProvider
import app.listing3.ListingStrategy
import app.navigation.host.AppNavigator
import app.navigation.host.ItemClickAction
import app.notification.settings.ApplySelectionAction
import app.notification.settings.ClearAllChannelsAction
import app.notification.settings.NotificationChannelChips
import app.notification.settings.NotificationChannelViewModel
import app.notification.settings.TextStateSetter
import app.ui.common.StateAction
import app.ui.common.TextLambda
import app.ui.compose.ScreenLambda
import compose.scene.ActionLambda
import app.ui.dispatch.CaseDispatcher
import app.ui.dispatch.SwitchLambda2
import app.ui.error.errorScreen
import app.ui.form.BeaconFields
import app.ui.form.KeyboardPresets
import app.ui.layout.NodeUpdates
import app.ui.selection.SelectionLambda
import app.ui.semantics.SemanticsLambda
import app.ui.util.AnalyticsTracker
import audioplayer.AudioPlaybackContext
import app.ui3.MainAppContent
import app.ui3.ViewModelHolder
import app.wordpress.model.PostNode
import designsystem.component.AppTextField
import designsystem.component.PrimaryButton
import designsystem.icons.Spacing
import feature.listing.ListingScreenContent
import feature.onboarding.beacon.BeaconLambdas
import feature.onboarding.beacon.EmailStepViewModel
import feature.onboarding.beacon.SignInFormState
import feature.onboarding.beacon.SignInLoadedState
import feature.onboarding.beacon.SignInStatus
import onboarding.beacon.components.beaconOnboardingTermsAgreement
import tvauth.provideAudioContext

/**
 * The captured slots are untyped, and each branch casts them to the types it needs, so a value of
 * the wrong type fails with a ClassCastException at its first cast. arity picks the branch. The
 * three secondary constructors set 1, 0 and 2. Selectors 3 and 4, and any other value, come only
 * through the primary constructor, where every value outside 0 to 4 runs the listing hero branch.
 */
@Suppress("UNCHECKED_CAST")
class ComposeLambdaHolder(
    val capturedC: Any?,
    val capturedD: Any?,
    val capturedE: Any?,
    val capturedB: Any?,
    val capturedF: Any?,
    val capturedG: Any?,
    val arity: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Builds a holder for selector 1, the sign-in column. The arguments are passed on by name, so
     * the state given third still lands in capturedB and the first callback lands in capturedE.
     */
    constructor(
        capturedC: BeaconSpacing,
        capturedD: EmailStepViewModel,
        capturedB: State<*>,
        capturedE: () -> Unit,
        capturedF: () -> Unit,
        capturedG: State<*>,
    ) : this(capturedC, capturedD, capturedE, capturedB, capturedF, capturedG, 1)

    /**
     * Builds a holder for selector 0, the entry decorator: c and d are the two sets, e is the
     * effect key, b is the state, f is the list of wrappers and g is the innermost content.
     */
    constructor(
        capturedC: Set<*>,
        capturedE: Any?,
        capturedD: Set<*>,
        capturedB: State<*>,
        capturedF: List<*>,
        capturedG: Partition,
    ) : this(capturedC, capturedD, capturedE, capturedB, capturedF, capturedG, 0)

    /**
     * Builds a holder for selector 2, the main app content. The optional Uri goes to capturedD and
     * the state goes to capturedB.
     */
    constructor(
        capturedC: AudioPlaybackContext,
        capturedD: Uri?,
        capturedE: ViewModelHolder,
        capturedF: AppNavigator,
        capturedG: AnalyticsTracker,
        capturedB: State<*>,
    ) : this(capturedC, capturedD, capturedE, capturedB, capturedF, capturedG, 2)

    /**
     * p1 is the lambda's receiver or content parameter, p2 the Composer and p3 the changed flags.
     * Every branch that completes returns Unit. Selector 4 can instead throw on a state it does
     * not match.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val b = capturedB
        val c = capturedC
        val d = capturedD
        val e = capturedE
        val f = capturedF
        val g = capturedG
        when (arity) {
            0 -> {
                val composer = p2 as Composer
                val intValue = p3 as Int
                // Branch 0 checks no parameter bits, so it masks with 0x11 and must run unless the
                // result is 16. Example: flags 16 give 16, so the composer may skip, and
                // shouldExecute decides from bit 0. Flags 17 give 17, so the branch must run.
                if (composer.shouldExecute(intValue and 0x11 != 16, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-1349345695, intValue, -1, "androidx.navigation3.runtime.decorateEntry.<anonymous>.<anonymous> (DecoratedNavEntries.kt:203)")
                    }
                    val set = c as Set<*>
                    // The checks are joined with or rather than ||, so each changed call runs and
                    // the composer's slot reads stay in the same order on every pass. The effect
                    // body is rebuilt when either set instance, the key e or the state b changes.
                    val changedInstance = composer.changedInstance(set)
                    val changedWithKey = changedInstance or composer.changedInstance(e)
                    val set1 = d as Set<*>
                    val changedWithSet = changedWithKey or composer.changedInstance(set1)
                    val state = b as State<*>
                    val changed = changedWithSet or composer.changed(state)
                    var rememberedValue = composer.rememberedValue()
                    if (changed || rememberedValue === Composer.Empty) {
                        // SwitchLambda2 gets both sets, the key and the state with selector 1. The
                        // same instance is reused across recompositions until one of those four
                        // inputs changes.
                        rememberedValue = SwitchLambda2(set, e, set1, state, 1)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    // The effect is keyed on e alone. A new e disposes the running effect and
                    // starts the remembered one again. A change only to the sets or the state
                    // replaces the remembered lambda without restarting the effect.
                    DisposableEffect(e, rememberedValue as DisposableEffectScope.() -> DisposableEffectResult, composer, 0)
                    // The replace group wraps the loop below, whose count of remembered lambdas
                    // can change from one pass to the next, so the slots after it stay aligned.
                    composer.startReplaceGroup(358947325)
                    val list = f as List<*>
                    // Keeps every element once, at its first position
                    val distinct: List<*> = if (list is RandomAccess) {
                        // A RandomAccess list is read by index and checked against a scatter set;
                        // any other list uses the standard distinct. Example: [A, B, A, C] gives
                        // [A, B, C].
                        val seen = MutableScatterSet<Any?>(list.size)
                        val result = ArrayList<Any?>(list.size)
                        for (i in 0 until list.size) {
                            val item = list[i]
                            if (seen.add(item)) {
                                result.add(item)
                            }
                        }
                        result
                    } else {
                        list.distinct()
                    }
                    // If the list is empty, g is rendered as it is.
                    var mainContent = g as Partition
                    if (!distinct.isEmpty()) {
                        // Wraps from the last one backwards so the first one ends up outermost
                        val iterator = distinct.listIterator(distinct.size)
                        while (iterator.hasPrevious()) {
                            // Each entry is cast to CreateAccountViewModel, so an entry of any
                            // other type fails here.
                            val content = iterator.previous() as CreateAccountViewModel
                            // The composable lambda is remembered under a fixed key inside the
                            // replace group, one per loop pass. ScreenLambda receives the entry,
                            // the content built so far and selector 1.
                            val rememberedValue2 = rememberComposableLambda(-330823412, true, ScreenLambda(content, mainContent, 1), composer, 54)
                            mainContent = Partition(mainContent, rememberedValue2)
                        }
                    }
                    composer.endReplaceGroup()
                    // Only the outermost Partition is rendered directly; the inner content is
                    // reached through the lambdas it wraps.
                    mainContent.Content(composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val columnScope = p1 as ColumnScope
                val composer = p2 as Composer
                var intValue = p3 as Int
                // Bits 1 and 2 at 0 mean the caller gave no change information for the scope, so
                // the composer is asked: 4 means changed and 2 means the same. Example: flags 0
                // with an unchanged scope become 2.
                if (intValue and 6 == 0) {
                    intValue = intValue or if (composer.changed(columnScope)) 4 else 2
                }
                // Skipping is allowed only when the flags masked with 0x13 equal 18, that is,
                // scope unchanged (2) plus bit 16. Example: 18 may skip, while 20 (scope changed)
                // masks to 16 and must run.
                if (composer.shouldExecute(intValue and 0x13 != 18, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-1753241353, intValue, -1, "com.eltevio.android.feature.onboarding.beacon.BeaconSignInScreen.<anonymous> (BeaconSignInScreen.kt:73)")
                    }
                    val companion = Modifier
                    // This weighted spacer and the one after the terms agreement have the same
                    // weight, so they split the column's free height evenly above and below the
                    // content.
                    Spacer(with(columnScope) { companion.weight(1.0f) }, composer, 0)
                    // The form state is read twice, for the email and for the error, so the branch
                    // subscribes to its changes.
                    val state = b as State<SignInFormState>
                    val email = state.value.email
                    val stringResource = stringResource(2131951782, composer, 0)
                    val inputKeyboardOptions = KeyboardPresets.emailKeyboardOptions
                    val error = state.value.error
                    val errorMessage: String?
                    if (error == null) {
                        composer.startReplaceGroup(284616834)
                        composer.endReplaceGroup()
                        errorMessage = null
                    } else {
                        composer.startReplaceGroup(-1237744801)
                        errorMessage = ErrorTextResolver.resolve(error, composer)
                        composer.endReplaceGroup()
                    }
                    val spacing = c as BeaconSpacing
                    val modifier = companion.fillMaxWidth().padding(horizontal = spacing.standard)
                    val signInStatus = (g as State<*>).value as SignInStatus
                    // The input is disabled only while the status is SignInLoadedState; every
                    // other status leaves it enabled.
                    val enabled = signInStatus !is SignInLoadedState
                    val viewModel = d as EmailStepViewModel
                    // The text-change handler is rebuilt when the view model instance or the form
                    // state changes. CaseDispatcher gets selector 12.
                    val changed = composer.changedInstance(viewModel) or composer.changed(state)
                    var rememberedValue3 = composer.rememberedValue()
                    if (changed || rememberedValue3 === Composer.Empty) {
                        rememberedValue3 = CaseDispatcher(viewModel, state, 12)
                        composer.updateRememberedValue(rememberedValue3)
                    }
                    BeaconFields.InputField(email, rememberedValue3 as (String) -> Unit, stringResource, "sign_in_email", modifier, errorMessage, inputKeyboardOptions, null, enabled, composer, 3072, 320)
                    // One spacing value serves as the field's horizontal padding, the gap below
                    // the field and the terms padding.
                    val i = spacing.standard
                    Spacer(companion.height(i), composer, 0)
                    val param = companion.padding(horizontal = i)
                    // e and f are cast to plain callbacks and passed as the terms agreement's two
                    // actions.
                    beaconOnboardingTermsAgreement(e as () -> Unit, f as () -> Unit, param, composer, 0)
                    Spacer(with(columnScope) { companion.weight(1.0f) }, composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                val padding = p1 as PaddingValues
                val composer = p2 as Composer
                var intValue = p3 as Int
                // The padding is checked the same way as the scope in the sign-in branch: 4 if it
                // changed, 2 if not, and only when the caller left bits 1 and 2 empty.
                if (intValue and 6 == 0) {
                    intValue = intValue or if (composer.changed(padding)) 4 else 2
                }
                if (composer.shouldExecute(intValue and 0x13 != 18, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-168943216, intValue, -1, "com.eltevio.android.ui.EltevioMainApp.<anonymous> (EltevioApp.kt:276)")
                    }
                    val viewModelHolder = e as ViewModelHolder
                    val analyticsTracker = g as AnalyticsTracker
                    val state = b as State<*>
                    val uri = d as Uri?
                    val audioPlaybackContext = c as AudioPlaybackContext
                    val navigator = f as AppNavigator
                    // The content lambda is remembered under a fixed key and captures the padding
                    // and all six captured values. provideAudioContext then composes it with the
                    // playback context in scope.
                    val rememberedValue = rememberComposableLambda(-1440727874, true, MainAppContent(padding, uri, viewModelHolder, audioPlaybackContext, navigator, analyticsTracker, state), composer, 54)
                    provideAudioContext(audioPlaybackContext, rememberedValue, composer, 56)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            3 -> {
                val padding = p1 as PaddingValues
                val composer = p2 as Composer
                var intValue = p3 as Int
                if (intValue and 6 == 0) {
                    intValue = intValue or if (composer.changed(padding)) 4 else 2
                }
                if (composer.shouldExecute(intValue and 0x13 != 18, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-1923011434, intValue, -1, "com.eltevio.android.feature.settings.section.notification.NotificationChannelScreen.<anonymous> (NotificationChannelScreen.kt:59)")
                    }
                    val companion = Modifier
                    // The scroll state is remembered, so the position survives recomposition. The
                    // padding comes after verticalScroll, so it sits inside the scrolled content.
                    val modifier = companion.fillMaxSize()
                        .verticalScroll(rememberScrollState(0, composer, 0, 1))
                        .padding(padding)
                    val arrangement = Arrangement
                    // The column puts Spacing.itemSpacing between children and aligns them to the
                    // start.
                    val columnPolicy = columnMeasurePolicy(arrangement.spacedBy(Spacing.itemSpacing), Alignment.Start, composer, 0)
                    // The column's layout node is emitted by hand
                    val columnKeyHash = composer.compositeKeyHashCode.hashCode()
                    val columnLocalMap = composer.currentCompositionLocalMap
                    val columnModifier = composer.materializeModifier(modifier)
                    val uiNode = ComposeUiNode.Companion
                    val columnConstructor = uiNode.Constructor
                    // With no applier, invalidApplier is called before any node is opened.
                    if (composer.applier == null) {
                        invalidApplier()
                    }
                    // The node opened here stays open until the final endNode of this branch, and
                    // every element composed in between becomes the column's child. A new node is
                    // created while the composer is inserting; otherwise the existing node is
                    // reused.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(columnConstructor)
                    } else {
                        composer.useNode()
                    }
                    val columnUpdater = Updater<ComposeUiNode>(composer)
                    // The measure policy, the composition locals, the materialized modifier and
                    // the composite key hash are all applied to the open node through the
                    // composer.
                    NodeUpdates.applyMeasurePolicy(uiNode, composer, columnPolicy, composer, columnLocalMap)
                    columnUpdater.set(columnModifier, NodeUpdates.applyCompositeKeyHash(uiNode, composer, columnKeyHash, composer))
                    Text("Select User Type for create channels", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                    val chipSpacing = 8.dp
                    // The row puts 8.dp between chips and centres them vertically. Like the
                    // column, it is opened and closed by hand.
                    val rowPolicy = rowMeasurePolicy(arrangement.spacedBy(chipSpacing), Alignment.CenterVertically, composer, 54)
                    // The row's layout node is emitted by hand as well
                    val rowKeyHash = composer.compositeKeyHashCode.hashCode()
                    val rowLocalMap = composer.currentCompositionLocalMap
                    val rowModifier = composer.materializeModifier(companion)
                    val rowConstructor = uiNode.Constructor
                    if (composer.applier == null) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(rowConstructor)
                    } else {
                        composer.useNode()
                    }
                    val rowUpdater = Updater<ComposeUiNode>(composer)
                    NodeUpdates.applyMeasurePolicy(uiNode, composer, rowPolicy, composer, rowLocalMap)
                    rowUpdater.set(rowModifier, NodeUpdates.applyCompositeKeyHash(uiNode, composer, rowKeyHash, composer))
                    composer.startReplaceGroup(2112535260)
                    val userTypeState = d as MutableState<String?>
                    // There are two fixed chips. A chip is selected when the state holds exactly
                    // its text, so at most one chip is selected, and none when the state is null.
                    for (userType in listOf("MSInsiders", "MSFounder")) {
                        val selected = userTypeState.value == userType
                        // The click handler is keyed only on the chip text; the state object
                        // itself is not a key. The loop always runs twice inside its replace
                        // group, so the remember slots line up on every pass.
                        val changed = composer.changed(userType)
                        var rememberedValue = composer.rememberedValue()
                        if (changed || rememberedValue === Composer.Empty) {
                            rememberedValue = SelectionLambda(userType, userTypeState, 17)
                            composer.updateRememberedValue(rememberedValue)
                        }
                        // Each chip's label is a remembered TextLambda over the chip text with
                        // selector 9.
                        ElevatedFilterChip(selected, rememberedValue as () -> Unit, rememberComposableLambda(260917283, true, TextLambda(userType, 9), composer, 54), null, false, null, null, null, null, null, null, null, composer, 384, 0, 4088)
                    }
                    composer.endReplaceGroup()
                    // Closes the row node. Everything composed after this belongs to the column
                    // again.
                    composer.endNode()
                    val viewModel = c as NotificationChannelViewModel
                    var submitAction = composer.rememberedValue()
                    // The submit action is rebuilt when the view model instance changes. It
                    // captures the view model and the user-type state with selector 18.
                    if (composer.changedInstance(viewModel) || submitAction === Composer.Empty) {
                        submitAction = SelectionLambda(viewModel, userTypeState, 18)
                        composer.updateRememberedValue(submitAction)
                    }
                    PrimaryButton("Submit User Type", submitAction as () -> Unit, companion.fillMaxWidth(), false, null, null, composer, 390, 56)
                    HorizontalDivider(null, 0.0f, 0L, composer, 0, 7)
                    Text("Contact Attribute for Airship Targeting", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                    val emailState = e as MutableState<String>
                    val email = emailState.value
                    // Each rememberedValue call reads the next slot, so these remember blocks must
                    // keep the same order on every composition. The email callbacks have no keys
                    // and are created only on the first composition.
                    var emailChange = composer.rememberedValue()
                    if (emailChange === Composer.Empty) {
                        emailChange = TextStateSetter(emailState, 0)
                        composer.updateRememberedValue(emailChange)
                    }
                    var emailAction = composer.rememberedValue()
                    if (emailAction === Composer.Empty) {
                        emailAction = StateAction(emailState, 26)
                        composer.updateRememberedValue(emailAction)
                    }
                    // The email field shows the state's current text and uses the two remembered
                    // callbacks for changes and for its action.
                    AppTextField(null, email, emailChange as (String) -> Unit, emailAction as () -> Unit, "Email", null, false, null, null, null, null, null, null, composer, 28032, 0, 8161)
                    val loyaltyTierState = b as MutableState<String>
                    val loyaltyTier = loyaltyTierState.value
                    // The loyalty-tier callbacks follow the same rule as the email ones: they are
                    // built once and capture the state b.
                    var loyaltyTierChange = composer.rememberedValue()
                    if (loyaltyTierChange === Composer.Empty) {
                        loyaltyTierChange = BeaconLambdas(loyaltyTierState, 29)
                        composer.updateRememberedValue(loyaltyTierChange)
                    }
                    var loyaltyTierAction = composer.rememberedValue()
                    if (loyaltyTierAction === Composer.Empty) {
                        loyaltyTierAction = StateAction(loyaltyTierState, 27)
                        composer.updateRememberedValue(loyaltyTierAction)
                    }
                    AppTextField(null, loyaltyTier, loyaltyTierChange as (String) -> Unit, loyaltyTierAction as () -> Unit, "Loyalty Tier", null, false, null, null, null, null, null, null, composer, 28032, 0, 8161)
                    var applyAttributes = composer.rememberedValue()
                    if (composer.changedInstance(viewModel) || applyAttributes === Composer.Empty) {
                        // Applying attributes captures the view model and both text states with
                        // selector 23. It is rebuilt only when the view model instance changes.
                        applyAttributes = ActionLambda(viewModel, emailState, loyaltyTierState, 23)
                        composer.updateRememberedValue(applyAttributes)
                    }
                    PrimaryButton("Apply Attributes", applyAttributes as () -> Unit, companion.fillMaxWidth(), false, null, null, composer, 390, 56)
                    HorizontalDivider(null, 0.0f, 0L, composer, 0, 7)
                    Text("Select items to create channel group name Topics", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                    val topics = f as SnapshotStateList<String>
                    // FlowRow uses 8.dp gaps in both directions. Its chips come from
                    // NotificationChannelChips over the topics list with selector 0; the talents
                    // row below uses selector 1.
                    FlowRow(null, arrangement.spacedBy(chipSpacing), arrangement.spacedBy(chipSpacing), null, 0, 0, rememberComposableLambda(1993339953, true, NotificationChannelChips(topics, 0), composer, 54), composer, 1573296, 57)
                    var applyTopics = composer.rememberedValue()
                    if (composer.changedInstance(viewModel) || applyTopics === Composer.Empty) {
                        // Topics and talents each get an ApplySelectionAction, with selector 0 for
                        // topics and 1 for talents, rebuilt when the view model changes.
                        applyTopics = ApplySelectionAction(viewModel, topics, 0)
                        composer.updateRememberedValue(applyTopics)
                    }
                    PrimaryButton("Apply Topics", applyTopics as () -> Unit, companion.fillMaxWidth(), false, null, null, composer, 390, 56)
                    HorizontalDivider(null, 0.0f, 0L, composer, 0, 7)
                    Text("Select items to create channel group name Talent", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                    val talents = g as SnapshotStateList<String>
                    FlowRow(null, arrangement.spacedBy(chipSpacing), arrangement.spacedBy(chipSpacing), null, 0, 0, rememberComposableLambda(391312872, true, NotificationChannelChips(talents, 1), composer, 54), composer, 1573296, 57)
                    var applyTalents = composer.rememberedValue()
                    if (composer.changedInstance(viewModel) || applyTalents === Composer.Empty) {
                        applyTalents = ApplySelectionAction(viewModel, talents, 1)
                        composer.updateRememberedValue(applyTalents)
                    }
                    PrimaryButton("Apply Talents", applyTalents as () -> Unit, companion.fillMaxWidth(), false, null, null, composer, 390, 56)
                    HorizontalDivider(null, 0.0f, 0L, composer, 0, 7)
                    var reset = composer.rememberedValue()
                    if (composer.changedInstance(viewModel) || reset === Composer.Empty) {
                        // Reset captures both lists, the view model and all three states. It is
                        // rebuilt only when the view model instance changes.
                        reset = ClearAllChannelsAction(topics, talents, viewModel, userTypeState, emailState, loyaltyTierState)
                        composer.updateRememberedValue(reset)
                    }
                    PrimaryButton("Reset", reset as () -> Unit, companion.fillMaxWidth(), false, null, null, composer, 390, 56)
                    // Closes the column node opened at the start of this branch. It must follow
                    // the last child.
                    composer.endNode()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            4 -> {
                val boxScope = p1 as BoxWithConstraintsScope
                val composer = p2 as Composer
                val intValue = p3 as Int
                // The flags are widened into a new value rather than reassigned, using the same
                // 4-or-2 rule for the box scope.
                val changedFlags = if (intValue and 6 == 0) intValue or (if (composer.changed(boxScope)) 4 else 2) else intValue
                if (composer.shouldExecute(changedFlags and 0x13 != 18, changedFlags and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-993826733, changedFlags, -1, "com.eltevio.android.feature.listing.ListingScreen.<anonymous>.<anonymous>.<anonymous> (ListingScreen.kt:222)")
                    }
                    val listingState = c as ListingState
                    // The state chooses one of three replace groups with distinct keys, so
                    // switching between loading, error and success replaces the whole group's
                    // slots.
                    if (listingState is ListingLoading) {
                        composer.startReplaceGroup(-1882538628)
                        val modifier = with(boxScope) { Modifier.align(Alignment.Center) }
                        var rememberedValue = composer.rememberedValue()
                        if (rememberedValue === Composer.Empty) {
                            // The semantics block has no inputs, so it is built once with selector
                            // 12. The success branch does the same with selector 13.
                            rememberedValue = SemanticsLambda(12)
                            composer.updateRememberedValue(rememberedValue)
                        }
                        CircularProgressIndicator(modifier.semantics(properties = rememberedValue as SemanticsPropertyReceiver.() -> Unit), 0L, 0.0f, 0L, 0, composer, 0, 30)
                        composer.endReplaceGroup()
                    } else if (listingState is ListingError) {
                        composer.startReplaceGroup(-1882192234)
                        // d is passed to errorScreen as its callback, together with the error from
                        // the state.
                        errorScreen(listingState.error, d as () -> Unit, composer, 0)
                        composer.endReplaceGroup()
                    } else {
                        // Any state that is not loading, error or success throws through
                        // WhenBranchErrors.unmatched.
                        if (listingState !is ListingSuccess) {
                            throw WhenBranchErrors.unmatched(composer, -1584748798)
                        }
                        composer.startReplaceGroup(-1882032956)
                        val strategy = ListingStrategyProvider.current(composer)
                        // The width is the box's maximum width divided by 1.9944, and g receives
                        // that value plus 10.dp. Example: a maxWidth of 400.dp gives about
                        // 200.56.dp, so g becomes about 210.56.dp.
                        val itemWidth = boxScope.maxWidth / 1.9944f
                        (g as MutableState<Dp>).value = 10.dp + itemWidth
                        val companion = Modifier
                        var rememberedValue = composer.rememberedValue()
                        if (rememberedValue === Composer.Empty) {
                            rememberedValue = SemanticsLambda(13)
                            composer.updateRememberedValue(rememberedValue)
                        }
                        val modifier = companion.semantics(properties = rememberedValue as SemanticsPropertyReceiver.() -> Unit)
                        val listingState2 = listingState.data
                        val function1 = b as Function1<Any?, Unit>
                        val function2 = f as Function2<Any?, Any?, Unit>
                        // The content gets the semantics modifier, the success data, the strategy
                        // from the provider and three callbacks: e, b and f.
                        ListingScreenContent(modifier, listingState2, strategy, e as Function1<Any?, Unit>, function1, function2, composer, 0)
                        composer.endReplaceGroup()
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val composer = p2 as Composer
                val intValue = p3 as Int
                // This branch has no parameter bits, so like branch 0 it must run unless the flags
                // masked with 0x11 equal 16.
                if (composer.shouldExecute(intValue and 0x11 != 16, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-1207261740, intValue, -1, "com.eltevio.android.feature.listing.component.articleTabletSection.<anonymous>.<anonymous> (ListingArticleSection.kt:105)")
                    }
                    // The tag appends c's id to a fixed prefix. Example: an id of 42 gives
                    // "listing-hero-with-description-id-0-42". c and e are cast separately, so
                    // they need not be the same post.
                    val modifier = Modifier.testTag("listing-hero-with-description-id-0-" + (c as PostNode).id)
                    val onItemClick = d as Function1<Any?, Unit>
                    val changed = composer.changed(onItemClick)
                    val postNode = e as PostNode
                    val changedAll = changed or composer.changedInstance(postNode)
                    var rememberedValue = composer.rememberedValue()
                    // The click action is rebuilt when the callback changes or when the post
                    // instance changes. ItemClickAction gets the callback and the post with
                    // selector 11.
                    if (changedAll || rememberedValue === Composer.Empty) {
                        rememberedValue = ItemClickAction(onItemClick, postNode, 11)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    val modifier2 = modifier.clickable(onClick = rememberedValue as () -> Unit)
                    // The hero gets b as its text, the post, f as the strategy, the tagged
                    // clickable modifier and g as a second modifier.
                    ListingHero.Content(b as String, postNode, f as ListingStrategy, modifier2, g as Modifier, composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
